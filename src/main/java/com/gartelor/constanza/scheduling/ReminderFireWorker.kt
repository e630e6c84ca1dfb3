/*
 * Fires the reminder notification for one occurrence. It takes the id from the work input under
 * the same occurrenceId key that the answer and snooze workers read.
 */
package com.gartelor.constanza.scheduling

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker.Result
import androidx.work.WorkerParameters
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import unnamed.ReminderNotifier

class ReminderFireWorker @AssistedInject constructor(
    @Assisted appContext: Context,
    @Assisted params: WorkerParameters,
    private val reminderNotifier: ReminderNotifier,
) : CoroutineWorker(appContext, params) {

    override suspend fun doWork(): Result {
        val targetId = inputData.getLong("occurrenceId", -1L)

        // A missing id reads as -1 and fails the work before the notifier is called.
        if (targetId == -1L) {
            return Result.failure()
        }

        reminderNotifier.fire(targetId)

        return Result.success()
    }

}
