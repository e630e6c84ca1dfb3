/*
 * Routes each value dispatched to a ContinuationAdapter through one of several behaviours picked
 * by kind, with payload and source cast to whatever that behaviour needs. Kinds 0 and 2 forward
 * values to a downstream LoadArgument after filtering them or notifying a Listener. Kind 1
 * captures the first match and aborts, and kind 7 emits START once. Kinds 3, 4, 5 and 8 fold
 * lifecycle events into shared lists, queues or counters and push a derived state outward, while
 * kind 6 reacts to packed points. Collection is stopped early by throwing ContinuationAbort
 * carrying this adapter.
 */
package unnamed

import java.util.ArrayList
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

// One collector class shared by several behaviours; `kind` selects which one runs.
internal class ContinuationAdapter : LoadArgument {

    /**
     * Chooses the branch in dispatch. Each kind expects specific runtime types for payload and
     * source, and a mismatch fails with a ClassCastException at the cast.
     */
    @JvmField
    val kind: Int
    @JvmField
    val payload: Any?
    @JvmField
    val source: Any?

    constructor(kind: Int, payload: Any?, source: Any?) {
        this.kind = kind
        this.payload = payload
        this.source = source
    }

    /**
     * Builds kind 2, where the listener sees each value before it is forwarded to source.
     */
    constructor(source: LoadArgument, payload: Listener) : this(2, payload, source)

    // Emits START downstream the first time a positive count arrives.
    suspend fun emitStartOnce(count: Int) {
        // Non-positive counts are ignored. The started flag is set before dispatching, so only the
        // first positive count ever emits START.
        if (count > 0) {
            val loadScope = payload as LoadScope
            if (!loadScope.started) {
                loadScope.started = true
                val target = source as LoadArgument
                target.dispatch(LoadKind.START)
            }
        }
    }

    override suspend fun dispatch(value: Any?) {
        when (kind) {
            0 -> {
                val filter = payload as Filter
                if (filter.accept(value)) {
                    val target = source as LoadArgument
                    target.dispatch(value)
                } else {
                    // A rejected value ends the whole collection by throwing, rather than just
                    // skipping that value.
                    throw ContinuationAbort(this)
                }
            }
            1 -> {
                val condition = payload as Condition
                if (condition.matches(value)) {
                    val holder = source as LoadResultHolder
                    holder.value = value
                    // Only the first matching value is stored, because the throw stops any further
                    // values. Values that do not match are dropped.
                    throw ContinuationAbort(this)
                }
            }
            2 -> {
                val target = source as LoadArgument
                (payload as Listener).onValue(value)
                target.dispatch(value)
            }
            3 -> {
                val event = value as Event
                val active = payload as ArrayList<Event>
                if (event is StartEvent) {
                    active.add(event)
                } else if (event is StopEvent) {
                    // A stop removes the start it originates from, so the state stays true while
                    // any start is unmatched. For example, two starts and one matching stop leave
                    // it true.
                    active.remove(event.origin)
                }
                val state = source as ObservableValue
                state.setValue(!active.isEmpty())
            }
            4 -> {
                val event = value as Event
                val scheduler = source as LoadScheduler
                val queue = payload as EventQueue
                // Item, start and pause events join the queue, while resume, stop, error and done
                // remove the event they originate from. Any other event leaves the queue unchanged
                // but still recomputes the flags.
                if (event !is ItemEvent && event !is StartEvent) {
                    if (event !is PauseEvent) {
                        if (event is ResumeEvent) {
                            queue.remove(event.origin)
                        } else if (event is StopEvent) {
                            queue.remove(event.origin)
                        } else if (event is ErrorEvent) {
                            queue.remove(event.origin)
                        } else if (event is DoneEvent) {
                            queue.remove(event.origin)
                        }
                    } else {
                        queue.add(event)
                    }
                } else {
                    queue.add(event)
                }
                val content = queue.content
                val size = queue.size
                var index = 0
                // Bitmask over the queued events: 1 for start, 2 for item and 4 for pause. A queue
                // holding a start and a pause gives 5.
                var flags = 0
                while (index < size) {
                    val element = content[index] as Event
                    if (element is ItemEvent) {
                        flags = flags or 2
                    } else if (element is StartEvent) {
                        flags = flags or 1
                    } else if (element is PauseEvent) {
                        flags = flags or 4
                    }
                    index++
                }
                scheduler.state.setFlags(flags)
            }
            5 -> {
                val event = value as Event
                val host = payload as Host
                // Host events bypass the session and are buffered in pending until the host is
                // attached.
                if (event is HostEvent) {
                    if (host.attached) {
                        host.handleEvent(event)
                    } else {
                        host.pending.add(event)
                    }
                } else {
                    val scope = source as TaskScope
                    val existing = host.session
                    // The session is created lazily on the first non-host event, even one that is
                    // ignored below. The host is invalidated before the new session is stored on
                    // it.
                    val session = if (existing == null) {
                        val bounded = host.bounded
                        val stateSource = host.source
                        val created = Session().apply {
                            this.bounded = bounded
                            this.source = stateSource
                            alpha = ValueHolder.create(0.0f)
                            events = ArrayList<Event>()
                        }
                        FlowUtilsKt.invalidate(host)
                        host.session = created
                        created
                    } else {
                        existing
                    }
                    val events = session.events as ArrayList<Event>
                    if (event is ItemEvent) {
                        events.add(event)
                    } else if (event is ResumeEvent) {
                        events.remove(event.origin)
                    } else if (event is StartEvent) {
                        events.add(event)
                    } else if (event is StopEvent) {
                        events.remove(event.origin)
                    } else if (event is PauseBeginEvent) {
                        events.add(event)
                    } else if (event is PauseEndEvent) {
                        events.remove(event.origin)
                    } else if (event is PauseCancelEvent) {
                        events.remove(event.origin)
                    } else {
                        // Unhandled event types change nothing further, including session.current.
                        return
                    }
                    val latest = events.lastOrNull()
                    // An animation only runs when the newest tracked event changes. Because the
                    // last event added wins, removing an older event keeps the current target.
                    if (session.current != latest) {
                        if (latest != null) {
                            (session.source as StateSource).refresh()
                            // Sets the target alpha for the newest event. For example, a start
                            // animates to 0.1f with Pulse(45), and items and pause begins go to
                            // 0.08f and 0.16f.
                            val alpha = if (latest is ItemEvent) {
                                0.08f
                            } else if (latest is StartEvent) {
                                0.1f
                            } else if (latest is PauseBeginEvent) {
                                0.16f
                            } else {
                                0.0f
                            }
                            val spec = if (latest is ItemEvent) {
                                AnimationDefaults.spec
                            } else if (latest is StartEvent) {
                                Pulse(45, Easings.standard)
                            } else if (latest is PauseBeginEvent) {
                                Pulse(45, Easings.standard)
                            } else {
                                AnimationDefaults.spec
                            }
                            Launcher.launch(scope, null, null, AnimationRoutine(session, alpha, spec, null), 3)
                        } else {
                            // With no events left the session is cleared. It uses Pulse(150) only
                            // when the previous event was a pause begin.
                            val previous = session.current
                            val spec = if (previous is ItemEvent) {
                                AnimationDefaults.spec
                            } else if (previous is StartEvent) {
                                AnimationDefaults.spec
                            } else if (previous is PauseBeginEvent) {
                                Pulse(150, Easings.standard)
                            } else {
                                AnimationDefaults.spec
                            }
                            Launcher.launch(scope, null, null, ClearRoutine(session, spec, null, 13), 3)
                        }
                        session.current = latest
                    }
                }
            }
            6 -> {
                val point = value as Point
                val packed = point.packed
                // ChangeRoutine is launched only when neither the slot's current point nor the new
                // one matches the NaN pattern and their low-half floats differ. Otherwise the call
                // suspends in slot.settle.
                val slot = payload as Slot
                // 0x7FC000007FC00000: both packed halves are NaN
                if (((slot.current() as Point).packed and 0x7fffffff7fffffffL) != 9205357640488583168L &&
                    (packed and 0x7fffffff7fffffffL) != 9205357640488583168L &&
                    Float.fromBits(((slot.current() as Point).packed and 0xffffffffL).toInt()) !=
                    Float.fromBits((packed and 0xffffffffL).toInt())
                ) {
                    Launcher.launch(source as TaskScope, null, null, ChangeRoutine(slot, packed, null, 1), 3)
                } else {
                    suspendCoroutineUninterceptedOrReturn<Unit> { continuation -> slot.settle(continuation, point) }
                }
            }
            7 -> emitStartOnce((value as Number).toInt())
            8 -> {
                val event = value as Event
                val counter = payload as Counter
                when (event) {
                    is PauseEvent -> {
                        // Pauses count up, and errors or dones count down. Two pauses and one done
                        // leave 1, which keeps the display active. Other events only recheck the
                        // count.
                        counter.count++
                    }
                    is ErrorEvent -> {
                        counter.count--
                    }
                    is DoneEvent -> {
                        counter.count--
                    }
                }
                val active = counter.count > 0
                val display = source as Display
                // Refreshes the display only when its activity flips, not on every event.
                if (display.active != active) {
                    display.active = active
                    NodeUtils.refresh(display)
                }
            }
            else -> {
                // Every other kind binds the state value through the payload's binder.
                val state = value as StateValue
                (payload as StateBinder).bind(source as DataUtils, state)
            }
        }
    }
}
