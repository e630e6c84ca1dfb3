/*
 * Records a user's answer to an occurrence in the background. It reads an occurrence id and a
 * status string from the work input and stores the matching Answer through the use case's
 * repository.
 */
package com.gartelor.constanza.reminding

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker.Result
import androidx.work.WorkerParameters
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import unnamed.Answer
import unnamed.AnswerUseCase

class AnswerWorker @AssistedInject constructor(
    @Assisted appContext: Context,
    @Assisted params: WorkerParameters,
    private val answerUseCase: AnswerUseCase,
) : CoroutineWorker(appContext, params) {

    override suspend fun doWork(): Result {
        val targetId = inputData.getLong("occurrenceId", -1L)
        val answerStatus = inputData.getString("status")

        // A value of -1 marks a missing id, so a missing id or a missing status ends the work as
        // failed.
        if (targetId == -1L || answerStatus == null) {
            return Result.failure()
        }

        // Only COMPLETED and MISSED are mapped. Any other status string records nothing but still
        // returns success.
        when (answerStatus) {
            "COMPLETED" -> {
                answerUseCase.repository.recordAnswer(targetId, Answer.COMPLETED)
            }

            "MISSED" -> {
                answerUseCase.repository.recordAnswer(targetId, Answer.MISSED)
            }
        }

        return Result.success()
    }

}
