package unnamed

/**
 * A row of the schedules table, one per habit. weekStart is an ISO day number (1 is MONDAY);
 * daysOfWeekMask holds bit (day - 1) for each day of a DAYS_OF_WEEK schedule.
 */
data class ScheduleEntity(
    @JvmField val habitId: Long,
    @JvmField val kind: String,
    @JvmField val timesPerWeek: Int?,
    @JvmField val dayOfWeek: Int?,
    @JvmField val dayOfMonth: Int?,
    @JvmField val intervalDays: Int?,
    @JvmField val anchorDate: String?,
    @JvmField val weekStart: Int,
    @JvmField val daysOfWeekMask: Int?,
)
