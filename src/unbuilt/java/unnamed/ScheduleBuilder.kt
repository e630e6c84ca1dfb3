/*
 * Turns a list of entries into grouped day schedules for one date. Enabled entries with a stored
 * schedule record are built into days through ScheduleUtils. Each day is then classified by its
 * slots and the window's cutoff into one of three statuses. Days are sorted per status and wrapped
 * into non-empty groups inside a ScheduleResult, together with the repository's zone, the
 * summary's date and details, and the window bounds.
 */
package unnamed

import java.time.Instant

internal class ScheduleBuilder(
    private val summary: HabitItem,
    private val repository: ReminderRepository,
) : suspend (List<Entry>, List<*>, List<*>, Set<*>, TimeWindow) -> ScheduleResult {

    override suspend fun invoke(
        items: List<Entry>,
        startDays: List<*>,
        endDays: List<*>,
        seen: Set<*>,
        window: TimeWindow,
    ): ScheduleResult {
        val zoneState = repository.zoneState
        val request = ReminderRequest(startDays, endDays, summary.date)
        val collected = ArrayList<DaySchedule>()
        // Disabled entries and entries without a schedule record never produce a day, and buildDay
        // may also return null.
        for (entry in items.filter { !it.disabled }) {
            val record = repository.store.findSchedule(entry.id)
            val day = if (record == null) {
                null
            } else {
                ScheduleUtils.buildDay(entry, record, repository.store.findHistory(entry.id), request)
            }
            if (day != null) {
                collected.add(day)
            }
        }

        val days: List<DaySchedule> = collected
        val date = summary.date
        val zone = (zoneState.value as ZoneProvider).zone()
        val cutoff = window.cutoff
        val statuses = days.map { day ->
            val pending = day.slots.filter { it.status === ItemStatus.UNKNOWN }
            // A day with no UNKNOWN slots becomes a DueDay at its earliest minute, and it lands in
            // the DONE group below.
            val status = if (pending.isEmpty()) {
                DueDay(day.slots.mapNotNull { it.minute }.minOrNull())
            } else {
                val timed = pending.map { slot ->
                    val timestamp = slot.timestamp
                    val minute = slot.minute
                    // Epoch millis take precedence over a minute offset. Minute 540 on the summary
                    // date becomes midnight plus nine hours in the zone, and a slot with neither
                    // value gets null.
                    slot to if (timestamp != null) {
                        Instant.ofEpochMilli(timestamp)
                    } else if (minute == null) {
                        null
                    } else {
                        date.atStartOfDay(zone).plusMinutes(minute.toLong()).toInstant()
                    }
                }
                val past = timed.filter {
                    val time = it.second
                    // Untimed slots count as already past the cutoff.
                    time == null || !time.isAfter(cutoff)
                }
                if (past.isNotEmpty()) {
                    // A due slot without a minute leaves the day unranked
                    val untimed = past.any { it.first.minute == null }
                    LaterDay(past.mapNotNull { it.first.minute }.minOrNull().takeUnless { untimed })
                } else {
                    // This is reached only when every pending slot has a time after the cutoff, so
                    // min never sees an empty list.
                    DoneDay(timed.mapNotNull { it.second }.min())
                }
            }
            day to status
        }

        // LaterDay feeds NOW, DoneDay feeds LATER and DueDay feeds DONE. Each list is sorted by
        // its own comparator before the pairs are reduced to days.
        val nowPairs = statuses.mapNotNull { (day, status) -> (status as? LaterDay)?.let { day to it.minute } }
        val now = nowPairs.sortedWith(SecondComparator(OrderComparator(1), 0)).map { it.first }

        val laterPairs = statuses.mapNotNull { (day, status) -> (status as? DoneDay)?.let { day to it.time } }
        val later = laterPairs.sortedWith(EntryComparator(12)).map { it.first }

        val donePairs = statuses.mapNotNull { (day, status) -> (status as? DueDay)?.let { day to it.minute } }
        val done = donePairs.sortedWith(SecondComparator(OrderComparator(1), 1)).map { it.first }

        // Empty groups are left out, so the group list holds between zero and three groups.
        return ScheduleResult(
            days,
            listOf(
                ScheduleGroup(GroupKind.NOW, now).takeIf { now.isNotEmpty() },
                ScheduleGroup(GroupKind.LATER, later).takeIf { later.isNotEmpty() },
                ScheduleGroup(GroupKind.DONE, done).takeIf { done.isNotEmpty() },
            ).filterNotNull(),
            seen,
            (zoneState.value as ZoneProvider).zone(),
            summary.date,
            summary.details,
            window.start,
            window.end,
        )
    }
}
