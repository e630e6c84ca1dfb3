/*
 * Resolves occurrences that have expired as of the current date and time. It then asks the sweep
 * scheduler to schedule again with the REPLACE policy.
 */
package com.gartelor.constanza.scheduling

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.ListenableWorker.Result
import androidx.work.WorkerParameters
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import unnamed.DateProvider
import unnamed.MidnightSweepScheduler
import unnamed.ReminderScheduler

class MidnightSweepWorker @AssistedInject constructor(
    @Assisted appContext: Context,
    @Assisted params: WorkerParameters,
    private val sweeper: ReminderScheduler,
    private val clock: DateProvider,
    private val scheduler: MidnightSweepScheduler,
) : CoroutineWorker(appContext, params) {

    override suspend fun doWork(): Result {
        sweeper.resolveExpiredOccurrences(clock.today(), clock.now())
        // Rescheduling runs only after the sweep returns. It passes REPLACE as the WorkManager
        // policy for existing periodic work of the same name.
        scheduler.schedule(ExistingPeriodicWorkPolicy.REPLACE)

        return Result.success()
    }

}
