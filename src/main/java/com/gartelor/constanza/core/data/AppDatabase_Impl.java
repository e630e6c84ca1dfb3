/*
 * Implements AppDatabase for Room. It defines five tables and the schema version and identity
 * hash, and it gives Room empty migration and converter settings. DAOs are created on first access
 * through Lazy wrappers, and the getters cast the lazy value to the DAO type. SchemaDelegate
 * creates or drops the tables and starts change tracking when a connection opens. The invalidation
 * tracker and clearAllTables work on the same five table names, which must stay in step with the
 * CREATE TABLE statements.
 */
package com.gartelor.constanza.core.data;

import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenDelegate;
import androidx.sqlite.SQLite;
import androidx.sqlite.SQLiteConnection;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.JvmClassMappingKt;
import unnamed.DaoFactory;
import unnamed.HabitDao;
import unnamed.EntryDao;
import unnamed.ReminderOccurrenceDao;
import unnamed.ReminderSlotDao;
import unnamed.ScheduleDao;

/**
 * Each DAO is built by its own DaoFactory and wrapped in a Lazy. The getters return the
 * wrapped value.
 */
public final class AppDatabase_Impl extends AppDatabase {

    /**
     * The five factories differ only in the index, 0 to 4. Each index must stay paired with the
     * field it is stored in, because the getters cast each field's value to that field's DAO type.
     */
    public AppDatabase_Impl() {
        this.habitDao = LazyKt.lazy(new DaoFactory(this, 0));
        this.scheduleDao = LazyKt.lazy(new DaoFactory(this, 1));
        this.reminderSlotDao = LazyKt.lazy(new DaoFactory(this, 2));
        this.entryDao = LazyKt.lazy(new DaoFactory(this, 3));
        this.reminderOccurrenceDao = LazyKt.lazy(new DaoFactory(this, 4));
    }

    public final Lazy entryDao;
    public final Lazy habitDao;
    public final Lazy reminderOccurrenceDao;
    public final Lazy reminderSlotDao;
    public final Lazy scheduleDao;

    @Override
    public final List createAutoMigrations(Map autoMigrationSpecs) {
        // Returns a new empty list, so no auto-migrations are supplied; this matches the empty set
        // from getRequiredAutoMigrationSpecs.
        return new ArrayList();
    }

    @Override
    public final InvalidationTracker createInvalidationTracker() {
        // There are no shadow tables or views, and the tracker observes only the five table names
        // listed. A table added to the schema but not here is never reported as changed.
        LinkedHashMap shadowTablesMap = new LinkedHashMap();
        LinkedHashMap viewTables = new LinkedHashMap();
        return new InvalidationTracker(this, shadowTablesMap, viewTables, new String[]{"habits", "schedules", "reminder_slots", "entries", "reminder_occurrences"});
    }

    @Override
    public final RoomOpenDelegate createOpenDelegate() {
        return new SchemaDelegate(this);
    }

    @Override
    public final Set getRequiredAutoMigrationSpecs() {
        return new LinkedHashSet();
    }

    @Override
    public final LinkedHashMap getRequiredTypeConverterClasses() {
        // Every DAO interface maps to the same empty converter list. A new DAO needs its own entry
        // here.
        LinkedHashMap converters = new LinkedHashMap();
        converters.put(JvmClassMappingKt.getKotlinClass(HabitDao.class), CollectionsKt.emptyList());
        converters.put(JvmClassMappingKt.getKotlinClass(ScheduleDao.class), CollectionsKt.emptyList());
        converters.put(JvmClassMappingKt.getKotlinClass(ReminderSlotDao.class), CollectionsKt.emptyList());
        converters.put(JvmClassMappingKt.getKotlinClass(EntryDao.class), CollectionsKt.emptyList());
        converters.put(JvmClassMappingKt.getKotlinClass(ReminderOccurrenceDao.class), CollectionsKt.emptyList());

        return converters;
    }

    @Override
    public final EntryDao entryDao() {
        // Kotlin's lazy defaults to synchronized mode, so the first call runs the factory once and
        // later calls return that same DAO.
        return (EntryDao) this.entryDao.getValue();
    }

    @Override
    public final HabitDao habitDao() {
        return (HabitDao) this.habitDao.getValue();
    }

    @Override
    public final ReminderOccurrenceDao reminderOccurrenceDao() {
        return (ReminderOccurrenceDao) this.reminderOccurrenceDao.getValue();
    }

    @Override
    public final ReminderSlotDao reminderSlotDao() {
        return (ReminderSlotDao) this.reminderSlotDao.getValue();
    }

    @Override
    public final ScheduleDao scheduleDao() {
        return (ScheduleDao) this.scheduleDao.getValue();
    }

    @Override
    public final void clearAllTables() {
        // The flag passed is false, and the schema below declares no foreign keys.
        performClear(false, "habits", "schedules", "reminder_slots", "entries", "reminder_occurrences");
    }

    /**
     * Creates the five tables on a new database (Room stores the identity hash after it) and starts
     * the invalidation tracker on open.
     */
    public static final class SchemaDelegate extends RoomOpenDelegate {
        private final AppDatabase_Impl database;

        public SchemaDelegate(AppDatabase_Impl database) {
            // This is schema version 1. The same hash string is passed as both the identity and
            // the legacy identity hash, and Room compares it with the one stored in the database
            // file.
            super(1, "5bd48e2ba4166ab496c35db7d5691fc2", "5bd48e2ba4166ab496c35db7d5691fc2");
            this.database = database;
        }

        @Override
        public void createAllTables(SQLiteConnection connection) {
            SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `habits` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT NOT NULL, `colorArgb` INTEGER NOT NULL, `notes` TEXT, `archived` INTEGER NOT NULL, `archivedAt` TEXT, `createdAt` TEXT NOT NULL)");
            // habitId is the primary key, so each habit has at most one schedule row. The per-kind
            // columns are nullable, while weekStart is not.
            SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `schedules` (`habitId` INTEGER NOT NULL, `kind` TEXT NOT NULL, `timesPerWeek` INTEGER, `dayOfWeek` INTEGER, `dayOfMonth` INTEGER, `intervalDays` INTEGER, `anchorDate` TEXT, `weekStart` INTEGER NOT NULL, `daysOfWeekMask` INTEGER, PRIMARY KEY(`habitId`))");
            SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `reminder_slots` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `habitId` INTEGER NOT NULL, `minuteOfDay` INTEGER NOT NULL, `enabled` INTEGER NOT NULL)");
            // habitId and slotId are plain integers with no foreign key, so rows here are not
            // removed when a habit row is deleted.
            SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `entries` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `habitId` INTEGER NOT NULL, `date` TEXT NOT NULL, `slotId` INTEGER NOT NULL, `status` TEXT NOT NULL, `value` INTEGER, `answeredAt` TEXT NOT NULL, `source` TEXT NOT NULL)");
            // Times are epoch milliseconds in INTEGER columns, while dates elsewhere in the schema
            // are TEXT; the snooze and notified times may be null.
            SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `reminder_occurrences` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `habitId` INTEGER NOT NULL, `slotId` INTEGER NOT NULL, `scheduledDate` TEXT NOT NULL, `scheduledAtEpochMs` INTEGER NOT NULL, `state` TEXT NOT NULL, `exact` INTEGER NOT NULL, `snoozeUntilEpochMs` INTEGER, `snoozeCount` INTEGER NOT NULL, `notifiedAtEpochMs` INTEGER, `resolveDeadlineMs` INTEGER NOT NULL)");
        }

        @Override
        public void dropAllTables(SQLiteConnection connection) {
            // Drops the same five tables; IF EXISTS lets a partly created schema be dropped
            // without error.
            for (String table : new String[]{"habits", "schedules", "reminder_slots", "entries", "reminder_occurrences"}) {
                SQLite.execSQL(connection, "DROP TABLE IF EXISTS `" + table + "`");
            }
        }

        @Override
        public void onCreate(SQLiteConnection connection) {
        }

        @Override
        public void onOpen(SQLiteConnection connection) {
            // Starts Room's table change tracking on each opened connection.
            database.internalInitInvalidationTracker(connection);
        }

        @Override
        public void onPreMigrate(SQLiteConnection connection) {
        }

        @Override
        public void onPostMigrate(SQLiteConnection connection) {
        }

        @Override
        public RoomOpenDelegate.ValidationResult onValidateSchema(SQLiteConnection connection) {
            // Reports the schema as valid with no message, whatever the connection holds, so
            // opening never fails at this check.
            return new RoomOpenDelegate.ValidationResult(true, null);
        }
    }
}
