/*
 * Exercises the reminder pipeline under Robolectric: the occurrence planner arming alarms, the
 * fire receiver posting notifications, the action receiver storing answers and snoozes, and the
 * reconcile and midnight sweep workers. Setup waits for the app's own start-up planning, then
 * installs a test WorkManager that runs work synchronously and builds workers with the app's
 * factory. Helpers insert habits, slots and occurrences through the DAOs, hand intents to
 * receivers and wait for the unique work those receivers queue. Assertions read rows back and
 * inspect the shadow alarm and notification managers.
 */
package com.gartelor.constanza.reminding

import android.app.AlarmManager
import android.app.NotificationManager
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
import com.gartelor.constanza.core.ui.MainActivity
import com.gartelor.constanza.scheduling.MidnightSweepWorker
import com.gartelor.constanza.scheduling.ReconcileWorker
import com.gartelor.constanza.scheduling.ReminderFireReceiver
import com.gartelor.constanza.scheduling.WeeklyRecapFireReceiver
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlarmManager
import unnamed.AlarmScheduler
import unnamed.AppComponentImpl
import unnamed.EntryEntity
import unnamed.HabitEntity
import unnamed.ReminderOccurrenceEntity
import unnamed.ReminderSlotEntity
import unnamed.ScheduleEntity
import unnamed.settingsDataStore

/** J3-J8 from the planner, the receivers and the workers, through the app's graph and worker factory. */
@RunWith(RobolectricTestRunner::class)
class ReminderJobsTest {
    private val app: ConstanzaApplication = ApplicationProvider.getApplicationContext()
    /**
     * These are getters, so each read goes to the application and system services of the current
     * test.
     */
    private val component get() = app.generatedComponent() as AppComponentImpl
    private val db get() = component.databaseProvider.get()
    private val alarms get() = shadowOf(app.getSystemService(Context.ALARM_SERVICE) as AlarmManager)
    private val notifications get() = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
    private val today = LocalDate.now()

    @Before
    fun testWorkManager() {
        // The start-up planning runs in the background: wait for its last alarm before adding data.
        for (i in 0 until 200) {
            // Looks for a scheduled alarm aimed at WeeklyRecapFireReceiver. After 200 checks 25 ms
            // apart (about 5 s), the setup goes on regardless.
            if (alarms.scheduledAlarms.any { shadowOf(it.operation).savedIntent.component?.className == WeeklyRecapFireReceiver::class.java.name }) break
            Thread.sleep(25)
        }
        // SynchronousExecutor runs queued work on the thread that enqueues it, and the app's
        // worker factory builds each worker.
        WorkManagerTestInitHelper.initializeTestWorkManager(app, Configuration.Builder()
            .setWorkerFactory(app.workerFactory).setExecutor(SynchronousExecutor()).build())
    }

    /** A habit (DAILY unless a days-of-week mask is given) with one enabled slot per minute of day; returns its id and slot ids. */
    private fun habit(vararg minutes: Int, archived: Boolean = false, mask: Int? = null) = runBlocking {
        val id = db.habitDao().insert(HabitEntity(0, "Stretch", 0, null, archived, null, Instant.now().toString()))
        // Values follow the schedules column order: kind, then timesPerWeek through anchorDate all
        // null, weekStart 1 and the mask.
        db.scheduleDao().upsert(ScheduleEntity(id, if (mask == null) "DAILY" else "DAYS_OF_WEEK", null, null, null, null, null, 1, mask))
        // Returns the habit id paired with the slot ids, in the order of the minutes given.
        id to minutes.map { db.reminderSlotDao().insert(ReminderSlotEntity(0, id, it, true)) }
    }

    private fun occurrence(habitId: Long, slotId: Long, at: Instant, state: String = "ARMED", snoozeUntil: Long? = null) = runBlocking {
        // scheduledDate is the instant's local date in the device zone. The resolve deadline is
        // one day (86,400,000 ms) after the scheduled time, and exact is false.
        val date = at.atZone(ZoneId.systemDefault()).toLocalDate().toString()
        db.reminderOccurrenceDao().save(ReminderOccurrenceEntity(0, habitId, slotId, date, at.toEpochMilli(), state, false, snoozeUntil, 0, null, at.toEpochMilli() + 86400000L))
    }

    private fun find(id: Long) = runBlocking { db.reminderOccurrenceDao().findById(id)!! }

    private fun entries(habitId: Long) = runBlocking { db.entryDao().getForHabit(habitId) }

    /** The reminder alarms set, by occurrence id. */
    private fun reminderAlarms() = alarms.scheduledAlarms
        .filter { shadowOf(it.operation).savedIntent.component?.className == ReminderFireReceiver::class.java.name }
        .associateBy { shadowOf(it.operation).savedIntent.getLongExtra("occurrenceId", -1L) }

    /**
     * Each round drains the main looper, then checks every work info under the unique name. An
     * empty list means the work is not queued yet, so the wait continues for up to 200 rounds 25
     * ms apart before throwing.
     */
    private fun awaitWork(name: String) {
        val workManager = WorkManager.getInstance(app)
        for (i in 0 until 200) {
            shadowOf(app.mainLooper).idle()
            val infos = workManager.getWorkInfosForUniqueWork(name).get()
            if (infos.isNotEmpty() && infos.all { it.state.isFinished }) return
            Thread.sleep(25)
        }
        throw AssertionError("work $name did not finish")
    }

    private fun action(id: Long, action: String) {
        // Calls the receiver directly. The awaited work is snooze-<id> for actions ending in
        // SNOOZE and answer-<id> otherwise, so YES on occurrence 7 waits for answer-7.
        ActionReceiver().onReceive(app, Intent(action).putExtra("occurrenceId", id))
        awaitWork((if (action.endsWith("SNOOZE")) "snooze-" else "answer-") + id)
    }

    private fun fire(id: Long) {
        // The intent carries only the occurrence id, and the receiver's work is awaited as
        // fire-<id>.
        ReminderFireReceiver().onReceive(app, Intent().putExtra("occurrenceId", id))
        awaitWork("fire-$id")
    }

    @Test
    fun planArmsEnabledSlotsOnDueDaysAndClearsArchivedHabits() {
        // A daily habit with slots at 08:00 and 20:00. The 20:00 slot is answered today.
        val (daily, slots) = habit(480, 1200)
        runBlocking { db.entryDao().insert(EntryEntity(0, daily, today.toString(), slots[1], "COMPLETED", null, Instant.now().toString(), "APP")) }
        // Only tomorrow's weekday bit is set, so this habit is due tomorrow and then every 7 days.
        val (weekly, weeklySlots) = habit(600, mask = 1 shl (today.plusDays(1).dayOfWeek.value - 1))
        val (archived, archivedSlots) = habit(480, archived = true)
        // An armed occurrence of the archived habit, with a live alarm an hour ahead. Planning
        // must remove both.
        val old = occurrence(archived, archivedSlots[0], Instant.now().plusSeconds(3600))
        component.alarmGateway().set(old, Instant.now().plusSeconds(3600).toEpochMilli())

        runBlocking { component.occurrencePlanner().armUpcoming() }

        // Today..+2, then the forward sweep to the next due day; the slot answered today is skipped today.
        val planned = runBlocking { db.reminderOccurrenceDao().getForHabit(daily) }
        // Dates today through today+3. The 08:00 slot gets all 4, and the 20:00 slot skips today,
        // so 4 + 3 = 7 occurrences are expected.
        val days = (0L..3L).map { today.plusDays(it).toString() }
        // Two stable sorts, first by date and then by slot, leave pairs ordered by slot and,
        // within a slot, by date, matching the expected list.
        assertEquals(days.map { slots[0] to it } + days.drop(1).map { slots[1] to it }, planned.map { it.slotId to it.scheduledDate }.sortedBy { it.second }.sortedBy { it.first })
        val weeklyDates = runBlocking { db.reminderOccurrenceDao().getForHabit(weekly) }.map { it.slotId to it.scheduledDate }
        // Within today..+2, the weekly habit is due only tomorrow. Its next due day after that is
        // tomorrow + 7 = today+8.
        assertEquals(listOf(weeklySlots[0] to today.plusDays(1).toString(), weeklySlots[0] to today.plusDays(8).toString()), weeklyDates.sortedBy { it.second })
        val set = reminderAlarms()
        val first = planned.first { it.slotId == slots[0] && it.scheduledDate == today.toString() }
        // Before exact alarms are allowed, the alarm triggers at the scheduled time with a 600,000
        // ms (10-minute) window.
        assertEquals(first.scheduledAtEpochMs, set[first.id]!!.triggerAtMs)
        assertEquals(600000L, set[first.id]!!.windowLengthMs)
        // Every planned occurrence of both habits has an alarm, is ARMED and is not exact.
        assertTrue((planned + runBlocking { db.reminderOccurrenceDao().getForHabit(weekly) }).all { it.id in set && it.state == "ARMED" && !it.exact })
        assertEquals(emptyList<Any>(), runBlocking { db.reminderOccurrenceDao().getForHabit(archived) })
        // The map is keyed by occurrence id, so this checks that the archived habit's old
        // occurrence lost its alarm.
        assertNull(set[old])

        // With exact alarms allowed they are exact; a removed slot's occurrences and alarms go.
        ShadowAlarmManager.setCanScheduleExactAlarms(true)
        // After the 20:00 slot is deleted, re-planning leaves only 08:00 occurrences. The ids
        // planned earlier for the deleted slot have no alarm left.
        runBlocking { db.reminderSlotDao().deleteById(slots[1]) }
        runBlocking { component.occurrencePlanner().armUpcoming() }
        val replanned = runBlocking { db.reminderOccurrenceDao().getForHabit(daily) }
        assertEquals(listOf(slots[0]), replanned.map { it.slotId }.distinct())
        // In the shadow, an exact alarm's window length is WINDOW_EXACT.
        assertTrue(replanned.all { it.exact && reminderAlarms()[it.id]!!.windowLengthMs == ShadowAlarmManager.WINDOW_EXACT })
        assertTrue(planned.filter { it.slotId == slots[1] }.none { it.id in reminderAlarms() })
    }

    @Test
    fun fireReceiverPostsTheReminderWithItsActions() {
        val (habit, slots) = habit(480)
        val id = occurrence(habit, slots[0], Instant.now())
        fire(id)

        // The notification is looked up by the occurrence id narrowed to Int.
        val notification = notifications.getNotification(id.toInt())
        assertEquals("Stretch", notification.extras.getCharSequence("android.title").toString())
        assertEquals("reminders", notification.channelId)
        assertTrue((app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).getNotificationChannel("reminders") != null)
        val actions = notification.actions.map { shadowOf(it.actionIntent).savedIntent }
        // Action buttons come in the order YES, NO, SNOOZE. Each is an intent to ActionReceiver
        // carrying the occurrence id.
        assertEquals(listOf("YES", "NO", "SNOOZE").map { "com.gartelor.constanza.action.$it" }, actions.map { it.action })
        assertTrue(actions.all { it.component!!.className == ActionReceiver::class.java.name && it.getLongExtra("occurrenceId", -1) == id })
        // Tapping the body opens MainActivity with the reminder flag, the same extra
        // TodayScreenTest uses to raise the tap count.
        val tap = shadowOf(notification.contentIntent).savedIntent
        assertEquals(MainActivity::class.java.name, tap.component!!.className)
        assertTrue(tap.getBooleanExtra("com.gartelor.constanza.EXTRA_FROM_REMINDER_NOTIFICATION", false))
        // Posting the notification stamps notifiedAtEpochMs.
        assertTrue(find(id).notifiedAtEpochMs != null)

        // A resolved occurrence is not announced.
        val resolved = occurrence(habit, slots[0], Instant.now().minusSeconds(86400), state = "RESOLVED")
        fire(resolved)
        assertNull(notifications.getNotification(resolved.toInt()))
    }

    @Test
    fun yesAndNoStoreTheAnswerAndResolveTheOccurrence() {
        // The first slot is fired and then answered YES. The second is answered NO without being
        // fired.
        val (habit, slots) = habit(480, 1200)
        val yes = occurrence(habit, slots[0], Instant.now())
        val no = occurrence(habit, slots[1], Instant.now())
        fire(yes)
        action(yes, "com.gartelor.constanza.action.YES")
        action(no, "com.gartelor.constanza.action.NO")

        // YES stores COMPLETED and NO stores MISSED, each dated on the occurrence's scheduledDate.
        val stored = entries(habit).associateBy { it.slotId }
        assertEquals("COMPLETED", stored[slots[0]]!!.status)
        assertEquals("MISSED", stored[slots[1]]!!.status)
        assertEquals(find(yes).scheduledDate, stored[slots[0]]!!.date)
        assertEquals("RESOLVED", find(yes).state)
        assertEquals("RESOLVED", find(no).state)
        // Answering YES removes the notification that the fire posted.
        assertNull(notifications.getNotification(yes.toInt()))
    }

    @Test
    fun snoozeRearmsAfterTheSetDuration() {
        // A snooze duration of 15 becomes 15 × 60,000 = 900,000 ms, per the range checked below,
        // which allows up to a minute of slack.
        runBlocking { app.settingsDataStore.edit { it[AlarmScheduler.snoozeDurationKey] = 15 } }
        val (habit, slots) = habit(480)
        val id = occurrence(habit, slots[0], Instant.now())
        // Taken before the action, so the snooze end minus this time is at least the configured
        // duration.
        val before = System.currentTimeMillis()
        action(id, "com.gartelor.constanza.action.SNOOZE")

        val snoozed = find(id)
        assertEquals("SNOOZED", snoozed.state)
        assertEquals(1, snoozed.snoozeCount)
        assertTrue(snoozed.snoozeUntilEpochMs!! - before in 900000L..960000L)
        // The re-armed alarm triggers at snoozeUntilEpochMs.
        assertEquals(snoozed.snoozeUntilEpochMs, reminderAlarms()[id]!!.triggerAtMs)
    }

    @Test
    fun reconcileAbandonsDayOldOccurrencesAndRecordsMissedOnDueDays() {
        val (daily, slots) = habit(480)
        val (other, otherSlots) = habit(480, mask = 1 shl (today.plusDays(1).dayOfWeek.value - 1))
        // 90,000 s is 25 hours back, so the one-day deadline passed an hour ago. The occurrence 60
        // s back is still within its deadline.
        val old = occurrence(daily, slots[0], Instant.now().minusSeconds(90000))
        // Its date is one or two days back, never tomorrow's weekday, so the habit was not due
        // then and no entry is expected.
        val notDue = occurrence(other, otherSlots[0], Instant.now().minusSeconds(90000))
        val overdue = occurrence(daily, slots[0], Instant.now().minusSeconds(60))

        val before = System.currentTimeMillis()
        // Built through the app's factory and run directly with doWork, outside WorkManager's
        // queue.
        val worker = TestListenableWorkerBuilder<ReconcileWorker>(app).setWorkerFactory(app.workerFactory).build()
        assertEquals(ListenableWorker.Result.success(), runBlocking { worker.doWork() })

        assertEquals("ABANDONED", find(old).state)
        assertEquals("ABANDONED", find(notDue).state)
        // Only the daily habit's abandoned occurrence becomes an entry: MISSED with source SWEEP,
        // on that occurrence's date.
        assertEquals(listOf("MISSED" to "SWEEP"), entries(daily).map { it.status to it.source })
        assertEquals(find(old).scheduledDate, entries(daily)[0].date)
        assertEquals(emptyList<Any>(), entries(other))
        // An overdue occurrence of today is re-armed for now.
        assertTrue(reminderAlarms()[overdue]!!.triggerAtMs >= before)
    }

    @Test
    fun sweepResolvesYesterdayButLeavesAnActiveSnooze() {
        // Three slots with occurrences one day (86,400 s) back: one open, one answered, one
        // snoozed until 10 minutes from now.
        val (habit, slots) = habit(480, 1200, 1260)
        val yesterday = Instant.now().minusSeconds(86400)
        val open = occurrence(habit, slots[0], yesterday)
        val answered = occurrence(habit, slots[1], yesterday)
        // The answer is dated on the occurrence's own scheduledDate, so it matches that slot and
        // day.
        runBlocking { db.entryDao().insert(EntryEntity(0, habit, find(answered).scheduledDate, slots[1], "COMPLETED", null, Instant.now().toString(), "APP")) }
        val snoozed = occurrence(habit, slots[2], yesterday, state = "SNOOZED", snoozeUntil = Instant.now().plusSeconds(600).toEpochMilli())

        val worker = TestListenableWorkerBuilder<MidnightSweepWorker>(app).setWorkerFactory(app.workerFactory).build()
        assertEquals(ListenableWorker.Result.success(), runBlocking { worker.doWork() })

        assertEquals("RESOLVED", find(open).state)
        assertEquals("RESOLVED", find(answered).state)
        // A snooze whose end is still ahead keeps its state through the sweep.
        assertEquals("SNOOZED", find(snoozed).state)
        // MISSED is written once per slot and day: the answered slot keeps its answer.
        assertEquals(listOf(slots[0] to "MISSED", slots[1] to "COMPLETED"), entries(habit).map { it.slotId to it.status }.sortedBy { it.first })
        // After the run, the unique name still holds exactly one work info.
        assertEquals(1, WorkManager.getInstance(app).getWorkInfosForUniqueWork("midnight-sweep").get().size)
    }
}
