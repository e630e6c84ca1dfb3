/*
 * The constants are COMPLETED, MISSED and UNKNOWN, in that order; SlotText.statusLabelRes maps
 * each one to a label.
 */
package unnamed;

/** A slot's answer on the Today screen (an EntryStatus name); UNKNOWN is still pending. */
public enum SlotStatus {
    COMPLETED,
    MISSED,
    UNKNOWN
}
