/*
 * Fires the day-review, morning-recap and weekly-recap receivers against the app's real database,
 * worker factory and settings store. It then checks the posted review notification and the alarm
 * that each one re-arms. testWorkManager installs a test WorkManager with the app's worker factory
 * and a synchronous executor. fire then idles the main looper until the named unique work has
 * finished. habit seeds daily habits with answered or unanswered slots, notificationText reads a
 * "reviews" notification by id, and armedDate and nextAt compare the re-armed alarm's date with
 * the expected one.
 */
package com.gartelor.constanza.scheduling

import android.app.AlarmManager
import android.app.Notification
import android.app.NotificationManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import androidx.datastore.preferences.core.edit
import androidx.test.core.app.ApplicationProvider
import androidx.work.Configuration
import androidx.work.ListenableWorker
import androidx.work.WorkManager
import androidx.work.testing.SynchronousExecutor
import androidx.work.testing.TestListenableWorkerBuilder
import androidx.work.testing.WorkManagerTestInitHelper
import com.gartelor.constanza.ConstanzaApplication
import java.time.Instant
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.LocalTime
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import unnamed.AlarmScheduler
import unnamed.AppComponentImpl
import unnamed.EntryEntity
import unnamed.HabitEntity
import unnamed.ReminderSlotEntity
import unnamed.ScheduleEntity
import unnamed.StartOfWeek
import unnamed.settingsDataStore
import unnamed.weekStart

/** J10-J12 from their receivers, through the app's worker factory and object graph. */
@RunWith(RobolectricTestRunner::class)
class ReviewJobsTest {
    private val app: ConstanzaApplication = ApplicationProvider.getApplicationContext()
    /**
     * A getter, so each access goes through the app's component.
     */
    private val db get() = (app.generatedComponent() as AppComponentImpl).databaseProvider.get()
    /**
     * Fixed when the test instance is built, so every helper in one test works from the same day.
     */
    private val today = LocalDate.now()

    @Before
    fun testWorkManager() {
        // The app's worker factory builds the workers with their dependencies as in the app.
        // SynchronousExecutor runs WorkManager's internal tasks on the calling thread.
        WorkManagerTestInitHelper.initializeTestWorkManager(app, Configuration.Builder()
            .setWorkerFactory(app.workerFactory).setExecutor(SynchronousExecutor()).build())
    }

    /** A daily habit with one enabled slot per status; a null status leaves its slot unanswered. */
    private fun habit(date: LocalDate, vararg statuses: String?) = runBlocking {
        // Every habit gets the same name, so the review texts can only differ by their counts.
        val id = db.habitDao().insert(HabitEntity(0, "Walk", 0, null, false, null, Instant.now().toString()))
        db.scheduleDao().upsert(ScheduleEntity(id, "DAILY", null, null, null, null, null, 1, null))
        for (status in statuses) {
            // All slots are enabled and share the same 480, so only their entries tell them apart.
            val slotId = db.reminderSlotDao().insert(ReminderSlotEntity(0, id, 480, true))
            // A null status writes no entry, which leaves that slot unanswered on date.
            if (status != null) {
                db.entryDao().insert(EntryEntity(0, id, date.toString(), slotId, status, null, Instant.now().toString(), "APP"))
            }
        }
    }

    private fun fire(receiver: BroadcastReceiver, work: String, date: LocalDate) {
        // The date travels as ISO-8601 text under scheduledDate.
        receiver.onReceive(app, Intent().putExtra("scheduledDate", date.toString()))
        val workManager = WorkManager.getInstance(app)
        // At most 200 polls of 25 ms, about 5 seconds. On timeout it returns silently, and the
        // assertions that follow fail instead.
        for (i in 0 until 200) {
            shadowOf(app.mainLooper).idle()
            // all is true on an empty list, so when nothing was enqueued under that name the loop
            // ends at once.
            if (workManager.getWorkInfosForUniqueWork(work).get().all { it.state.isFinished }) return
            Thread.sleep(25)
        }
    }

    private fun notificationText(id: Int): String? {
        val manager = app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Null when no notification with that tag and id is posted, or when it has no text.
        return shadowOf(manager).getNotification("reviews", id)?.extras?.getCharSequence(Notification.EXTRA_TEXT)?.toString()
    }

    private fun clearNotifications() =
        (app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).cancelAll()

    /** The "scheduledDate" of the alarm armed for [receiver]. */
    private fun armedDate(receiver: Class<*>): String? {
        val alarms = shadowOf(app.getSystemService(Context.ALARM_SERVICE) as AlarmManager).scheduledAlarms
        // singleOrNull gives null both when no alarm targets receiver and when more than one does.
        return alarms.map { shadowOf(it.operation).savedIntent }
            .singleOrNull { it.component?.className == receiver.name }?.getStringExtra("scheduledDate")
    }

    /** The date the next alarm is due for: [date] at [time], or [step] days later once that has passed. */
    private fun nextAt(time: LocalTime, date: LocalDate, step: Long) =
        (if (date.atTime(time).isAfter(LocalDateTime.now())) date else date.plusDays(step)).toString()

    @Test
    fun dayReviewPostsOnlyWhenASlotIsUnansweredOrAlwaysNotify() {
        // One completed slot with always-notify off: nothing is posted, yet the alarm is re-armed.
        habit(today, "COMPLETED")
        fire(DayReviewFireReceiver(), "day-review-fire", today)
        assertNull(notificationText(1001))
        // nextAt gives today while 21:00 is still ahead, and tomorrow otherwise. A run at 22:00
        // expects tomorrow's date.
        assertEquals(nextAt(LocalTime.of(21, 0), today, 1), armedDate(DayReviewFireReceiver::class.java))

        // With always-notify on, the review posts even when nothing is left, showing a count of 0.
        runBlocking { app.settingsDataStore.edit { it[AlarmScheduler.reviewAlwaysNotifyKey] = true } }
        fire(DayReviewFireReceiver(), "day-review-fire", today)
        assertEquals("Habits still to answer today: 0", notificationText(1001))

        // A second habit adds one unanswered slot and one missed slot. Only the unanswered one
        // counts, so the text reads 1.
        habit(today, null, "MISSED")
        runBlocking { app.settingsDataStore.edit { it[AlarmScheduler.reviewAlwaysNotifyKey] = false } }
        fire(DayReviewFireReceiver(), "day-review-fire", today)
        assertEquals("Habits still to answer today: 1", notificationText(1001))
    }

    @Test
    fun lateDayReviewSkipsTheDecisionButRearms() {
        // The fire carries yesterday's date, so no review is posted even though a slot is
        // unanswered. The next alarm is still worked out from today.
        habit(today.minusDays(1), null)
        fire(DayReviewFireReceiver(), "day-review-fire", today.minusDays(1))
        assertNull(notificationText(1001))
        assertEquals(nextAt(LocalTime.of(21, 0), today, 1), armedDate(DayReviewFireReceiver::class.java))
    }

    @Test
    fun morningRecapReportsYesterdayOnlyOnTheScheduledDay() {
        // Yesterday has two completed entries and one missed entry. Today's missed entry must stay
        // out of the recap.
        habit(today.minusDays(1), "COMPLETED", "MISSED", "COMPLETED")
        habit(today, "MISSED")
        // Yesterday is not the day the fire happens, so nothing is posted, but the recap is still
        // re-armed.
        fire(MorningRecapFireReceiver(), "morning-recap-fire", today.minusDays(1))
        assertNull(notificationText(1002))
        assertEquals(nextAt(LocalTime.of(8, 0), today, 1), armedDate(MorningRecapFireReceiver::class.java))

        // With today's date, the recap counts yesterday's entries: 2 done, 1 missed.
        fire(MorningRecapFireReceiver(), "morning-recap-fire", today)
        assertEquals("2 done, 1 missed", notificationText(1002))
    }

    @Test
    fun weeklyRecapDispatchesLastWeekOnlyOnTheWeekStart() {
        // Last week runs from start minus 7 to start minus 1, so it holds one completed, one
        // unanswered and one missed slot. The missed slot on start itself belongs to this week.
        val start = weekStart(today, StartOfWeek)
        habit(start.minusDays(1), "COMPLETED", null)
        habit(start.minusDays(7), "MISSED")
        habit(start, "MISSED")
        fire(WeeklyRecapFireReceiver(), "weekly-recap-fire", start.minusDays(1))
        assertNull(notificationText(1003))
        // Re-armed for 09:00 on the week start, or seven days later once that time has passed.
        assertEquals(nextAt(LocalTime.of(9, 0), start, 7), armedDate(WeeklyRecapFireReceiver::class.java))

        fire(WeeklyRecapFireReceiver(), "weekly-recap-fire", start)
        // The unanswered slot is counted as neither done nor missed.
        assertEquals("1 done, 1 missed", notificationText(1003))

        // Without a date the worker never dispatches, but still re-arms.
        clearNotifications()
        // Built directly with no input data, so the worker gets no scheduledDate.
        val worker = TestListenableWorkerBuilder<WeeklyRecapFireWorker>(app).setWorkerFactory(app.workerFactory).build()
        assertEquals(ListenableWorker.Result.success(), runBlocking { worker.doWork() })
        assertNull(notificationText(1003))
    }
}
