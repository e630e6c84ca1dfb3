/*
 * One value per habit row, stored in SlotInfo.status.
 */
package unnamed;

/** The summary of a habit's slots, in the order SlotStatusRow reads them (the last two read as pending). */
public enum StatusKind {
    ALL_COMPLETED,
    PARTIAL,
    ANY_MISSED,
    ALL_SKIPPED,
    PENDING,
    SNOOZED
}
