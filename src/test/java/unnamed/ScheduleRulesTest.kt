/*
 * Checks how stored schedule rows become Schedule values through ComposeUtils.toSchedule, and how
 * getRecurrenceStatus judges one date for each kind. row fills a ScheduleEntity with only the
 * columns a kind needs and leaves the others null. status parses an ISO date and wraps the done
 * count in a CompletionCount. The plain Application is used, so no app graph is built.
 */
package unnamed

import java.time.DateTimeException
import java.time.DayOfWeek.MONDAY
import java.time.DayOfWeek.SUNDAY
import java.time.DayOfWeek.WEDNESDAY
import java.time.LocalDate
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ScheduleRulesTest {
    /**
     * weekStart 7 yields SUNDAY in the weekly case below, following the ISO day numbering. 0 is
     * out of range.
     */
    private fun row(kind: String, timesPerWeek: Int? = null, dayOfMonth: Int? = null, interval: Int? = null,
                    anchor: String? = null, weekStart: Int = 7, mask: Int? = null) =
        ScheduleEntity(1, kind, timesPerWeek, null, dayOfMonth, interval, anchor, weekStart, mask)

    private fun status(schedule: Schedule, date: String, done: Int = 0) =
        UiHelpersKt.getRecurrenceStatus(schedule, LocalDate.parse(date), CompletionCount(done))

    @Test
    fun toScheduleBuildsEachKind() {
        assertTrue(ComposeUtils.toSchedule(row("DAILY")) is DailySchedule)
        assertTrue(ComposeUtils.toSchedule(row("TIMES_PER_DAY")) is TimesPerDaySchedule)
        assertEquals(31, (ComposeUtils.toSchedule(row("MONTHLY", dayOfMonth = 31)) as MonthlySchedule).dayOfMonth)
        val weekly = ComposeUtils.toSchedule(row("N_TIMES_PER_WEEK", timesPerWeek = 3)) as WeeklyCountSchedule
        assertEquals(3 to SUNDAY, weekly.timesPerWeek to weekly.weekStart)
        // Mask 0b101 sets bits 0 and 2, which must yield Monday and Wednesday.
        assertEquals(setOf(MONDAY, WEDNESDAY), (ComposeUtils.toSchedule(row("DAYS_OF_WEEK", mask = 0b101)) as DaysOfWeekSchedule).days)
        val everyN = ComposeUtils.toSchedule(row("EVERY_N_DAYS", interval = 3, anchor = "2026-01-10")) as EveryNDaysSchedule
        assertEquals(3 to LocalDate.of(2026, 1, 10), everyN.intervalDays to everyN.startDate)
    }

    @Test
    fun toScheduleRefusesMissingColumnsAndUnknownKinds() {
        // Each row lacks the column its kind needs: the day of month, the times per week, the
        // mask, or the anchor date.
        for (incomplete in listOf(row("MONTHLY"), row("N_TIMES_PER_WEEK"), row("DAYS_OF_WEEK"), row("EVERY_N_DAYS", interval = 3))) {
            // The expected text matches the default message of Kotlin's checkNotNull.
            assertEquals("Required value was null.", assertThrows(IllegalStateException::class.java) { ComposeUtils.toSchedule(incomplete) }.message)
        }
        val unknown = assertThrows(IllegalStateException::class.java) { ComposeUtils.toSchedule(row("HOURLY")) }
        assertEquals("Unknown schedule kind persisted: HOURLY", unknown.message)
        // A week-start day of 0 fails inside java.time, so the exception is DateTimeException
        // rather than IllegalStateException.
        assertThrows(DateTimeException::class.java) { ComposeUtils.toSchedule(row("DAILY", weekStart = 0)) }
    }

    @Test
    fun recurrenceStatusOfEachKind() {
        assertEquals(DueStatus, status(DailySchedule(MONDAY), "2026-01-06"))
        assertEquals(DueStatus, status(TimesPerDaySchedule(MONDAY), "2026-01-06"))
        val mondays = DaysOfWeekSchedule(setOf(MONDAY), MONDAY)
        assertEquals(DueStatus, status(mondays, "2026-01-05"))
        assertEquals(NotDueStatus, status(mondays, "2026-01-06"))
        // Month-end clamp: the 31st falls due on the last day of shorter months.
        val monthEnd = MonthlySchedule(31, MONDAY)
        assertEquals(DueStatus, status(monthEnd, "2026-02-28"))
        // 2024 is a leap year, so in that February the 29th is the last day and is due, while the
        // 28th is not.
        assertEquals(DueStatus, status(monthEnd, "2024-02-29"))
        assertEquals(NotDueStatus, status(monthEnd, "2024-02-28"))
        assertEquals(DueStatus, status(monthEnd, "2026-04-30"))
        // Every 3 days from the 10th: never before the start, even on a multiple of the interval.
        val everyThree = EveryNDaysSchedule(3, LocalDate.of(2026, 1, 10), MONDAY)
        // The 7th lies 3 days before the start. The 13th is the start plus 3 and is due, and the
        // 14th is not.
        assertEquals(NotDueStatus, status(everyThree, "2026-01-07"))
        assertEquals(DueStatus, status(everyThree, "2026-01-13"))
        assertEquals(NotDueStatus, status(everyThree, "2026-01-14"))
        // The weekly countdown floors at 0.
        assertEquals(CountdownStatus(3), status(WeeklyCountSchedule(5, MONDAY), "2026-01-06", done = 2))
        // With 2 done out of 5, the count is 3. With 7 done it would be -2, which floors at 0.
        assertEquals(CountdownStatus(0), status(WeeklyCountSchedule(5, MONDAY), "2026-01-06", done = 7))
    }
}
