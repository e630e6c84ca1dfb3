/*
 * Room's lazy DAO fields call invoke when first needed. The index picks the class: 0 habits, 1
 * schedules, 2 reminder slots, 3 entries, and anything else reminder occurrences. Each invoke
 * builds a new DAO over the same database.
 */
package unnamed;

import androidx.room.RoomDatabase;

import kotlin.jvm.functions.Function0;

/** Builds the DAO of the given index for AppDatabase_Impl's lazy fields. */
public final class DaoFactory implements Function0<Object> {
    public final RoomDatabase database;
    public final int index;

    public DaoFactory(RoomDatabase database, int index) {
        this.database = database;
        this.index = index;
    }

    @Override
    public Object invoke() {
        switch (index) {
            case 0:
                return new HabitDao_Impl(database);
            case 1:
                return new ScheduleDao_Impl(database);
            case 2:
                return new ReminderSlotDao_Impl(database);
            case 3:
                return new EntryDao_Impl(database);
            default:
                // Every index outside 0 to 3, negative ones included, lands here.
                return new ReminderOccurrenceDao_Impl(database);
        }
    }
}
