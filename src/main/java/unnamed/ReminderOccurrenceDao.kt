/*
 * Room data access for reminder occurrences. The _Impl runs each call in performSuspending. Its
 * insert-or-replace and update adapters share one bind routine, and its reads and deletes go to
 * QueryFunction kinds or query classes. OccurrenceQueries, OccurrenceOnDateQuery and
 * AlarmExactnessUpdate each prepare a statement on a connection, bind parameters and, for reads,
 * map rows through occurrenceRows.
 */
package unnamed

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement

/** The DAO of the reminder_occurrences table. */
interface ReminderOccurrenceDao {
    suspend fun getForHabit(habitId: Long): List<ReminderOccurrenceEntity>

    suspend fun findById(id: Long): ReminderOccurrenceEntity?

    suspend fun find(habitId: Long, slotId: Long, date: String): ReminderOccurrenceEntity?

    /** Inserts, or replaces the row with the same id; an id of 0 gets a new one. Returns the row id. */
    suspend fun save(occurrence: ReminderOccurrenceEntity): Long

    suspend fun update(occurrence: ReminderOccurrenceEntity)

    suspend fun deleteById(id: Long)

    suspend fun deleteForHabit(habitId: Long)
}

class ReminderOccurrenceDao_Impl(@JvmField val database: RoomDatabase) : ReminderOccurrenceDao {
    /**
     * Binds the eleven columns in the order both SQL strings list them, so reordering a column
     * means changing this and both queries together.
     */
    private fun bind(statement: SQLiteStatement, entity: ReminderOccurrenceEntity) {
        statement.bindLong(1, entity.id)
        statement.bindLong(2, entity.habitId)
        statement.bindLong(3, entity.slotId)
        statement.bindText(4, entity.scheduledDate)
        statement.bindLong(5, entity.scheduledAtEpochMs)
        statement.bindText(6, entity.state)
        // SQLite has no boolean type, so exact is stored as 1 or 0.
        statement.bindLong(7, if (entity.exact) 1L else 0L)
        statement.bindNullable(8, entity.snoozeUntilEpochMs)
        statement.bindLong(9, entity.snoozeCount.toLong())
        statement.bindNullable(10, entity.notifiedAtEpochMs)
        statement.bindLong(11, entity.resolveDeadlineMs)
    }

    private val saveAdapter = object : EntityInsertAdapter<ReminderOccurrenceEntity>() {
        // nullif(?, 0) turns an id of 0 into NULL, so SQLite assigns a new rowid. Any other id
        // replaces that row: saving id 42 overwrites row 42.
        override fun createQuery() =
            "INSERT OR REPLACE INTO `reminder_occurrences` (`id`,`habitId`,`slotId`,`scheduledDate`,`scheduledAtEpochMs`,`state`,`exact`,`snoozeUntilEpochMs`,`snoozeCount`,`notifiedAtEpochMs`,`resolveDeadlineMs`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?)"

        override fun bind(statement: SQLiteStatement, entity: ReminderOccurrenceEntity) =
            this@ReminderOccurrenceDao_Impl.bind(statement, entity)
    }

    private val updateAdapter = object : EntityDeleteOrUpdateAdapter<ReminderOccurrenceEntity>() {
        // Every column, id included, is set from the entity. The row is matched by id, so an id
        // with no row changes nothing, and OR ABORT undoes only this statement on a constraint
        // failure.
        override fun createQuery() =
            "UPDATE OR ABORT `reminder_occurrences` SET `id` = ?,`habitId` = ?,`slotId` = ?,`scheduledDate` = ?,`scheduledAtEpochMs` = ?,`state` = ?,`exact` = ?,`snoozeUntilEpochMs` = ?,`snoozeCount` = ?,`notifiedAtEpochMs` = ?,`resolveDeadlineMs` = ? WHERE `id` = ?"

        override fun bind(statement: SQLiteStatement, entity: ReminderOccurrenceEntity) {
            this@ReminderOccurrenceDao_Impl.bind(statement, entity)
            // Parameter 12 is the WHERE id, bound after the eleven shared parameters.
            statement.bindLong(12, entity.id)
        }
    }

    /**
     * The flags mean read-only and no transaction; the write methods pass false and true to run in
     * a writable transaction.
     */
    override suspend fun getForHabit(habitId: Long) =
        performSuspending(database, true, false, QueryFunction(8, habitId)) as List<ReminderOccurrenceEntity>

    override suspend fun findById(id: Long) =
        performSuspending(database, true, false, QueryFunction(10, id)) as ReminderOccurrenceEntity?

    override suspend fun find(habitId: Long, slotId: Long, date: String) =
        performSuspending(database, true, false, OccurrenceOnDateQuery(habitId, slotId, date)) as ReminderOccurrenceEntity?

    override suspend fun save(occurrence: ReminderOccurrenceEntity): Long =
        performSuspending(database, false, true) { saveAdapter.insertAndReturnId(it, occurrence) }

    override suspend fun update(occurrence: ReminderOccurrenceEntity) {
        // handle returns the number of rows changed, and update does not pass it on.
        performSuspending(database, false, true) { updateAdapter.handle(it, occurrence) }
    }

    override suspend fun deleteById(id: Long) {
        performSuspending(database, false, true, QueryFunction(9, id))
    }

    override suspend fun deleteForHabit(habitId: Long) {
        performSuspending(database, false, true, QueryFunction(7, habitId))
    }
}

/** Occurrence reads by kind: 5 is every occurrence not yet RESOLVED or ABANDONED. */
class OccurrenceQueries(private val kind: Int) : (SQLiteConnection) -> Any? {
    /**
     * Only kind 5 is known, and any other kind throws IllegalArgumentException when invoked.
     */
    override fun invoke(connection: SQLiteConnection): Any? = when (kind) {
        // The excluded states are bound as parameters, and use closes the statement once the rows
        // are read.
        5 -> connection.prepare("SELECT * FROM reminder_occurrences WHERE state NOT IN (?, ?)").use {
            it.bindText(1, "RESOLVED")
            it.bindText(2, "ABANDONED")
            it.occurrenceRows()
        }
        else -> throw IllegalArgumentException("Unknown occurrence query $kind")
    }
}

/** The occurrence of one slot of a habit on one date, or null. */
class OccurrenceOnDateQuery(private val habitId: Long, private val slotId: Long, private val date: String) :
    (SQLiteConnection) -> ReminderOccurrenceEntity? {
    /**
     * Returns the first matching row SQLite yields, or null when none match.
     */
    override fun invoke(connection: SQLiteConnection) =
        connection.prepare("SELECT * FROM reminder_occurrences WHERE habitId = ? AND slotId = ? AND scheduledDate = ?").use {
            it.bindLong(1, habitId)
            it.bindLong(2, slotId)
            it.bindText(3, date)
            it.occurrenceRows().firstOrNull()
        }
}

/** Records whether the occurrence's alarm was set exactly. */
class AlarmExactnessUpdate(private val occurrenceId: Long, private val exact: Boolean) : (SQLiteConnection) -> Unit {
    override fun invoke(connection: SQLiteConnection) {
        // step runs the update once, and an id with no row changes nothing.
        connection.prepare("UPDATE reminder_occurrences SET exact = ? WHERE id = ?").use {
            it.bindLong(1, if (exact) 1L else 0L)
            it.bindLong(2, occurrenceId)
            it.step()
        }
    }
}
