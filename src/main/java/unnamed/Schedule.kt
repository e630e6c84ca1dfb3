package unnamed

import java.time.DayOfWeek
import java.time.LocalDate

/**
 * When a habit is due, one subclass per schedule kind (ComposeUtils.toSchedule builds it from a
 * schedules row; UiHelpersKt.getRecurrenceStatus tests a date against it).
 */
sealed class Schedule(@JvmField val weekStart: DayOfWeek)

/** DAILY: due every day. */
class DailySchedule(weekStart: DayOfWeek) : Schedule(weekStart)

/** TIMES_PER_DAY: due every day, several times. */
class TimesPerDaySchedule(weekStart: DayOfWeek) : Schedule(weekStart)

/** MONTHLY: due on one day of each month. */
class MonthlySchedule(@JvmField val dayOfMonth: Int, weekStart: DayOfWeek) : Schedule(weekStart)

/** N_TIMES_PER_WEEK: due until it was done timesPerWeek times in the week. */
class WeeklyCountSchedule(@JvmField val timesPerWeek: Int, weekStart: DayOfWeek) : Schedule(weekStart)

/** DAYS_OF_WEEK: due on the given days. */
class DaysOfWeekSchedule(@JvmField val days: Set<DayOfWeek>, weekStart: DayOfWeek) : Schedule(weekStart)

/** EVERY_N_DAYS: due on startDate and every intervalDays after it. */
class EveryNDaysSchedule(@JvmField val intervalDays: Int, @JvmField val startDate: LocalDate, weekStart: DayOfWeek) :
    Schedule(weekStart)
