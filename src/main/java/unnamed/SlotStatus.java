package unnamed;

/** A slot's answer on the Today screen; UNKNOWN is still pending. */
public enum SlotStatus {
    COMPLETED,
    MISSED,
    SKIPPED,
    UNKNOWN
}
