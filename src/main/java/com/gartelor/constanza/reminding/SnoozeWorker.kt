/*
 * Snoozes an occurrence in the background by passing the occurrence id from the work input to the
 * snooze use case.
 */
package com.gartelor.constanza.reminding

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker.Result
import androidx.work.WorkerParameters
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import unnamed.SnoozeUseCase

class SnoozeWorker @AssistedInject constructor(
    @Assisted appContext: Context,
    @Assisted params: WorkerParameters,
    private val snoozeUseCase: SnoozeUseCase,
) : CoroutineWorker(appContext, params) {

    override suspend fun doWork(): Result {
        val targetId = inputData.getLong("occurrenceId", -1L)

        // A missing id reads as -1 and fails the work without calling the use case. Success is
        // returned only after snooze returns.
        if (targetId == -1L) {
            return Result.failure()
        }

        snoozeUseCase.snooze(targetId)

        return Result.success()
    }

}
