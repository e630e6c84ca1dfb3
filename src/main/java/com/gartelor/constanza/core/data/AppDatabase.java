/*
 * Declares the Room database with one abstract accessor per DAO, implemented by AppDatabase_Impl;
 * open builds it on the file constanza.db.
 */
package com.gartelor.constanza.core.data;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import unnamed.HabitDao;
import unnamed.EntryDao;
import unnamed.ReminderOccurrenceDao;
import unnamed.ReminderSlotDao;
import unnamed.ScheduleDao;

public abstract class AppDatabase extends RoomDatabase {
    public abstract HabitDao habitDao();

    public abstract ScheduleDao scheduleDao();

    public abstract ReminderSlotDao reminderSlotDao();

    public abstract EntryDao entryDao();

    public abstract ReminderOccurrenceDao reminderOccurrenceDao();

    /** Opens the app's database file through Room's builder; the app keeps one instance. */
    public static AppDatabase open(Context context) {
        // No migrations or fallback are added, so the builder's defaults apply.
        return Room.databaseBuilder(context, AppDatabase.class, "constanza.db").build();
    }
}
