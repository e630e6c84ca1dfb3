/*
 * Immutable view data for one slot; minutes and snoozedUntil are boxed, so either may be null.
 */
package unnamed;

/** One reminder slot of a habit on the shown day: its time, its answer and any snooze. */
public final class SlotItem {
    public final long id;
    public final Integer minutes;
    public final SlotStatus status;
    public final Long snoozedUntil;

    public SlotItem(long id, Integer minutes, SlotStatus status, Long snoozedUntil) {
        this.id = id;
        this.minutes = minutes;
        this.status = status;
        this.snoozedUntil = snoozedUntil;
    }
}
