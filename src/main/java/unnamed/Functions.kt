/*
 * Single-method interfaces that let Java and generated Compose code pass callbacks as named types
 * instead of Kotlin function types. The argument-less and one-argument forms return Any?, so an
 * implementation can return Unit or a result; the slot callbacks return nothing.
 */
package unnamed

/** An action without arguments (an onClick). */
fun interface NoArgFunction {
    fun invoke(): Any?
}

/** A Today action without arguments: the route's actions and the view-model calls it binds. */
fun interface ComposableAction : NoArgFunction

/** A one-argument function: a semantics block, an answer callback, an effect or list block. */
fun interface OneArgFunction {
    fun invoke(arg: Any?): Any?
}

fun interface ContentLambda : OneArgFunction

/** Answers a slot: (habit id, slot, status). */
fun interface AnswerSlotCallback {
    fun invoke(habitId: Long, slot: SlotItem, status: SlotStatus)
}

/** Clears a slot's answer: (habit id, slot). */
fun interface ClearSlotCallback {
    fun invoke(habitId: Long, slot: SlotItem)
}
