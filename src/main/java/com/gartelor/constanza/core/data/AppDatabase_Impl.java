package com.gartelor.constanza.core.data;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import unnamed.ClassRef;
import unnamed.ClassRefs;
import unnamed.DaoFactory;
import unnamed.DatabaseDelegate;
import unnamed.HabitQueryUseCase;
import unnamed.LazyValue;
import unnamed.LogUseCase;
import unnamed.NoConverters;
import unnamed.OccurrenceUseCase;
import unnamed.ReminderUseCase;
import unnamed.ScheduleUseCase;
import unnamed.SchemaDelegate;
import unnamed.TableTracker;

/**
 * Each DAO is built by its own DaoFactory and wrapped in a LazyValue. The getters return the
 * wrapped value.
 */
public final class AppDatabase_Impl extends AppDatabase {

    public AppDatabase_Impl() {
        // Each DAO gets a distinct integer from 0 to 4. The field fed by each index must stay
        // paired with the getter that reads it.
        DaoFactory factory = new DaoFactory(this, 0);
        this.habitDao = new LazyValue(factory);
        DaoFactory factory1 = new DaoFactory(this, 1);
        this.scheduleDao = new LazyValue(factory1);
        DaoFactory factory2 = new DaoFactory(this, 2);
        this.reminderSlotDao = new LazyValue(factory2);
        DaoFactory factory3 = new DaoFactory(this, 3);
        this.entryDao = new LazyValue(factory3);
        DaoFactory factory4 = new DaoFactory(this, 4);
        this.reminderOccurrenceDao = new LazyValue(factory4);
    }

    public final LazyValue entryDao;
    public final LazyValue habitDao;
    public final LazyValue reminderOccurrenceDao;
    public final LazyValue reminderSlotDao;
    public final LazyValue scheduleDao;

    @Override
    public final List createAutoMigrations(LinkedHashMap autoMigrationSpecs) {
        // No auto-migrations are declared, so this always returns an empty list.
        return new ArrayList();
    }

    @Override
    public final TableTracker createInvalidationTracker() {
        LinkedHashMap shadowTablesMap = new LinkedHashMap();
        LinkedHashMap viewTables = new LinkedHashMap();
        // Only these five table names go to the tracker, with no shadow or view tables. A new
        // table has to be added to this array.
        return new TableTracker(this, shadowTablesMap, viewTables, new String[]{"habits", "schedules", "reminder_slots", "entries", "reminder_occurrences"});
    }

    @Override
    public final DatabaseDelegate createOpenHelper() {
        return new SchemaDelegate(this);
    }

    @Override
    public final Set getRequiredAutoMigrationSpecs() {
        return new LinkedHashSet();
    }

    @Override
    public final LinkedHashMap getRequiredTypeConverters() {
        // Every DAO interface maps to the same NoConverters entry. A new DAO needs its own entry
        // here.
        LinkedHashMap _UtilJvmKt = new LinkedHashMap();
        ClassRef key = ClassRefs.of(HabitQueryUseCase.class);
        _UtilJvmKt.put(key, NoConverters.INSTANCE);
        ClassRef key2 = ClassRefs.of(ScheduleUseCase.class);
        _UtilJvmKt.put(key2, NoConverters.INSTANCE);
        ClassRef key3 = ClassRefs.of(ReminderUseCase.class);
        _UtilJvmKt.put(key3, NoConverters.INSTANCE);
        ClassRef key4 = ClassRefs.of(LogUseCase.class);
        _UtilJvmKt.put(key4, NoConverters.INSTANCE);
        ClassRef key5 = ClassRefs.of(OccurrenceUseCase.class);
        _UtilJvmKt.put(key5, NoConverters.INSTANCE);

        return _UtilJvmKt;
    }

    @Override
    public final LogUseCase entryDao() {
        return (LogUseCase) this.entryDao.getValue();
    }

    @Override
    public final HabitQueryUseCase habitDao() {
        return (HabitQueryUseCase) this.habitDao.getValue();
    }

    @Override
    public final OccurrenceUseCase reminderOccurrenceDao() {
        return (OccurrenceUseCase) this.reminderOccurrenceDao.getValue();
    }

    @Override
    public final ReminderUseCase reminderSlotDao() {
        return (ReminderUseCase) this.reminderSlotDao.getValue();
    }

    @Override
    public final ScheduleUseCase scheduleDao() {
        return (ScheduleUseCase) this.scheduleDao.getValue();
    }
}
