package unnamed

/** A row of the reminder_slots table: a time of day at which the habit is reminded. */
data class ReminderSlotEntity(
    @JvmField val id: Long,
    @JvmField val habitId: Long,
    @JvmField val minuteOfDay: Int,
    @JvmField val enabled: Boolean,
)
