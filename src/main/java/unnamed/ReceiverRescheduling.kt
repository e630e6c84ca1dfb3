/*
 * Shared re-planning for broadcast receivers, run after a system event.
 */
package unnamed

import android.content.BroadcastReceiver
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/** The re-planning the system-event receivers share. */
object ReceiverRescheduling {
    /**
     * Re-plans the reminder occurrences, then the day review and recap alarms, off the main thread.
     * The broadcast stays open until all are done.
     */
    @JvmStatic
    fun replanAll(
        receiver: BroadcastReceiver,
        occurrencePlanner: AlarmScheduler,
        dayReviewAlarmScheduler: DayReviewAlarmScheduler,
    ) {
        // goAsync keeps the broadcast open after onReceive returns, and finish in the finally
        // block closes it even if a step throws.
        val pendingResult = receiver.goAsync()
        // Each call starts a new scope on Dispatchers.Default. The steps run in order, so a throw
        // in one skips those after it.
        CoroutineScope(Dispatchers.Default).launch {
            try {
                occurrencePlanner.armUpcoming()
                dayReviewAlarmScheduler.schedule()
                dayReviewAlarmScheduler.scheduleRecaps()
            } finally {
                pendingResult.finish()
            }
        }
    }
}
