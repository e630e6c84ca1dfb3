package unnamed

/** A row of the reminder_occurrences table: one slot of a habit on one date, and its alarm. */
data class ReminderOccurrenceEntity(
    @JvmField val id: Long,
    @JvmField val habitId: Long,
    @JvmField val slotId: Long,
    @JvmField val scheduledDate: String,
    @JvmField val scheduledAtEpochMs: Long,
    @JvmField val state: String,
    @JvmField val exact: Boolean,
    @JvmField val snoozeUntilEpochMs: Long?,
    @JvmField val snoozeCount: Int,
    @JvmField val notifiedAtEpochMs: Long?,
    @JvmField val resolveDeadlineMs: Long,
)
