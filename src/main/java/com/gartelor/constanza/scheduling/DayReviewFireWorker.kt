/*
 * Runs the daily review for a scheduled date. When that date is today, it counts the day's
 * occurrences that still hold an UNKNOWN entry and decides whether to pass that count to the
 * evaluator. It then always posts the review notification.
 */
package com.gartelor.constanza.scheduling

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker.Result
import androidx.work.WorkerParameters
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import java.time.LocalDate
import kotlinx.coroutines.flow.first
import unnamed.DateProvider
import unnamed.EntryStatus
import unnamed.ReviewDecision
import unnamed.ReviewNotifier
import unnamed.ReviewPlanner

class DayReviewFireWorker @AssistedInject constructor(
    @Assisted appContext: Context,
    @Assisted params: WorkerParameters,
    private val reviewPlanner: ReviewPlanner,
    private val clock: DateProvider,
    private val reviewNotifier: ReviewNotifier,
) : CoroutineWorker(appContext, params) {

    override suspend fun doWork(): Result {
        // The date arrives as an ISO-8601 string. When it is absent, it falls back to today, so
        // the same-day check below passes.
        val scheduledDate = inputData.getString("scheduled_date")
            ?.let { LocalDate.parse(it) } ?: clock.today()

        // A date other than today skips the evaluation but still reaches notifyReview.
        if (clock.today() == scheduledDate) {
            val occurrences = reviewPlanner.occurrenceRepository.occurrencesOn(scheduledDate)
            val alwaysNotify = reviewPlanner.preferences.alwaysNotify.first()
            // A day with no occurrences is suppressed even when alwaysNotify is on.
            val decision = if (occurrences.isEmpty()) {
                ReviewDecision.Suppress
            } else {
                // Occurrences that still have at least one entry with an unknown status.
                val unresolved = occurrences.count { occurrence ->
                    occurrence.entries.any { it.status == EntryStatus.UNKNOWN }
                }
                // For example, three occurrences of which one has an UNKNOWN entry give unresolved
                // = 1 and EvaluateAndMix(1). With zero unresolved, only alwaysNotify keeps the
                // evaluation.
                if (alwaysNotify || unresolved != 0) {
                    ReviewDecision.EvaluateAndMix(unresolved)
                } else {
                    ReviewDecision.Suppress
                }
            }
            when (decision) {
                is ReviewDecision.EvaluateAndMix -> {
                    reviewPlanner.evaluator.evaluate(decision.unresolved)
                }
                ReviewDecision.Suppress -> {}
            }
        }
        reviewNotifier.notifyReview()
        return Result.success()
    }

}
