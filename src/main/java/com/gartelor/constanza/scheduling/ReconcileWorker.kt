/*
 * Brings reminders in line with the clock. It arms reminders that are due now, then resolves
 * occurrences that have expired.
 */
package com.gartelor.constanza.scheduling

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker.Result
import androidx.work.WorkerParameters
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import unnamed.DateProvider
import unnamed.ReminderScheduler

class ReconcileWorker @AssistedInject constructor(
    @Assisted appContext: Context,
    @Assisted params: WorkerParameters,
    private val reconciler: ReminderScheduler,
    private val clock: DateProvider,
) : CoroutineWorker(appContext, params) {

    override suspend fun doWork(): Result {
        // Both calls share one now value, so arming and expiry judge the same instant. Today is
        // read from the clock afterwards.
        val now = clock.now()
        reconciler.armDueReminders(now)

        val today = clock.today()
        reconciler.resolveExpiredOccurrences(today, now)

        return Result.success()
    }

}
