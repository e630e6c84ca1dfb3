package unnamed;

import java.time.ZoneId;
import java.util.List;

/**
 * What the Today screen shows: the shown day, its due habits with their slots, and the state of the
 * notification and exact-alarm permissions.
 */
public final class TodayUiState {
    public final String dateLabel;
    public final boolean isToday;
    public final List<SlotInfo> entries;
    public final ZoneId zone;
    public final PermissionState permission;
    public final boolean exactAlarmGranted;

    public TodayUiState(String dateLabel, boolean isToday, List<SlotInfo> entries, ZoneId zone, PermissionState permission, boolean exactAlarmGranted) {
        this.dateLabel = dateLabel;
        this.isToday = isToday;
        this.entries = entries;
        this.zone = zone;
        this.permission = permission;
        this.exactAlarmGranted = exactAlarmGranted;
    }
}
