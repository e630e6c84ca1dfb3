/*
 * Checks under Robolectric that starting the application queues its two unique background jobs and
 * that its worker factory builds each of the app's worker classes. The first test reads
 * WorkManager's stored work infos by unique name. The second builds workers through the factory
 * one at a time and compares their runtime classes, including a class the factory does not know.
 */
package com.gartelor.constanza

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import androidx.work.CoroutineWorker
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import androidx.work.testing.TestListenableWorkerBuilder
import com.gartelor.constanza.reminding.AnswerWorker
import com.gartelor.constanza.reminding.SnoozeWorker
import com.gartelor.constanza.scheduling.DayReviewFireWorker
import com.gartelor.constanza.scheduling.MidnightSweepWorker
import com.gartelor.constanza.scheduling.MorningRecapFireWorker
import com.gartelor.constanza.scheduling.ReconcileWorker
import com.gartelor.constanza.scheduling.ReminderFireWorker
import com.gartelor.constanza.scheduling.WeeklyRecapFireWorker
import java.time.LocalDate
import java.time.ZoneId
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AppStartTest {
    /**
     * Robolectric creates this application and runs its start before each test, so the work queued
     * at start is already in WorkManager when a test reads it.
     */
    private val app = ApplicationProvider.getApplicationContext<ConstanzaApplication>()

    @Test
    fun startEnqueuesReconcileAndMidnightSweep() {
        assertNotNull(app.startupComponent)
        val workManager = WorkManager.getInstance(app)
        val reconcile = workManager.getWorkInfosForUniqueWork("reconcile-worker").get().single()
        // The job repeats every hour (3,600,000 ms) with a five-minute flex window (300,000 ms),
        // so each run may start in the last five minutes of its hour-long period.
        assertEquals(3_600_000L, reconcile.periodicityInfo!!.repeatIntervalMillis)
        assertEquals(300_000L, reconcile.periodicityInfo!!.flexIntervalMillis)
        val sweep = workManager.getWorkInfosForUniqueWork("midnight-sweep").get().single()
        assertEquals(WorkInfo.State.ENQUEUED, sweep.state)
        // Start of tomorrow in the device zone, in epoch ms. The 60,000 ms tolerance below covers
        // the time between the app working out its delay and this check.
        val midnight = LocalDate.now().plusDays(1).atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli()
        assertTrue(Math.abs(sweep.nextScheduleTimeMillis - midnight) < 60_000L)
    }

    @Test
    fun factoryBuildsEveryWorkerAndNullForUnknown() {
        // Each class is built through app.workerFactory and its exact runtime class is compared,
        // so the factory must return an instance of the requested type and not some other worker.
        val workers = listOf(
            AnswerWorker::class.java, DayReviewFireWorker::class.java, MidnightSweepWorker::class.java,
            ReconcileWorker::class.java, ReminderFireWorker::class.java, SnoozeWorker::class.java,
            MorningRecapFireWorker::class.java, WeeklyRecapFireWorker::class.java,
        )
        for (type in workers) {
            val worker = TestListenableWorkerBuilder.from(app, type).setWorkerFactory(app.workerFactory).build()
            assertEquals(type, worker.javaClass)
        }
        // A name the factory does not know yields null, and WorkManager falls back to reflection.
        val unknown = TestListenableWorkerBuilder.from(app, PlainWorker::class.java).setWorkerFactory(app.workerFactory).build()
        assertEquals(PlainWorker::class.java, unknown.javaClass)
    }

    /**
     * Has only the standard constructor and is unknown to the factory, so only WorkManager's
     * reflective fallback can build it.
     */
    class PlainWorker(context: Context, params: WorkerParameters) : CoroutineWorker(context, params) {
        override suspend fun doWork() = Result.success()
    }
}
