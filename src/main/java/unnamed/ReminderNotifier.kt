/*
 * Turns a fired alarm into a reminder notification for one occurrence. fire reloads the occurrence
 * and its habit, posts a high-priority notification titled with the habit's name with Yes, No and
 * Snooze actions sent to ActionReceiver, and then stamps notifiedAtEpochMs.
 */
package unnamed

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import androidx.core.app.NotificationChannelCompat
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import com.gartelor.constanza.R
import com.gartelor.constanza.core.ui.MainActivity
import com.gartelor.constanza.reminding.ActionReceiver

/** Posts the reminder notification of an occurrence when its alarm fires. */
class ReminderNotifier(
    private val repositories: Repositories,
    private val entryDao: EntryDao_Impl,
    private val context: Context,
    private val clock: DateProvider,
) {
    // Posts nothing for an occurrence that is gone, resolved, or whose slot is already answered.
    suspend fun fire(occurrenceId: Long) {
        val occ = repositories.occurrenceDao.findById(occurrenceId) ?: return
        if (occ.state != "ARMED" && occ.state != "SNOOZED") return
        // Any entry already stored for this slot on the scheduled date stops the notification.
        if (hasRecordFor(entryDao.getForDate(occ.habitId, occ.scheduledDate), occ.slotId)) return
        // With the habit gone, the occurrence is left untouched and gets no timestamp.
        val habit = repositories.habitDao.findById(occ.habitId) ?: return
        val manager = NotificationManagerCompat.from(context)
        // Creating the channel again changes nothing.
        manager.createNotificationChannel(
            NotificationChannelCompat.Builder("reminders", NotificationManagerCompat.IMPORTANCE_HIGH)
                .setName(context.getString(R.string.reminder_channel_name))
                .build()
        )
        // The occurrence id as an Int is both the notification id and every PendingIntent request
        // code. A refire replaces the same notification, and ReminderRepository.recordAnswer
        // cancels it by the same value.
        val id = occurrenceId.toInt()
        // FLAG_IMMUTABLE keeps the intents from being changed by their receivers, and
        // FLAG_UPDATE_CURRENT refreshes the extras of a matching existing PendingIntent.
        val flags = PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        // The three actions share the request code but differ in action string, so each gets its
        // own PendingIntent, and each carries the occurrence id as the occurrenceId extra.
        fun action(label: Int, action: String): NotificationCompat.Action {
            val intent = Intent(context, ActionReceiver::class.java).setAction(action).putExtra("occurrenceId", occurrenceId)
            return NotificationCompat.Action(0, context.getString(label), PendingIntent.getBroadcast(context, id, intent, flags))
        }
        // CLEAR_TOP brings an open MainActivity forward rather than stacking another, and the
        // extra marks the launch as coming from a reminder.
        val open = Intent(context, MainActivity::class.java)
            .putExtra("com.gartelor.constanza.EXTRA_FROM_REMINDER_NOTIFICATION", true)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
        val notification = NotificationCompat.Builder(context, "reminders")
            .setSmallIcon(android.R.drawable.ic_popup_reminder)
            .setContentTitle(habit.name)
            .setPriority(NotificationCompat.PRIORITY_HIGH)
            .setCategory(NotificationCompat.CATEGORY_REMINDER)
            .setAutoCancel(true)
            .setContentIntent(PendingIntent.getActivity(context, id, open, flags))
            .addAction(action(R.string.today_answer_yes, "com.gartelor.constanza.action.YES"))
            .addAction(action(R.string.today_answer_no, "com.gartelor.constanza.action.NO"))
            .addAction(action(R.string.reminder_action_snooze, "com.gartelor.constanza.action.SNOOZE"))
            .build()
        // Only after notify is the occurrence saved with the clock's epoch millis; its state stays
        // as it was.
        manager.notify(id, notification)
        repositories.occurrenceDao.update(occ.copy(notifiedAtEpochMs = clock.now().toEpochMilli()))
    }
}
