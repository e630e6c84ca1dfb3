package unnamed

import com.gartelor.constanza.core.data.AppDatabase

/** The DAOs the occurrence planner (AlarmScheduler) reads. */
class Repositories(
    @JvmField val reminderDao: HabitQueryUseCase,
    @JvmField val windowDao: ScheduleUseCase,
    @JvmField val slotDao: ReminderUseCase,
    @JvmField val occurrenceDao: OccurrenceUseCase_Impl,
) {
    companion object {
        @JvmStatic
        fun of(db: AppDatabase) = Repositories(
            db.habitDao(), db.scheduleDao(), db.reminderSlotDao(), db.reminderOccurrenceDao() as OccurrenceUseCase_Impl
        )
    }
}

/** The DAOs the reminder scheduler, notifier and answer code read. */
class ReminderDataStore(
    @JvmField val occurrences: OccurrenceUseCase_Impl,
    @JvmField val reminders: ScheduleUseCase,
    @JvmField val habits: HabitQueryUseCase,
    @JvmField val slots: ReminderUseCase,
) {
    companion object {
        @JvmStatic
        fun of(db: AppDatabase) = ReminderDataStore(
            db.reminderOccurrenceDao() as OccurrenceUseCase_Impl, db.scheduleDao(), db.habitDao(), db.reminderSlotDao()
        )
    }
}
