/*
 * Drives the app's broadcast receivers under Robolectric and checks what they leave in WorkManager
 * and the alarm manager, using the real application and its generated object graph. Before each
 * test, freshWorkManager installs a new test WorkManager. broadcast sends an intent to this
 * package and idles the main looper so registered receivers run before anything is checked.
 * alarmFor scans the shadow alarm manager for an alarm whose PendingIntent targets a given
 * receiver class. The boot test polls because the start-up planning finishes off the main thread.
 */
package com.gartelor.constanza.scheduling

import android.app.AlarmManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.test.core.app.ApplicationProvider
import androidx.work.WorkManager
import androidx.work.testing.WorkManagerTestInitHelper
import com.gartelor.constanza.ConstanzaApplication
import com.gartelor.constanza.reminding.ActionReceiver
import java.time.Instant
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import unnamed.AppComponentImpl
import unnamed.HabitEntity
import unnamed.ReminderSlotEntity
import unnamed.ScheduleEntity

/** J9 and the receivers' WorkManager joins, through the app's graph. */
@RunWith(RobolectricTestRunner::class)
class ReceiversTest {
    private val app = ApplicationProvider.getApplicationContext<ConstanzaApplication>()
    /**
     * A getter rather than a stored value, so each use sees the WorkManager that freshWorkManager
     * installed for the current test, not one fetched when the test instance was built.
     */
    private val workManager get() = WorkManager.getInstance(app)
    private val alarms get() = shadowOf(app.getSystemService(Context.ALARM_SERVICE) as AlarmManager)

    // A fresh work manager per test, so unique work left by another test does not count.
    @Before
    fun freshWorkManager() = WorkManagerTestInitHelper.initializeTestWorkManager(app)

    private fun broadcast(action: String) {
        app.sendBroadcast(Intent(action).setPackage(app.packageName))
        // sendBroadcast only queues delivery. Idling the main looper runs onReceive before the
        // caller checks its effects.
        shadowOf(app.mainLooper).idle()
    }

    /**
     * Matches on the exact class name of the saved intent's component. An alarm whose intent has
     * no component never matches.
     */
    private fun alarmFor(receiver: Class<*>) =
        alarms.scheduledAlarms.any { shadowOf(it.operation).savedIntent.component?.className == receiver.name }

    @Test
    fun replanReceiversReplanOnTheirActionsOnly() {
        // Pairs each receiver with the actions that must make it replan.
        val cases = mapOf(
            BootReceiver::class.java to listOf(Intent.ACTION_BOOT_COMPLETED),
            PackageReplacedReceiver::class.java to listOf(Intent.ACTION_MY_PACKAGE_REPLACED),
            TimeChangeReceiver::class.java to listOf(Intent.ACTION_TIMEZONE_CHANGED, Intent.ACTION_DATE_CHANGED, Intent.ACTION_TIME_CHANGED),
            ExactAlarmPermissionReceiver::class.java to listOf("android.app.action.SCHEDULE_EXACT_ALARM_PERMISSION_STATE_CHANGED"),
        )
        for ((type, actions) in cases) {
            // Every receiver also gets one action outside its list. The filter is built from the
            // sent action, so delivery always happens and only the receiver's own check decides
            // whether it replans.
            for (action in actions + "com.gartelor.constanza.OTHER") {
                // A new instance for each action, so the wentAsync state left by one delivery
                // cannot carry into the next.
                val receiver: BroadcastReceiver = type.getDeclaredConstructor().newInstance()
                app.registerReceiver(receiver, IntentFilter(action), Context.RECEIVER_NOT_EXPORTED)
                broadcast(action)
                val shadow = shadowOf(receiver)
                // Going async is the sign of a replan: it is expected for listed actions and not
                // for the extra one. The message names the receiver and action that failed.
                assertEquals("$type $action", action in actions, shadow.wentAsync())
                // replanAll ends the broadcast once both planners are done.
                if (shadow.wentAsync()) shadowOf(shadow.originalPendingResult).future.get(10, TimeUnit.SECONDS)
                // Unregistered so the next broadcast reaches only the next receiver.
                app.unregisterReceiver(receiver)
            }
        }
    }

    @Test
    fun bootArmsTheHabitsSlotsAndTheDayReview() {
        // The start-up planning runs in the background: wait for its last alarm before adding data.
        for (i in 0 until 800) if (!alarmFor(WeeklyRecapFireReceiver::class.java)) Thread.sleep(25)
        // Cancels the day-review alarms armed at start-up, so the check below can only pass on an
        // alarm armed by the boot broadcast.
        alarms.scheduledAlarms.filter { shadowOf(it.operation).savedIntent.component?.className == DayReviewFireReceiver::class.java.name }
            .forEach { (app.getSystemService(Context.ALARM_SERVICE) as AlarmManager).cancel(it.operation!!) }
        val db = (app.generatedComponent() as AppComponentImpl).databaseProvider.get()
        val habitId = runBlocking {
            val id = db.habitDao().insert(HabitEntity(0, "Walk", 0, null, false, null, Instant.now().toString()))
            // One daily schedule with a single enabled slot. The count of four occurrences below
            // depends on this.
            db.scheduleDao().upsert(ScheduleEntity(id, "DAILY", null, null, null, null, null, 1, null))
            db.reminderSlotDao().insert(ReminderSlotEntity(0, id, 480, true))
            id
        }
        broadcast(Intent.ACTION_BOOT_COMPLETED)
        for (i in 0 until 800) if (!alarmFor(DayReviewFireReceiver::class.java)) Thread.sleep(25)
        assertTrue(alarmFor(DayReviewFireReceiver::class.java))
        // today, the next two days and the first day after them
        assertEquals(4, runBlocking { db.reminderOccurrenceDao().getForHabit(habitId) }.size)
    }

    @Test
    fun dateChangeAlsoEnqueuesTheMidnightSweep() {
        // A time-zone change must not enqueue the midnight sweep. Only the date change below does,
        // and exactly once under that unique name.
        broadcast(Intent.ACTION_TIMEZONE_CHANGED)
        assertTrue(workManager.getWorkInfosForUniqueWork("midnight-sweep-on-date-changed").get().isEmpty())
        broadcast(Intent.ACTION_DATE_CHANGED)
        assertEquals(1, workManager.getWorkInfosForUniqueWork("midnight-sweep-on-date-changed").get().size)
    }

    @Test
    fun fireReceiversIgnoreIntentsWithoutTheirExtra() {
        // Plain intents carry none of the extras the fire receivers read, so none of them may
        // enqueue work.
        ReminderFireReceiver().onReceive(app, Intent())
        DayReviewFireReceiver().onReceive(app, Intent())
        MorningRecapFireReceiver().onReceive(app, Intent())
        WeeklyRecapFireReceiver().onReceive(app, Intent())
        // Two cases: the YES action with no occurrence id, and an unknown action that does carry
        // id 8. Neither may enqueue work.
        ActionReceiver().onReceive(app, Intent("com.gartelor.constanza.action.YES"))
        ActionReceiver().onReceive(app, Intent("com.gartelor.constanza.action.OTHER").putExtra("occurrenceId", 8L))
        // Covers both the -1 form and id 8 for answers and snoozes, so work under either name
        // would be caught.
        val names = listOf("fire--1", "day-review-fire", "morning-recap-fire", "weekly-recap-fire", "answer--1", "answer-8", "snooze-8")
        assertTrue(names.all { workManager.getWorkInfosForUniqueWork(it).get().isEmpty() })
    }
}
