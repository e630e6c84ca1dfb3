package unnamed

import java.time.ZoneId

// One enabled reminder slot of a habit, with the habit's schedule and the zone its times are in.
data class SlotSchedule(
    val habitId: Long,
    val slotId: Long,
    val minuteOfDay: Int,
    val schedule: Schedule,
    val zone: ZoneId,
)
