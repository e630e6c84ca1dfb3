/*
 * One collector class handles several behaviours: emit switches on kind and casts first, second
 * and third to whatever that behaviour needs. The four-argument constructor lets callers pick any
 * kind. The two-argument constructor builds kind 4, capturing the emit context, its thread context
 * elements and a lambda that forwards to downstream. If the field types do not match the kind,
 * emit fails with a ClassCastException.
 */
package unnamed

import java.util.ArrayList

/**
 * Collector shared by several flows; [kind] selects the behaviour and
 * [first], [second] and [third] hold the state that behaviour needs.
 */
class ReminderStateCollector : LoadArgument {
    val kind: Int
    val first: Any?
    val second: Any?
    val third: Any?

    constructor(downstream: LoadArgument, emitContext: CoroutineContext) {
        kind = 4
        first = emitContext
        second = threadContextElements(emitContext)
        val emitDownstream: suspend (Any?) -> Unit = { downstream.emit(it) }
        third = emitDownstream
    }

    constructor(first: Any?, second: Any?, third: Any?, kind: Int) {
        this.kind = kind
        this.first = first
        this.second = second
        this.third = third
    }

    override suspend fun emit(value: Any?) {
        when (kind) {
            // Kind 0 stores false when value is false. Otherwise it calls the function held in the
            // third state with the holder's current value and state value, and stores that Boolean
            // result.
            0 -> {
                val enabled = value as Boolean
                val holder = second as StateHolder
                (first as MutableState<Any?>).value = if (enabled) {
                    ((third as State<*>).value as (Any?, Any?) -> Any?)(holder.current(), holder.state.value) as Boolean
                } else {
                    false
                }
            }

            1 -> {
                val interaction = value as Interaction
                // Kind 1 keeps a list of open interactions: starts are appended and each end
                // removes its matching start, so the last element is the most recent open one, or
                // null when the list is empty.
                val interactions = first as ArrayList<Interaction>
                when (interaction) {
                    is HoverEnterInteraction -> interactions.add(interaction)
                    is HoverExitInteraction -> interactions.remove(interaction.enter)
                    is FocusGainedInteraction -> interactions.add(interaction)
                    is FocusLostInteraction -> interactions.remove(interaction.focus)
                    is PressStartInteraction -> interactions.add(interaction)
                    is PressReleaseInteraction -> interactions.remove(interaction.press)
                    is PressCancelInteraction -> interactions.remove(interaction.press)
                }
                // A coroutine is launched on every emitted interaction, even when latest is
                // unchanged.
                val latest = interactions.lastOrNull()
                (second as CoroutineScope).launch(block = LaunchedBlock(third as InteractionAnimator, latest, null, 21))
            }

            2 -> {
                // Drops values until the predicate first fails, then forwards everything.
                val matched = first as BooleanRef
                val downstream = second as LoadArgument
                if (matched.element) {
                    downstream.emit(value)
                } else if (!((third as suspend (Any?) -> Any?)(value) as Boolean)) {
                    matched.element = true
                    downstream.emit(value)
                }
            }

            3 -> {
                // Re-runs the query whenever the observed tables change.
                val downstream = first as LoadArgument
                val result = performSuspending(second as RoomDatabase, true, false, third as (Any?) -> Any?)
                downstream.emit(result)
            }

            else -> {
                // Emits downstream inside the captured context without redispatching.
                withContextUndispatched(first as CoroutineContext, value, second, third as suspend (Any?) -> Unit)
            }
        }
    }
}
