/*
 * Arms and cancels one wake-up alarm per reminder occurrence. broadcast builds the occurrence's
 * PendingIntent, set passes it to arm, and cancel looks it up without creating one.
 */
package unnamed

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import com.gartelor.constanza.scheduling.ReminderFireReceiver

/**
 * The system alarm service and the context its reminder alarms are built with. A reminder alarm is
 * a broadcast to ReminderFireReceiver whose request code is the occurrence id.
 */
class AlarmGateway(@JvmField val context: Context) {
    @JvmField
    val alarmManager: AlarmManager = context.getSystemService(AlarmManager::class.java)!!

    private fun broadcast(occurrenceId: Long, flags: Int): PendingIntent? {
        val intent = Intent(context, ReminderFireReceiver::class.java).putExtra("occurrenceId", occurrenceId)
        // The system matches PendingIntents by request code and intent, so with
        // FLAG_UPDATE_CURRENT a second set for the same occurrenceId.toInt() refreshes the
        // existing alarm instead of adding another.
        return PendingIntent.getBroadcast(context, occurrenceId.toInt(), intent, flags or PendingIntent.FLAG_IMMUTABLE)
    }

    // Arms the occurrence's alarm at atEpochMs. Returns whether it was exact.
    fun set(occurrenceId: Long, atEpochMs: Long): Boolean =
        arm(broadcast(occurrenceId, PendingIntent.FLAG_UPDATE_CURRENT)!!, atEpochMs)

    // Sets an alarm at atEpochMs: exact when allowed, else in a ten-minute window. Returns whether
    // it was exact.
    fun arm(pendingIntent: PendingIntent, atEpochMs: Long): Boolean {
        if (alarmManager.canScheduleExactAlarms()) {
            alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, atEpochMs, pendingIntent)
            return true
        }
        // Without exact-alarm permission the alarm may fire anywhere from atEpochMs to 600000 ms
        // (ten minutes) after it.
        alarmManager.setWindow(AlarmManager.RTC_WAKEUP, atEpochMs, 600000L, pendingIntent)
        return false
    }

    // Cancels the occurrence's alarm, if one is set.
    fun cancel(occurrenceId: Long) {
        // FLAG_NO_CREATE gives null when no matching PendingIntent exists, so cancelling an
        // occurrence that was never armed does nothing.
        val pendingIntent = broadcast(occurrenceId, PendingIntent.FLAG_NO_CREATE) ?: return
        alarmManager.cancel(pendingIntent)
        // Cancelling the PendingIntent itself too means a later cancel for the same id finds
        // nothing and returns early.
        pendingIntent.cancel()
    }
}
