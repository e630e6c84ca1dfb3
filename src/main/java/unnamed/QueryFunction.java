package unnamed;

import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Runs one of several actions chosen by queryKind, all driven by the same long argument. Kinds 3
 * to 13 each prepare one SQL statement on the connection passed in, and always
 * close it before returning.
 */
public final class QueryFunction implements Function1<SQLiteConnection, Object> {
    public final int queryKind;
    public final long argument;

    public QueryFunction(int queryKind, long argument) {
        this.queryKind = queryKind;
        this.argument = argument;
    }

    /**
     * Kinds 6, 7, 9 and 12 produce no value and return unit; so does a kind outside 3 to 13.
     * Kinds 5, 10 and 13 return null when no row matches.
     */
    @Override
    public final Object invoke(SQLiteConnection obj) {
        ReminderOccurrenceEntity occurrence;
        int kind = this.queryKind;
        Unit unit = Unit.INSTANCE;
        // Stays null unless kind 13 finds a non-NULL daysOfWeekMask column.
        Integer daysOfWeekMask = null;
        // Holds the result for kinds 1, 5 and 13. Starting at null is what makes those lookups
        // return null on a miss.
        Object habitRow = null;
        // Depending on the kind, this is a row id, a habit id, a lower time bound, or the value
        // passed to a callback.
        long key = this.argument;
        switch (kind) {
            case 3: {
                SQLiteConnection connection = obj;
                // Throws NullPointerException on a null connection before any statement is
                // prepared.
                connection.getClass();
                SQLiteStatement statement = connection.prepare("SELECT * FROM entries WHERE habitId = ?");
                try {
                    // Binds the key to the single placeholder. Placeholder indexes start at 1.
                    statement.bindLong(1, key);
                    // Column indexes are resolved by name once, before the row loop, so the column
                    // order of SELECT * does not matter.
                    int idIndex = n50.o(statement, "id");
                    int habitIdIndex = n50.o(statement, "habitId");
                    int dateIndex = n50.o(statement, "date");
                    int slotIdIndex = n50.o(statement, "slotId");
                    int statusIndex = n50.o(statement, "status");
                    int valueIndex = n50.o(statement, "value");
                    int answeredAtIndex = n50.o(statement, "answeredAt");
                    int sourceIndex = n50.o(statement, "source");
                    ArrayList entries = new ArrayList();
                    while (statement.step()) {
                        long id = statement.getLong(idIndex);
                        long habitId = statement.getLong(habitIdIndex);
                        String date = statement.getText(dateIndex);
                        long slotId = statement.getLong(slotIdIndex);
                        String status = statement.getText(statusIndex);
                        // value is the only nullable column here and maps to a null Integer. The
                        // int cast keeps only the low 32 bits of the stored long.
                        Integer entryValue = statement.isNull(valueIndex) ? null : Integer.valueOf((int) statement.getLong(valueIndex));
                        String answeredAt = statement.getText(answeredAtIndex);
                        String source = statement.getText(sourceIndex);
                        entries.add(new ReminderEntity(id, habitId, date, slotId, status, entryValue, answeredAt, source));
                    }
                    // With no matching rows, this returns an empty list, never null.
                    return entries;
                } finally {
                    // Runs on every exit, including the return above and any exception from
                    // binding or reading.
                    statement.close();
                }
            }
            // Same query and row mapping as kind 3, so any column change has to be made in both.
            case 4: {
                SQLiteConnection connection = obj;
                connection.getClass();
                SQLiteStatement statement = connection.prepare("SELECT * FROM entries WHERE habitId = ?");
                try {
                    statement.bindLong(1, key);
                    int idIndex = n50.o(statement, "id");
                    int habitIdIndex = n50.o(statement, "habitId");
                    int dateIndex = n50.o(statement, "date");
                    int slotIdIndex = n50.o(statement, "slotId");
                    int statusIndex = n50.o(statement, "status");
                    int valueIndex = n50.o(statement, "value");
                    int answeredAtIndex = n50.o(statement, "answeredAt");
                    int sourceIndex = n50.o(statement, "source");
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
                        entries.add(new ReminderEntity(id, habitId, date, slotId, status, entryValue, answeredAt, source));
                    }
                    return entries;
                } finally {
                    statement.close();
                }
            }
            case 5: {
                SQLiteConnection connection = obj;
                connection.getClass();
                SQLiteStatement statement = connection.prepare("SELECT * FROM habits WHERE id = ?");
                try {
                    statement.bindLong(1, key);
                    int idIndex = n50.o(statement, "id");
                    int nameIndex = n50.o(statement, "name");
                    int colorArgbIndex = n50.o(statement, "colorArgb");
                    int notesIndex = n50.o(statement, "notes");
                    int archivedIndex = n50.o(statement, "archived");
                    int archivedAtIndex = n50.o(statement, "archivedAt");
                    int createdAtIndex = n50.o(statement, "createdAt");
                    // Only the first row is read. If there is none, habitRow stays null and null
                    // is returned.
                    if (statement.step()) {
                        long id = statement.getLong(idIndex);
                        String name = statement.getText(nameIndex);
                        int colorArgb = (int) statement.getLong(colorArgbIndex);
                        String notes = statement.isNull(notesIndex) ? null : statement.getText(notesIndex);
                        // The flag is stored as an integer, and any nonzero value reads as true.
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
                SQLiteConnection connection = obj;
                connection.getClass();
                SQLiteStatement statement = connection.prepare("DELETE FROM habits WHERE id = ?");
                try {
                    statement.bindLong(1, key);
                    // A single step executes the delete. Its result is ignored, so an id with no
                    // row is not an error.
                    statement.step();
                    // break inside try still runs finally, then the method falls through and
                    // returns unit.
                    break;
                } finally {
                    statement.close();
                }
            }
            case 7: {
                SQLiteConnection connection = obj;
                connection.getClass();
                // Removes every occurrence of the habit in one statement.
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
                SQLiteConnection connection = obj;
                connection.getClass();
                SQLiteStatement statement = connection.prepare("SELECT * FROM reminder_occurrences WHERE habitId = ?");
                try {
                    statement.bindLong(1, key);
                    int idIndex = n50.o(statement, "id");
                    int habitIdIndex = n50.o(statement, "habitId");
                    int slotIdIndex = n50.o(statement, "slotId");
                    int scheduledDateIndex = n50.o(statement, "scheduledDate");
                    int scheduledAtIndex = n50.o(statement, "scheduledAtEpochMs");
                    int stateIndex = n50.o(statement, "state");
                    int exactIndex = n50.o(statement, "exact");
                    int snoozeUntilIndex = n50.o(statement, "snoozeUntilEpochMs");
                    int snoozeCountIndex = n50.o(statement, "snoozeCount");
                    int notifiedAtIndex = n50.o(statement, "notifiedAtEpochMs");
                    int resolveDeadlineIndex = n50.o(statement, "resolveDeadlineMs");
                    ArrayList occurrences = new ArrayList();
                    // Rows come back in whatever order the database returns them, since the query
                    // has no ORDER BY.
                    while (statement.step()) {
                        long id = statement.getLong(idIndex);
                        long habitId = statement.getLong(habitIdIndex);
                        long slotId = statement.getLong(slotIdIndex);
                        String scheduledDate = statement.getText(scheduledDateIndex);
                        long scheduledAt = statement.getLong(scheduledAtIndex);
                        String state = statement.getText(stateIndex);
                        boolean exact = ((int) statement.getLong(exactIndex)) != 0;
                        // snoozeUntil and notifiedAt are nullable. resolveDeadline is read without
                        // a null check.
                        Long snoozeUntil = statement.isNull(snoozeUntilIndex) ? null : Long.valueOf(statement.getLong(snoozeUntilIndex));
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
                SQLiteConnection connection = obj;
                connection.getClass();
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
                SQLiteConnection connection = obj;
                connection.getClass();
                SQLiteStatement statement = connection.prepare("SELECT * FROM reminder_occurrences WHERE id = ?");
                try {
                    statement.bindLong(1, key);
                    int idIndex = n50.o(statement, "id");
                    int habitIdIndex = n50.o(statement, "habitId");
                    int slotIdIndex = n50.o(statement, "slotId");
                    int scheduledDateIndex = n50.o(statement, "scheduledDate");
                    int scheduledAtIndex = n50.o(statement, "scheduledAtEpochMs");
                    int stateIndex = n50.o(statement, "state");
                    int exactIndex = n50.o(statement, "exact");
                    int snoozeUntilIndex = n50.o(statement, "snoozeUntilEpochMs");
                    int snoozeCountIndex = n50.o(statement, "snoozeCount");
                    int notifiedAtIndex = n50.o(statement, "notifiedAtEpochMs");
                    int resolveDeadlineIndex = n50.o(statement, "resolveDeadlineMs");
                    // Only the first matching row is mapped.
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
                        // A missing id yields null rather than an exception.
                        occurrence = null;
                    }
                    return occurrence;
                } finally {
                    statement.close();
                }
            }
            case 11: {
                SQLiteConnection connection = obj;
                connection.getClass();
                SQLiteStatement statement = connection.prepare("SELECT * FROM reminder_slots WHERE habitId = ?");
                try {
                    statement.bindLong(1, key);
                    int idIndex = n50.o(statement, "id");
                    int habitIdIndex = n50.o(statement, "habitId");
                    int minuteOfDayIndex = n50.o(statement, "minuteOfDay");
                    int enabledIndex = n50.o(statement, "enabled");
                    ArrayList slots = new ArrayList();
                    while (statement.step()) {
                        long id = statement.getLong(idIndex);
                        long habitId = statement.getLong(habitIdIndex);
                        int minuteOfDay = (int) statement.getLong(minuteOfDayIndex);
                        boolean enabled = ((int) statement.getLong(enabledIndex)) != 0;
                        // Each reminder_slots row becomes a LogEntity. minuteOfDay is truncated to
                        // int.
                        slots.add(new LogEntity(id, habitId, minuteOfDay, enabled));
                    }
                    return slots;
                } finally {
                    statement.close();
                }
            }
            case 12: {
                SQLiteConnection connection = obj;
                connection.getClass();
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
                SQLiteConnection connection = obj;
                connection.getClass();
                SQLiteStatement statement = connection.prepare("SELECT * FROM schedules WHERE habitId = ?");
                try {
                    statement.bindLong(1, key);
                    int habitIdIndex = n50.o(statement, "habitId");
                    int kindIndex = n50.o(statement, "kind");
                    int timesPerWeekIndex = n50.o(statement, "timesPerWeek");
                    int dayOfWeekIndex = n50.o(statement, "dayOfWeek");
                    int dayOfMonthIndex = n50.o(statement, "dayOfMonth");
                    int intervalDaysIndex = n50.o(statement, "intervalDays");
                    int anchorDateIndex = n50.o(statement, "anchorDate");
                    int weekStartIndex = n50.o(statement, "weekStart");
                    int daysOfWeekMaskIndex = n50.o(statement, "daysOfWeekMask");
                    // At most one schedule row is read per habit, and any further rows are
                    // ignored.
                    if (statement.step()) {
                        long habitId = statement.getLong(habitIdIndex);
                        String scheduleKind = statement.getText(kindIndex);
                        Integer timesPerWeek = statement.isNull(timesPerWeekIndex) ? null : Integer.valueOf((int) statement.getLong(timesPerWeekIndex));
                        Integer dayOfWeek = statement.isNull(dayOfWeekIndex) ? null : Integer.valueOf((int) statement.getLong(dayOfWeekIndex));
                        Integer dayOfMonth = statement.isNull(dayOfMonthIndex) ? null : Integer.valueOf((int) statement.getLong(dayOfMonthIndex));
                        Integer intervalDays = statement.isNull(intervalDaysIndex) ? null : Integer.valueOf((int) statement.getLong(intervalDaysIndex));
                        String anchorDate = statement.isNull(anchorDateIndex) ? null : statement.getText(anchorDateIndex);
                        // weekStart is read without a NULL check, unlike the optional columns
                        // around it.
                        int weekStart = (int) statement.getLong(weekStartIndex);
                        if (!statement.isNull(daysOfWeekMaskIndex)) {
                            // Left at its null default when the column is NULL.
                            daysOfWeekMask = Integer.valueOf((int) statement.getLong(daysOfWeekMaskIndex));
                        }
                        habitRow = new HabitRow(habitId, scheduleKind, timesPerWeek, dayOfWeek, dayOfMonth, intervalDays, anchorDate, weekStart, daysOfWeekMask);
                    }
                    return habitRow;
                } finally {
                    statement.close();
                }
            }
        }
        // Reached by kinds that break out of the switch and by kinds outside 3 to 13.
        return unit;
    }

    // n50.o is Room's getColumnIndexOrThrow under its short name; it stands on too many lines here to
    // rename each one.
    private static final class n50 {
        static int o(SQLiteStatement statement, String name) {
            return SQLiteStatementUtil.getColumnIndexOrThrow(statement, name);
        }
    }
}
