/*
 * Dispatches last week's recap when the input date equals the week start computed from today, then
 * always notifies and reports success.
 */
package com.gartelor.constanza.scheduling

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import java.time.LocalDate
import unnamed.DateProvider
import unnamed.StartOfWeek
import unnamed.WeeklyRecapDispatcher
import unnamed.WeeklyRecapNotifier
import unnamed.weekStart

/**
 * Fires weekly and routes to the previous week's recap when the scheduled date
 * matches the current week-start. The notifier is always called.
 */
class WeeklyRecapFireWorker(
    context: Context,
    parameters: WorkerParameters,
    private val dispatcher: WeeklyRecapDispatcher,
    private val dateProvider: DateProvider,
    private val notifier: WeeklyRecapNotifier,
) : CoroutineWorker(context, parameters) {

    override suspend fun doWork(): Result {
        // A missing key yields null, and a malformed string makes LocalDate.parse throw.
        val scheduledDate = inputData.getString("scheduled_date")
            ?.let { LocalDate.parse(it) }

        // With no input date this is false, so such a run never dispatches.
        val fireWeekStart = scheduledDate?.let { weekStart(dateProvider.today(), StartOfWeek) == it } ?: false

        if (scheduledDate != null && fireWeekStart) {
            // The dispatched date is exactly seven days before the scheduled date.
            val previousWeekStart = scheduledDate.minusWeeks(1)
            dispatcher.dispatch(previousWeekStart)
        }
        // Runs whether or not dispatch happened.
        notifier.send()

        return Result.success()
    }
}
