package com.gartelor.constanza.core.data;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import unnamed.HabitQueryUseCase;
import unnamed.LogUseCase;
import unnamed.OccurrenceUseCase;
import unnamed.ReminderUseCase;
import unnamed.ScheduleUseCase;

/**
 * Declares the five DAOs the app reads; AppDatabase_Impl builds each one.
 */
public abstract class AppDatabase extends RoomDatabase {
    public abstract HabitQueryUseCase habitDao();

    public abstract ScheduleUseCase scheduleDao();

    public abstract ReminderUseCase reminderSlotDao();

    public abstract LogUseCase entryDao();

    public abstract OccurrenceUseCase reminderOccurrenceDao();

    /** Opens the app's database file through Room's builder; the app keeps one instance. */
    public static AppDatabase open(Context context) {
        return Room.databaseBuilder(context, AppDatabase.class, "constanza.db").build();
    }
}
