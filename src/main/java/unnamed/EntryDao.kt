/*
 * Room access to the entries table. Each method hands performSuspending a function over a SQLite
 * connection: reads run read-only outside a transaction, and writes run in one. Some reads use
 * QueryFunction kinds 3 and 4 or EntryQueries, and inserts and updates go through EntryWrites into
 * the two adapters. observeForHabit returns a flow that Room runs again whenever the entries table
 * changes.
 */
package unnamed

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import kotlinx.coroutines.flow.Flow

/** The DAO of the entries table. */
interface EntryDao {
    suspend fun getForHabit(habitId: Long): List<EntryEntity>

    fun observeForHabit(habitId: Long): Flow<List<EntryEntity>>

    suspend fun getForDate(habitId: Long, date: String): List<EntryEntity>

    /** Entries of every habit dated from fromDate to toDate, both included. */
    suspend fun getBetween(fromDate: String, toDate: String): List<EntryEntity>

    suspend fun insert(entry: EntryEntity): Long

    suspend fun update(entry: EntryEntity)

    suspend fun deleteById(id: Long)
}

/** The implementation of the entries DAO. */
class EntryDao_Impl(@JvmField val database: RoomDatabase) : EntryDao {
    /**
     * Binds columns 1 to 8 in table order. Both adapters share this, and the update then binds the
     * id a second time as parameter 9 for its WHERE.
     */
    private fun bind(statement: SQLiteStatement, entity: EntryEntity) {
        statement.bindLong(1, entity.id)
        statement.bindLong(2, entity.habitId)
        statement.bindText(3, entity.date)
        statement.bindLong(4, entity.slotId)
        statement.bindText(5, entity.status)
        statement.bindNullable(6, entity.value?.toLong())
        statement.bindText(7, entity.answeredAt)
        statement.bindText(8, entity.source)
    }

    @JvmField
    val insertAdapter = object : EntityInsertAdapter<EntryEntity>() {
        // nullif(?, 0) sends NULL for an id of 0, so an entity built with id 0 gets its id from
        // the database, and insertAndReturnId returns it.
        override fun createQuery() =
            "INSERT OR ABORT INTO `entries` (`id`,`habitId`,`date`,`slotId`,`status`,`value`,`answeredAt`,`source`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)"

        override fun bind(statement: SQLiteStatement, entity: EntryEntity) = this@EntryDao_Impl.bind(statement, entity)
    }

    @JvmField
    val updateAdapter = object : EntityDeleteOrUpdateAdapter<EntryEntity>() {
        // Every column is rewritten on the row whose id matches. If no row matches, nothing
        // changes, and a constraint clash aborts the statement.
        override fun createQuery() =
            "UPDATE OR ABORT `entries` SET `id` = ?,`habitId` = ?,`date` = ?,`slotId` = ?,`status` = ?,`value` = ?,`answeredAt` = ?,`source` = ? WHERE `id` = ?"

        override fun bind(statement: SQLiteStatement, entity: EntryEntity) {
            this@EntryDao_Impl.bind(statement, entity)
            statement.bindLong(9, entity.id)
        }
    }

    override suspend fun getForHabit(habitId: Long) =
        performSuspending(database, true, false, QueryFunction(3, habitId)) as List<EntryEntity>

    @Suppress("UNCHECKED_CAST")
    override fun observeForHabit(habitId: Long) =
        createFlow(database, false, arrayOf("entries"), QueryFunction(4, habitId)) as Flow<List<EntryEntity>>

    override suspend fun getForDate(habitId: Long, date: String) =
        performSuspending(database, true, false, EntryQueries(0, habitId, date)) as List<EntryEntity>

    /**
     * Dates compare as text; with ISO yyyy-MM-dd keys, as LocalDate.toString writes them, text
     * order is date order and both ends are included.
     */
    override suspend fun getBetween(fromDate: String, toDate: String): List<EntryEntity> =
        performSuspending(database, true, false) { connection ->
            connection.prepare("SELECT * FROM entries WHERE date BETWEEN ? AND ?").use {
                it.bindText(1, fromDate)
                it.bindText(2, toDate)
                it.entryRows()
            }
        }

    /**
     * Runs in a transaction; the Long returned is the new row's id.
     */
    override suspend fun insert(entry: EntryEntity) =
        performSuspending(database, false, true, EntryWrites(this, entry, 1)) as Long

    override suspend fun update(entry: EntryEntity) {
        performSuspending(database, false, true, EntryWrites(this, entry, 2))
    }

    /**
     * An id that matches no row deletes nothing and raises no error.
     */
    override suspend fun deleteById(id: Long) {
        performSuspending(database, false, true) { connection ->
            connection.prepare("DELETE FROM entries WHERE id = ?").use {
                it.bindLong(1, id)
                it.step()
            }
        }
    }
}

/** Entry reads by kind: 0 is the entries of a habit on a date. */
class EntryQueries(private val kind: Int, private val habitId: Long, private val date: String) :
    (SQLiteConnection) -> Any? {
    /**
     * Any kind other than 0 throws, and the exception surfaces from the DAO call.
     */
    override fun invoke(connection: SQLiteConnection): Any? = when (kind) {
        0 -> connection.prepare("SELECT * FROM entries WHERE habitId = ? AND date = ?").use {
            it.bindLong(1, habitId)
            it.bindText(2, date)
            it.entryRows()
        }
        else -> throw IllegalArgumentException("Unknown entry query $kind")
    }
}

/** Entry writes by kind: 1 inserts the entry and returns its id, 2 updates it by id. */
class EntryWrites(private val repository: EntryDao_Impl, private val entry: EntryEntity, private val kind: Int) :
    (SQLiteConnection) -> Any? {
    /**
     * Kind 1 inserts; every other kind updates, not only 2.
     */
    override fun invoke(connection: SQLiteConnection): Any? = when (kind) {
        1 -> repository.insertAdapter.insertAndReturnId(connection, entry)
        else -> repository.updateAdapter.handle(connection, entry)
    }
}
