package unnamed

/**
 * A row of the entries table: the answer for one slot of a habit on one date. status is an
 * EntryStatus name; slotId 0 means no slot.
 */
data class EntryEntity(
    @JvmField val id: Long,
    @JvmField val habitId: Long,
    @JvmField val date: String,
    @JvmField val slotId: Long,
    @JvmField val status: String,
    @JvmField val value: Int?,
    @JvmField val answeredAt: String,
    @JvmField val source: String,
)

/** True when one of the entries answers the given slot. */
fun hasRecordFor(entries: List<EntryEntity>, slotId: Long): Boolean =
    entries.any { it.slotId == slotId }
