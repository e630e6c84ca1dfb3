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
interface LogUseCase {
    suspend fun getForHabit(habitId: Long): List<ReminderEntity>

    fun observeForHabit(habitId: Long): Flow<List<ReminderEntity>>

    suspend fun getForDate(habitId: Long, date: String): List<ReminderEntity>

    /** Entries of every habit dated from fromDate to toDate, both included. */
    suspend fun getBetween(fromDate: String, toDate: String): List<ReminderEntity>

    suspend fun insert(entry: ReminderEntity): Long

    suspend fun update(entry: ReminderEntity)

    suspend fun deleteById(id: Long)
}

/** The entries DAO as the planner's completion check reads it. */
typealias CompletionDao = LogUseCase

/** The implementation of the entries DAO. */
class AttemptRepository(@JvmField val db: RoomDatabase) : LogUseCase {
    private fun bind(statement: SQLiteStatement, entity: ReminderEntity) {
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
    val insertAdapter = object : EntityInsertAdapter<ReminderEntity>() {
        override fun createQuery() =
            "INSERT OR ABORT INTO `entries` (`id`,`habitId`,`date`,`slotId`,`status`,`value`,`answeredAt`,`source`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)"

        override fun bind(statement: SQLiteStatement, entity: ReminderEntity) = this@AttemptRepository.bind(statement, entity)
    }

    @JvmField
    val updateAdapter = object : EntityDeleteOrUpdateAdapter<ReminderEntity>() {
        override fun createQuery() =
            "UPDATE OR ABORT `entries` SET `id` = ?,`habitId` = ?,`date` = ?,`slotId` = ?,`status` = ?,`value` = ?,`answeredAt` = ?,`source` = ? WHERE `id` = ?"

        override fun bind(statement: SQLiteStatement, entity: ReminderEntity) {
            this@AttemptRepository.bind(statement, entity)
            statement.bindLong(9, entity.id)
        }
    }

    override suspend fun getForHabit(habitId: Long) =
        performSuspending(db, true, false, QueryFunction(3, habitId)) as List<ReminderEntity>

    @Suppress("UNCHECKED_CAST")
    override fun observeForHabit(habitId: Long) =
        createFlow(db, false, arrayOf("entries"), QueryFunction(4, habitId)) as Flow<List<ReminderEntity>>

    override suspend fun getForDate(habitId: Long, date: String) =
        performSuspending(db, true, false, AttemptQueries(0, habitId, date)) as List<ReminderEntity>

    override suspend fun getBetween(fromDate: String, toDate: String): List<ReminderEntity> =
        performSuspending(db, true, false) { connection ->
            connection.prepare("SELECT * FROM entries WHERE date BETWEEN ? AND ?").use {
                it.bindText(1, fromDate)
                it.bindText(2, toDate)
                it.entryRows()
            }
        }

    override suspend fun insert(entry: ReminderEntity) =
        performSuspending(db, false, true, AttemptWrites(this, entry, 1)) as Long

    override suspend fun update(entry: ReminderEntity) {
        performSuspending(db, false, true, AttemptWrites(this, entry, 2))
    }

    override suspend fun deleteById(id: Long) {
        performSuspending(db, false, true) { connection ->
            connection.prepare("DELETE FROM entries WHERE id = ?").use {
                it.bindLong(1, id)
                it.step()
            }
        }
    }
}

/** Entry reads by kind: 0 is the entries of a habit on a date. */
class AttemptQueries(private val kind: Int, private val habitId: Long, private val date: String) :
    (SQLiteConnection) -> Any? {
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
class AttemptWrites(private val repository: AttemptRepository, private val entry: ReminderEntity, private val kind: Int) :
    (SQLiteConnection) -> Any? {
    override fun invoke(connection: SQLiteConnection): Any? = when (kind) {
        1 -> repository.insertAdapter.insertAndReturnId(connection, entry)
        else -> repository.updateAdapter.handle(connection, entry)
    }
}
