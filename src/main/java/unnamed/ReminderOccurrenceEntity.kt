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
) {
    // The names the reminder scheduler reads.
    val reminderId: Long get() = habitId
    val occurrenceKey: Long get() = slotId
    val scheduledLocalDate: String get() = scheduledDate
    val fireAtEpochMillis: Long get() = scheduledAtEpochMs
    // A stored copy rather than a getter, so callers can smart-cast it after a null check.
    @JvmField val snoozedUntilEpochMillis: Long? = snoozeUntilEpochMs

    /** The copy the occurrence planner makes when it arms the occurrence. */
    fun copy(fireAt: Long, state: String, expiresAt: Long) =
        copy(scheduledAtEpochMs = fireAt, state = state, resolveDeadlineMs = expiresAt)
}

typealias Occurrence = ReminderOccurrenceEntity
typealias ReminderOccurrence = ReminderOccurrenceEntity
