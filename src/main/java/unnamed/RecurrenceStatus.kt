/*
 * Results of a date's recurrence check: due, not due, or how many weekly completions remain.
 * CompletionCount holds the count for the period.
 */
package unnamed

/** What UiHelpersKt.getRecurrenceStatus says of a date. */
sealed class RecurrenceStatus

object DueStatus : RecurrenceStatus()

object NotDueStatus : RecurrenceStatus()

/** A weekly-count schedule: how many more times it is due this week. */
data class CountdownStatus(@JvmField val remaining: Int) : RecurrenceStatus()

/** How often the habit was done in the current period (the week, for weekly-count schedules). */
data class CompletionCount(@JvmField val count: Int)
