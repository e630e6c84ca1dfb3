/*
 * Schedules the nightly day review and posts review notifications. schedule reads the review time
 * setting and passes armReviewAlarm today as the first date with a one-day step. armReviewAlarm
 * finds the next future moment and arms it through a new AlarmGateway. ReviewNotifier arms the
 * review again after each run, and postReviewNotification shows a tap-to-open notification on one
 * shared channel.
 */
package unnamed

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import androidx.core.app.NotificationCompat
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import com.gartelor.constanza.R
import com.gartelor.constanza.core.ui.MainActivity
import com.gartelor.constanza.scheduling.DayReviewFireReceiver
import java.time.LocalDate
import java.time.LocalTime
import java.time.ZonedDateTime
import kotlinx.coroutines.flow.first

/** Arms the day review alarm: DayReviewFireReceiver with the reviewed day in "scheduledDate". */
class DayReviewAlarmScheduler(
    private val context: Context,
    private val settings: DataStore<Preferences>,
    private val clock: DateProvider,
) {
    suspend fun schedule() {
        // 21 * 60 = 1260 minutes, which is 21:00, used when the setting is absent.
        armReviewAlarm(context, settings, AlarmScheduler.reviewTimeKey, 21 * 60, clock,
            DayReviewFireReceiver::class.java, clock.today(), 1L)
    }

    /** Arms the morning and weekly recap alarms, which are armed wherever the day review is. */
    suspend fun scheduleRecaps() {
        // Each notifier is built anew from this scheduler's context, settings and clock.
        MorningRecapNotifier(context, settings, clock).send()
        WeeklyRecapNotifier(context, settings, clock).send()
    }
}

/** Called after every day review run, whatever its decision: arms the next review. */
class ReviewNotifier(private val scheduler: DayReviewAlarmScheduler) {
    suspend fun notifyReview() {
        scheduler.schedule()
    }
}

/**
 * Sets the alarm of [receiver] at the time setting [key] (minutes of the day, else [defaultMinutes])
 * on [firstDate], or [stepDays] later when that moment has passed. The date goes in "scheduledDate".
 */
internal suspend fun armReviewAlarm(
    context: Context,
    settings: DataStore<Preferences>,
    key: Preferences.Key<Int>,
    defaultMinutes: Int,
    clock: DateProvider,
    receiver: Class<*>,
    firstDate: LocalDate,
    stepDays: Long,
) {
    // first() takes one snapshot of the settings, so a later change takes effect only at the next
    // arming.
    val minutes = settings.data.first()[key] ?: defaultMinutes
    // minutes must be 0 to 1439; ofSecondOfDay throws for a negative value or for anything from
    // 1440 minutes (86400 s) upward.
    val time = LocalTime.ofSecondOfDay(minutes * 60L)
    var date = firstDate
    var at = ZonedDateTime.of(date, time, clock.zone()).toInstant()
    // A moment equal to now counts as passed. Worked case: review time 21:00, now 21:05, so one
    // stepDays is added and the alarm goes to 21:00 the next day. Only one step is ever added.
    if (!at.isAfter(clock.now())) {
        date = date.plusDays(stepDays)
        at = ZonedDateTime.of(date, time, clock.zone()).toInstant()
    }
    // The extra carries the date actually armed, so the receiver gets the right day even after the
    // step forward.
    val intent = Intent(context, receiver).putExtra("scheduledDate", date.toString())
    // Request code 0 plus the receiver class identify the PendingIntent, so arming the same
    // receiver again replaces its earlier alarm and updates the date extra, while each receiver
    // class keeps its own slot.
    val pendingIntent = PendingIntent.getBroadcast(context, 0, intent,
        PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
    // As for reminders: exact when allowed, else within ten minutes.
    AlarmGateway(context).arm(pendingIntent, at.toEpochMilli())
}

/** Posts a review or recap notification on the "reviews" channel; a tap opens the app. */
internal fun postReviewNotification(context: Context, id: Int, title: String, text: String) {
    val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    // Creating a channel whose id already exists leaves that channel in place, so this call can
    // run on every post.
    manager.createNotificationChannel(NotificationChannel("reviews",
        context.getString(R.string.review_channel_name), NotificationManager.IMPORTANCE_DEFAULT))
    // The notification id is also the request code, so each id gets its own tap intent.
    val tap = PendingIntent.getActivity(context, id, Intent(context, MainActivity::class.java),
        PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
    val notification = NotificationCompat.Builder(context, "reviews")
        .setSmallIcon(android.R.drawable.ic_popup_reminder)
        .setContentTitle(title)
        .setContentText(text)
        .setContentIntent(tap)
        .setAutoCancel(true)
        .build()
    // Tagged, so the ids never meet the reminders' (occurrence ids, untagged).
    manager.notify("reviews", id, notification)
}
