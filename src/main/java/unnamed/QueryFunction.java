/*
 * Maps one long key to one SQL action on a SQLite connection: reading rows of entries, habits,
 * reminder_occurrences, reminder_slots or schedules into entity objects, or deleting habits,
 * occurrences and slots. An instance is built with a kind and a key, then invoke is called with a
 * connection. invoke binds the key as the statement's only parameter, looks up column positions by
 * name, steps through the result and converts each row into an entity. List queries collect every
 * row, single-row queries read only the first row, and deletes step once. The two final fields are
 * the only state, so repeated invokes on one instance run the same statement with the same key.
 */
package unnamed;

import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import static androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow;

/**
 * Runs one of several actions chosen by queryKind, all driven by the same long argument. Kinds 3
 * to 13 each prepare one SQL statement on the connection passed in, and always
 * close it before returning.
 */
public final class QueryFunction implements Function1<SQLiteConnection, Object> {
    /**
     * Chooses the branch of invoke's switch. No check is made here, so any int is accepted at
     * construction.
     */
    public final int queryKind;
    /**
     * The only value bound into each statement. It is matched against a habitId column for kinds
     * 3, 4, 7, 8, 11 and 13, and against an id column for kinds 5, 6, 9, 10 and 12.
     */
    public final long argument;

    /**
     * Stores both values unchanged; together they fully decide what a later invoke does.
     */
    public QueryFunction(int queryKind, long argument) {
        this.queryKind = queryKind;
        this.argument = argument;
    }

    /**
     * Kinds 6, 7, 9 and 12 produce no value and return unit; so does a kind outside 3 to 13.
     * Kinds 5, 10 and 13 return null when no row matches.
     */
    @Override
    public final Object invoke(SQLiteConnection connection) {
        // Result of kind 10. Java requires it to be definitely assigned before use, so both the
        // row and no-row branches set it.
        ReminderOccurrenceEntity occurrence;
        // Stays null unless kind 13 finds a row whose daysOfWeekMask column is not NULL.
        Integer daysOfWeekMask = null;
        // Shared by kinds 5 and 13. It starts null, so a query that finds no row hands back null;
        // otherwise it holds a HabitEntity or a ScheduleEntity.
        Object habitRow = null;
        long key = this.argument;
        switch (this.queryKind) {
            case 3: {
                // Returns every matching row in the order SQLite yields it, because the query has
                // no ORDER BY.
                SQLiteStatement statement = connection.prepare("SELECT * FROM entries WHERE habitId = ?");
                try {
                    // Parameter positions are 1-based, so 1 is the single ? in the SQL.
                    statement.bindLong(1, key);
                    // Column positions are resolved by name once, before stepping, so the loop
                    // reads by index. A result lacking any of these columns throws here, before
                    // any row is read, and the finally block still closes the statement.
                    int idIndex = getColumnIndexOrThrow(statement, "id");
                    int habitIdIndex = getColumnIndexOrThrow(statement, "habitId");
                    int dateIndex = getColumnIndexOrThrow(statement, "date");
                    int slotIdIndex = getColumnIndexOrThrow(statement, "slotId");
                    int statusIndex = getColumnIndexOrThrow(statement, "status");
                    int valueIndex = getColumnIndexOrThrow(statement, "value");
                    int answeredAtIndex = getColumnIndexOrThrow(statement, "answeredAt");
                    int sourceIndex = getColumnIndexOrThrow(statement, "source");
                    // Returned as is when no row matches, so callers get an empty list, not null.
                    ArrayList entries = new ArrayList();
                    // step returns true once per row and false after the last row, which ends the
                    // loop.
                    while (statement.step()) {
                        long id = statement.getLong(idIndex);
                        long habitId = statement.getLong(habitIdIndex);
                        String date = statement.getText(dateIndex);
                        long slotId = statement.getLong(slotIdIndex);
                        String status = statement.getText(statusIndex);
                        // value is nullable, so NULL becomes null rather than 0. A stored 5
                        // becomes Integer 5, and an out-of-range 2147483648 wraps to -2147483648
                        // through the int cast.
                        Integer entryValue = statement.isNull(valueIndex) ? null : Integer.valueOf((int) statement.getLong(valueIndex));
                        String answeredAt = statement.getText(answeredAtIndex);
                        String source = statement.getText(sourceIndex);
                        entries.add(new EntryEntity(id, habitId, date, slotId, status, entryValue, answeredAt, source));
                    }
                    // The list is complete before the finally block closes the statement, so
                    // closing does not change what is returned.
                    return entries;
                } finally {
                    // Runs on a normal return and on any exception, so the prepared statement is
                    // released either way.
                    statement.close();
                }
            }
            case 4: {
                // Same SQL and row mapping as kind 3, so the two kinds give equal lists for the
                // same key.
                SQLiteStatement statement = connection.prepare("SELECT * FROM entries WHERE habitId = ?");
                try {
                    statement.bindLong(1, key);
                    int idIndex = getColumnIndexOrThrow(statement, "id");
                    int habitIdIndex = getColumnIndexOrThrow(statement, "habitId");
                    int dateIndex = getColumnIndexOrThrow(statement, "date");
                    int slotIdIndex = getColumnIndexOrThrow(statement, "slotId");
                    int statusIndex = getColumnIndexOrThrow(statement, "status");
                    int valueIndex = getColumnIndexOrThrow(statement, "value");
                    int answeredAtIndex = getColumnIndexOrThrow(statement, "answeredAt");
                    int sourceIndex = getColumnIndexOrThrow(statement, "source");
                    ArrayList entries = new ArrayList();
                    while (statement.step()) {
                        long id = statement.getLong(idIndex);
                        long habitId = statement.getLong(habitIdIndex);
                        String date = statement.getText(dateIndex);
                        long slotId = statement.getLong(slotIdIndex);
                        String status = statement.getText(statusIndex);
                        Integer entryValue = statement.isNull(valueIndex) ? null : Integer.valueOf((int) statement.getLong(valueIndex));
                        String answeredAt = statement.getText(answeredAtIndex);
                        String source = statement.getText(sourceIndex);
                        entries.add(new EntryEntity(id, habitId, date, slotId, status, entryValue, answeredAt, source));
                    }
                    return entries;
                } finally {
                    statement.close();
                }
            }
            case 5: {
                SQLiteStatement statement = connection.prepare("SELECT * FROM habits WHERE id = ?");
                try {
                    statement.bindLong(1, key);
                    int idIndex = getColumnIndexOrThrow(statement, "id");
                    int nameIndex = getColumnIndexOrThrow(statement, "name");
                    int colorArgbIndex = getColumnIndexOrThrow(statement, "colorArgb");
                    int notesIndex = getColumnIndexOrThrow(statement, "notes");
                    int archivedIndex = getColumnIndexOrThrow(statement, "archived");
                    int archivedAtIndex = getColumnIndexOrThrow(statement, "archivedAt");
                    int createdAtIndex = getColumnIndexOrThrow(statement, "createdAt");
                    // A single step reads only the first matching row. If there is none, habitRow
                    // keeps its initial null.
                    if (statement.step()) {
                        long id = statement.getLong(idIndex);
                        String name = statement.getText(nameIndex);
                        // Narrowed from long to int, so a stored 4294967295 becomes -1.
                        int colorArgb = (int) statement.getLong(colorArgbIndex);
                        // notes and archivedAt go through isNull first; name and createdAt are
                        // read as text without that check.
                        String notes = statement.isNull(notesIndex) ? null : statement.getText(notesIndex);
                        // Any non-zero stored integer counts as archived: 1 or 2 give true, and 0
                        // gives false.
                        boolean archived = ((int) statement.getLong(archivedIndex)) != 0;
                        String archivedAt = statement.isNull(archivedAtIndex) ? null : statement.getText(archivedAtIndex);
                        habitRow = new HabitEntity(id, name, colorArgb, notes, archived, archivedAt, statement.getText(createdAtIndex));
                    }
                    return habitRow;
                } finally {
                    statement.close();
                }
            }
            case 6: {
                // The delete runs completely on one step call. The number of rows it removed is
                // not read.
                SQLiteStatement statement = connection.prepare("DELETE FROM habits WHERE id = ?");
                try {
                    statement.bindLong(1, key);
                    statement.step();
                    // A break inside the try still runs the finally block before leaving the
                    // switch, and then invoke returns unit.
                    break;
                } finally {
                    statement.close();
                }
            }
            case 7: {
                // Matches on habitId, so all occurrences of one habit go at once. Kind 9 instead
                // removes a single occurrence by id.
                SQLiteStatement statement = connection.prepare("DELETE FROM reminder_occurrences WHERE habitId = ?");
                try {
                    statement.bindLong(1, key);
                    statement.step();
                    break;
                } finally {
                    statement.close();
                }
            }
            case 8: {
                SQLiteStatement statement = connection.prepare("SELECT * FROM reminder_occurrences WHERE habitId = ?");
                try {
                    statement.bindLong(1, key);
                    int idIndex = getColumnIndexOrThrow(statement, "id");
                    int habitIdIndex = getColumnIndexOrThrow(statement, "habitId");
                    int slotIdIndex = getColumnIndexOrThrow(statement, "slotId");
                    int scheduledDateIndex = getColumnIndexOrThrow(statement, "scheduledDate");
                    // The EpochMs and Ms columns are read as raw longs and passed to the entity
                    // without conversion.
                    int scheduledAtIndex = getColumnIndexOrThrow(statement, "scheduledAtEpochMs");
                    int stateIndex = getColumnIndexOrThrow(statement, "state");
                    int exactIndex = getColumnIndexOrThrow(statement, "exact");
                    int snoozeUntilIndex = getColumnIndexOrThrow(statement, "snoozeUntilEpochMs");
                    int snoozeCountIndex = getColumnIndexOrThrow(statement, "snoozeCount");
                    int notifiedAtIndex = getColumnIndexOrThrow(statement, "notifiedAtEpochMs");
                    int resolveDeadlineIndex = getColumnIndexOrThrow(statement, "resolveDeadlineMs");
                    ArrayList occurrences = new ArrayList();
                    while (statement.step()) {
                        long id = statement.getLong(idIndex);
                        long habitId = statement.getLong(habitIdIndex);
                        long slotId = statement.getLong(slotIdIndex);
                        String scheduledDate = statement.getText(scheduledDateIndex);
                        long scheduledAt = statement.getLong(scheduledAtIndex);
                        String state = statement.getText(stateIndex);
                        // Non-zero storage maps to true and 0 to false.
                        boolean exact = ((int) statement.getLong(exactIndex)) != 0;
                        // snoozeUntil and notifiedAt become null when their columns are NULL.
                        // scheduledAt and resolveDeadline are read as plain longs without an
                        // isNull check.
                        Long snoozeUntil = statement.isNull(snoozeUntilIndex) ? null : Long.valueOf(statement.getLong(snoozeUntilIndex));
                        // Narrowed from long to int, so values beyond the int range wrap.
                        int snoozeCount = (int) statement.getLong(snoozeCountIndex);
                        Long notifiedAt = statement.isNull(notifiedAtIndex) ? null : Long.valueOf(statement.getLong(notifiedAtIndex));
                        long resolveDeadline = statement.getLong(resolveDeadlineIndex);
                        occurrences.add(new ReminderOccurrenceEntity(id, habitId, slotId, scheduledDate, scheduledAt, state, exact, snoozeUntil, snoozeCount, notifiedAt, resolveDeadline));
                    }
                    return occurrences;
                } finally {
                    statement.close();
                }
            }
            case 9: {
                SQLiteStatement statement = connection.prepare("DELETE FROM reminder_occurrences WHERE id = ?");
                try {
                    statement.bindLong(1, key);
                    statement.step();
                    break;
                } finally {
                    statement.close();
                }
            }
            case 10: {
                // Same columns and mapping as kind 8, but keyed by id; it returns one entity or
                // null instead of a list.
                SQLiteStatement statement = connection.prepare("SELECT * FROM reminder_occurrences WHERE id = ?");
                try {
                    statement.bindLong(1, key);
                    int idIndex = getColumnIndexOrThrow(statement, "id");
                    int habitIdIndex = getColumnIndexOrThrow(statement, "habitId");
                    int slotIdIndex = getColumnIndexOrThrow(statement, "slotId");
                    int scheduledDateIndex = getColumnIndexOrThrow(statement, "scheduledDate");
                    int scheduledAtIndex = getColumnIndexOrThrow(statement, "scheduledAtEpochMs");
                    int stateIndex = getColumnIndexOrThrow(statement, "state");
                    int exactIndex = getColumnIndexOrThrow(statement, "exact");
                    int snoozeUntilIndex = getColumnIndexOrThrow(statement, "snoozeUntilEpochMs");
                    int snoozeCountIndex = getColumnIndexOrThrow(statement, "snoozeCount");
                    int notifiedAtIndex = getColumnIndexOrThrow(statement, "notifiedAtEpochMs");
                    int resolveDeadlineIndex = getColumnIndexOrThrow(statement, "resolveDeadlineMs");
                    // Only the first row is read; any further rows are ignored.
                    if (statement.step()) {
                        long id = statement.getLong(idIndex);
                        long habitId = statement.getLong(habitIdIndex);
                        long slotId = statement.getLong(slotIdIndex);
                        String scheduledDate = statement.getText(scheduledDateIndex);
                        long scheduledAt = statement.getLong(scheduledAtIndex);
                        String state = statement.getText(stateIndex);
                        boolean exact = ((int) statement.getLong(exactIndex)) != 0;
                        Long snoozeUntil = statement.isNull(snoozeUntilIndex) ? null : Long.valueOf(statement.getLong(snoozeUntilIndex));
                        int snoozeCount = (int) statement.getLong(snoozeCountIndex);
                        Long notifiedAt = statement.isNull(notifiedAtIndex) ? null : Long.valueOf(statement.getLong(notifiedAtIndex));
                        long resolveDeadline = statement.getLong(resolveDeadlineIndex);
                        occurrence = new ReminderOccurrenceEntity(id, habitId, slotId, scheduledDate, scheduledAt, state, exact, snoozeUntil, snoozeCount, notifiedAt, resolveDeadline);
                    } else {
                        occurrence = null;
                    }
                    return occurrence;
                } finally {
                    statement.close();
                }
            }
            case 11: {
                // Collects all slots of one habit into a list, which is empty when the habit has
                // none.
                SQLiteStatement statement = connection.prepare("SELECT * FROM reminder_slots WHERE habitId = ?");
                try {
                    statement.bindLong(1, key);
                    int idIndex = getColumnIndexOrThrow(statement, "id");
                    int habitIdIndex = getColumnIndexOrThrow(statement, "habitId");
                    int minuteOfDayIndex = getColumnIndexOrThrow(statement, "minuteOfDay");
                    int enabledIndex = getColumnIndexOrThrow(statement, "enabled");
                    ArrayList slots = new ArrayList();
                    while (statement.step()) {
                        long id = statement.getLong(idIndex);
                        long habitId = statement.getLong(habitIdIndex);
                        int minuteOfDay = (int) statement.getLong(minuteOfDayIndex);
                        // Non-zero storage maps to true.
                        boolean enabled = ((int) statement.getLong(enabledIndex)) != 0;
                        // Each reminder_slots row becomes a ReminderSlotEntity. minuteOfDay is truncated to
                        // int.
                        slots.add(new ReminderSlotEntity(id, habitId, minuteOfDay, enabled));
                    }
                    return slots;
                } finally {
                    statement.close();
                }
            }
            case 12: {
                SQLiteStatement statement = connection.prepare("DELETE FROM reminder_slots WHERE id = ?");
                try {
                    statement.bindLong(1, key);
                    statement.step();
                    break;
                } finally {
                    statement.close();
                }
            }
            case 13: {
                // Only the first row is used if several schedules share the habitId.
                SQLiteStatement statement = connection.prepare("SELECT * FROM schedules WHERE habitId = ?");
                try {
                    statement.bindLong(1, key);
                    // No id column is looked up; the entity is built from habitId and the schedule
                    // fields.
                    int habitIdIndex = getColumnIndexOrThrow(statement, "habitId");
                    int kindIndex = getColumnIndexOrThrow(statement, "kind");
                    int timesPerWeekIndex = getColumnIndexOrThrow(statement, "timesPerWeek");
                    int dayOfWeekIndex = getColumnIndexOrThrow(statement, "dayOfWeek");
                    int dayOfMonthIndex = getColumnIndexOrThrow(statement, "dayOfMonth");
                    int intervalDaysIndex = getColumnIndexOrThrow(statement, "intervalDays");
                    int anchorDateIndex = getColumnIndexOrThrow(statement, "anchorDate");
                    int weekStartIndex = getColumnIndexOrThrow(statement, "weekStart");
                    int daysOfWeekMaskIndex = getColumnIndexOrThrow(statement, "daysOfWeekMask");
                    if (statement.step()) {
                        long habitId = statement.getLong(habitIdIndex);
                        String scheduleKind = statement.getText(kindIndex);
                        // Each optional field becomes null when its column is NULL. weekStart is
                        // read without that check, and kind is read as text.
                        Integer timesPerWeek = statement.isNull(timesPerWeekIndex) ? null : Integer.valueOf((int) statement.getLong(timesPerWeekIndex));
                        Integer dayOfWeek = statement.isNull(dayOfWeekIndex) ? null : Integer.valueOf((int) statement.getLong(dayOfWeekIndex));
                        Integer dayOfMonth = statement.isNull(dayOfMonthIndex) ? null : Integer.valueOf((int) statement.getLong(dayOfMonthIndex));
                        Integer intervalDays = statement.isNull(intervalDaysIndex) ? null : Integer.valueOf((int) statement.getLong(intervalDaysIndex));
                        String anchorDate = statement.isNull(anchorDateIndex) ? null : statement.getText(anchorDateIndex);
                        int weekStart = (int) statement.getLong(weekStartIndex);
                        // Writes into the method-level variable, so the mask stays null when the
                        // column is NULL.
                        if (!statement.isNull(daysOfWeekMaskIndex)) {
                            daysOfWeekMask = Integer.valueOf((int) statement.getLong(daysOfWeekMaskIndex));
                        }
                        // Stored in habitRow, which is shared with kind 5. It stays null when no
                        // row matched.
                        habitRow = new ScheduleEntity(habitId, scheduleKind, timesPerWeek, dayOfWeek, dayOfMonth, intervalDays, anchorDate, weekStart, daysOfWeekMask);
                    }
                    return habitRow;
                } finally {
                    statement.close();
                }
            }
        }
        // Reached by kinds that break out of the switch and by kinds outside 3 to 13.
        return Unit.INSTANCE;
    }
}
