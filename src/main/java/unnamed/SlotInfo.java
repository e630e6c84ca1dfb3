/*
 * Carries one habit's display data for the Today screen: its colour as an ARGB int, the summary
 * status, the day's slots and whether the row is expanded.
 */
package unnamed;

import java.util.List;

/** One habit on the Today screen with its slots for the shown day. */
public final class SlotInfo {
    public final long id;
    public final String name;
    public final int colorArgb;
    public final StatusKind status;
    public final List<SlotItem> slots;
    public final boolean expanded;

    public SlotInfo(long id, String name, int colorArgb, StatusKind status, List<SlotItem> slots, boolean expanded) {
        this.id = id;
        this.name = name;
        this.colorArgb = colorArgb;
        this.status = status;
        this.slots = slots;
        this.expanded = expanded;
    }
}
