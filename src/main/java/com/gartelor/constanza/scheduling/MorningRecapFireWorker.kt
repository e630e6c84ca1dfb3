package com.gartelor.constanza.scheduling

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import java.time.LocalDate
import unnamed.DateProvider
import unnamed.MorningRecapDispatcher
import unnamed.MorningRecapNotifier

/**
 * Background worker for the daily morning recap.
 *
 * On each run:
 * 1. Checks that the scheduled date (today if none was given) matches today.
 * 2. If it does, dispatches the recap for the day before the scheduled date.
 * 3. Always calls the notifier.
 */
class MorningRecapFireWorker(
    context: Context,
    parameters: WorkerParameters,
    private val dispatcher: MorningRecapDispatcher,
    private val dateProvider: DateProvider,
    private val notifier: MorningRecapNotifier,
) : CoroutineWorker(context, parameters) {

    override suspend fun doWork(): Result {
        // A malformed "scheduled_date" makes LocalDate.parse throw and fails the run. A missing
        // one falls back to today, so the check below passes unless the day turns between the two
        // today() calls.
        val scheduledDate = inputData.getString("scheduled_date")
            ?.let { LocalDate.parse(it) }
            ?: dateProvider.today()

        // Only dispatch if we're still on the scheduled date.
        // If the date has flipped, skip dispatch but still call the notifier.
        val today = dateProvider.today()
        if (today == scheduledDate) {
            // Dispatch for the day before the scheduled date.
            val yesterday = scheduledDate.minusDays(1)
            dispatcher.dispatch(yesterday)
        }
        notifier.send()
        // Success is returned even when dispatch was skipped, so a late run is not retried.
        return Result.success()
    }
}
