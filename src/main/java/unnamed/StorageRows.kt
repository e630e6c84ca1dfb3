/*
 * Turns a stepped SQLiteStatement into entity lists and binds nullable longs. Each reader looks up
 * its column indexes once, throwing if a column is absent, then steps through every row until step
 * returns false.
 */
package unnamed

import androidx.room.util.getColumnIndexOrThrow
import androidx.sqlite.SQLiteStatement

// Row readers and binders for the statements the DAOs prepare beside QueryFunction's.

internal fun SQLiteStatement.bindNullable(index: Int, value: Long?) =
    if (value == null) bindNull(index) else bindLong(index, value)

internal fun SQLiteStatement.habitRows(): List<HabitEntity> {
    // Indexes are resolved by column name, so the order of columns in the query does not matter.
    val id = getColumnIndexOrThrow(this, "id")
    val name = getColumnIndexOrThrow(this, "name")
    val colorArgb = getColumnIndexOrThrow(this, "colorArgb")
    val notes = getColumnIndexOrThrow(this, "notes")
    val archived = getColumnIndexOrThrow(this, "archived")
    val archivedAt = getColumnIndexOrThrow(this, "archivedAt")
    val createdAt = getColumnIndexOrThrow(this, "createdAt")
    val rows = ArrayList<HabitEntity>()
    // An empty result gives an empty list. Integer flags become true when non-zero, and nullable
    // columns are tested with isNull before they are read.
    while (step()) {
        // colorArgb is read as a Long and narrowed with toInt, which keeps the low 32 bits:
        // 4294967295 becomes -1.
        rows.add(HabitEntity(getLong(id), getText(name), getLong(colorArgb).toInt(),
            if (isNull(notes)) null else getText(notes), getLong(archived) != 0L,
            if (isNull(archivedAt)) null else getText(archivedAt), getText(createdAt)))
    }
    return rows
}

internal fun SQLiteStatement.entryRows(): List<EntryEntity> {
    val id = getColumnIndexOrThrow(this, "id")
    val habitId = getColumnIndexOrThrow(this, "habitId")
    val date = getColumnIndexOrThrow(this, "date")
    val slotId = getColumnIndexOrThrow(this, "slotId")
    val status = getColumnIndexOrThrow(this, "status")
    val value = getColumnIndexOrThrow(this, "value")
    val answeredAt = getColumnIndexOrThrow(this, "answeredAt")
    val source = getColumnIndexOrThrow(this, "source")
    val rows = ArrayList<EntryEntity>()
    while (step()) {
        // value is the one column tested for NULL here; a stored number is narrowed to Int.
        rows.add(EntryEntity(getLong(id), getLong(habitId), getText(date), getLong(slotId), getText(status),
            if (isNull(value)) null else getLong(value).toInt(), getText(answeredAt), getText(source)))
    }
    return rows
}

internal fun SQLiteStatement.occurrenceRows(): List<ReminderOccurrenceEntity> {
    val id = getColumnIndexOrThrow(this, "id")
    val habitId = getColumnIndexOrThrow(this, "habitId")
    val slotId = getColumnIndexOrThrow(this, "slotId")
    val scheduledDate = getColumnIndexOrThrow(this, "scheduledDate")
    val scheduledAt = getColumnIndexOrThrow(this, "scheduledAtEpochMs")
    val state = getColumnIndexOrThrow(this, "state")
    val exact = getColumnIndexOrThrow(this, "exact")
    val snoozeUntil = getColumnIndexOrThrow(this, "snoozeUntilEpochMs")
    val snoozeCount = getColumnIndexOrThrow(this, "snoozeCount")
    val notifiedAt = getColumnIndexOrThrow(this, "notifiedAtEpochMs")
    val resolveDeadline = getColumnIndexOrThrow(this, "resolveDeadlineMs")
    val rows = ArrayList<ReminderOccurrenceEntity>()
    while (step()) {
        // exact is stored as an integer and read as a boolean. snoozeUntilEpochMs and
        // notifiedAtEpochMs stay null when the column is NULL, and snoozeCount is narrowed to Int.
        rows.add(ReminderOccurrenceEntity(getLong(id), getLong(habitId), getLong(slotId), getText(scheduledDate),
            getLong(scheduledAt), getText(state), getLong(exact) != 0L,
            if (isNull(snoozeUntil)) null else getLong(snoozeUntil), getLong(snoozeCount).toInt(),
            if (isNull(notifiedAt)) null else getLong(notifiedAt), getLong(resolveDeadline)))
    }
    return rows
}
