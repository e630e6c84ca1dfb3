package com.gartelor.constanza.core.data;

import unnamed.DatabaseBase;
import unnamed.HabitQueryUseCase;
import unnamed.LogUseCase;
import unnamed.OccurrenceUseCase;
import unnamed.ReminderUseCase;
import unnamed.ScheduleUseCase;

/**
 * Declares the five DAOs the app reads; AppDatabase_Impl builds each one.
 */
public abstract class AppDatabase extends DatabaseBase {
    public abstract HabitQueryUseCase habitDao();

    public abstract ScheduleUseCase scheduleDao();

    public abstract ReminderUseCase reminderSlotDao();

    public abstract LogUseCase entryDao();

    public abstract OccurrenceUseCase reminderOccurrenceDao();
}
