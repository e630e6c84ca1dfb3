package unnamed;

/** The summary of a habit's slots, in the order SlotStatusRow reads them. */
public enum StatusKind {
    ALL_COMPLETED,
    PARTIAL,
    ANY_MISSED,
    ALL_SKIPPED,
    PENDING,
    NOT_STARTED
}
