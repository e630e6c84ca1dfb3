/*
 * Bundles four DAOs so that callers can pass one object around; of takes each of them from the
 * database.
 */
package unnamed

import com.gartelor.constanza.core.data.AppDatabase

/** The DAOs the occurrence planner, the reminder scheduler, the notifier and the answer code read. */
class Repositories(
    @JvmField val habitDao: HabitDao,
    @JvmField val scheduleDao: ScheduleDao,
    @JvmField val slotDao: ReminderSlotDao,
    @JvmField val occurrenceDao: ReminderOccurrenceDao_Impl,
) {
    /**
     * The cast throws ClassCastException if reminderOccurrenceDao returns any other
     * implementation.
     */
    companion object {
        @JvmStatic
        fun of(db: AppDatabase) = Repositories(
            db.habitDao(), db.scheduleDao(), db.reminderSlotDao(), db.reminderOccurrenceDao() as ReminderOccurrenceDao_Impl
        )
    }
}
