/*
 * Builds a HabitSnapshot by first awaiting the state held in the scheduler's buffer, then turning
 * each queried habit into a HabitItem with its schedule, reminder entries and log-query rows. The
 * session supplies owner and device, and the awaited state becomes the status.
 */
package unnamed

import java.time.DayOfWeek

class HabitSnapshotLoader(
    val deps: HabitDeps,
    val context: AlarmScheduler,
    val session: SessionRef,
) {
    suspend fun loadSnapshot(): HabitSnapshot? {
        val devices = awaitHabitState(context.buffer)
        val bodies = deps.query.queryHabits()
        val allCapabilities = bodies.map { head ->
            val schedule = deps.schedule.scheduleFor(head.id) ?: run {
                LogUtils.fail("Habit ", head.id, " has no schedule row; every habit gets one on create/update.")
                // This returns from loadSnapshot itself, not just the map lambda, so one habit
                // missing a schedule drops the whole snapshot.
                return null
            }
            val reminders = deps.reminders.entriesFor(head.id)
            val newest = FlowUtilsKt.runQuery(deps.logs.source, true, false, QueryFunction(3, head.id))
            // DayOfWeek.of throws unless weekStart is 1 to 7, and a row timestamp of 0 becomes
            // null in its ReminderInfo.
            HabitItem(
                head.id,
                head.name,
                head.description,
                head.color,
                head.icon,
                head.createdAt,
                head.archived,
                HabitScheduleInfo(
                    schedule.type,
                    DayOfWeek.of(schedule.weekStart).name,
                    schedule.target,
                    schedule.dayMask?.let { blob -> decodeDays(blob).map { day -> day.name } },
                    schedule.interval,
                    schedule.period,
                    schedule.label,
                ),
                reminders.map { entry -> LogEntryInfo(entry.date, entry.id, entry.count) },
                newest.map { row ->
                    ReminderInfo(
                        row.label,
                        row.timestamp.takeIf { ts -> ts != 0L },
                        row.hour,
                        row.minute,
                        row.enabled,
                        row.message,
                    )
                },
            )
        }
        // Built only after every habit mapped successfully.
        return HabitSnapshot(
            owner = session.owner().toString(),
            device = session.device().id,
            status = HabitStatusInfo(devices.state),
            habits = allCapabilities,
        )
    }
}
