package unnamed

/**
 * A row of the entries table: the answer for one slot of a habit on one date. status is an
 * EntryStatus name; slotId 0 means no slot.
 */
data class ReminderEntity(
    @JvmField val id: Long,
    @JvmField val habitId: Long,
    @JvmField val date: String,
    @JvmField val slotId: Long,
    @JvmField val status: String,
    @JvmField val value: Int?,
    @JvmField val answeredAt: String,
    @JvmField val source: String,
)

/** The entry row under the names the reminder sweep builds it with. */
fun AttemptRecord(
    id: Long,
    reminderId: Long,
    scheduledLocalDate: String,
    occurrenceId: Long,
    status: String,
    value: Int?,
    occurredAt: String,
    triggerSource: String,
) = ReminderEntity(id, reminderId, scheduledLocalDate, occurrenceId, status, value, occurredAt, triggerSource)

/** True when one of the entries answers the given slot. */
fun hasRecordFor(entries: List<*>, slotId: Long): Boolean =
    entries.any { (it as ReminderEntity).slotId == slotId }
