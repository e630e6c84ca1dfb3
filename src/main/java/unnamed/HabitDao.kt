/*
 * Room access to the habits table through performSuspending: reads run read-only, writes in a
 * transaction. The insert adapter maps a HabitEntity onto the seven columns in table order, and
 * findById and deleteById use QueryFunction kinds 5 and 6.
 */
package unnamed

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement

/** The DAO of the habits table. */
interface HabitDao {
    suspend fun getAll(): List<HabitEntity>

    suspend fun findById(id: Long): HabitEntity?

    suspend fun insert(habit: HabitEntity): Long

    suspend fun deleteById(id: Long)
}

class HabitDao_Impl(@JvmField val database: RoomDatabase) : HabitDao {
    private val insertAdapter = object : EntityInsertAdapter<HabitEntity>() {
        // nullif turns an id of 0 into NULL, so the database picks the id that insertAndReturnId
        // returns.
        override fun createQuery() =
            "INSERT OR ABORT INTO `habits` (`id`,`name`,`colorArgb`,`notes`,`archived`,`archivedAt`,`createdAt`) VALUES (nullif(?, 0),?,?,?,?,?,?)"

        override fun bind(statement: SQLiteStatement, entity: HabitEntity) {
            statement.bindLong(1, entity.id)
            statement.bindText(2, entity.name)
            statement.bindLong(3, entity.colorArgb.toLong())
            // A missing notes or archivedAt is bound as SQL NULL explicitly.
            if (entity.notes == null) statement.bindNull(4) else statement.bindText(4, entity.notes)
            // archived is stored as 1 or 0.
            statement.bindLong(5, if (entity.archived) 1L else 0L)
            if (entity.archivedAt == null) statement.bindNull(6) else statement.bindText(6, entity.archivedAt)
            statement.bindText(7, entity.createdAt)
        }
    }

    /**
     * Rows come back in ascending id order.
     */
    override suspend fun getAll(): List<HabitEntity> = performSuspending(database, true, false) { connection ->
        connection.prepare("SELECT * FROM habits ORDER BY id").use { it.habitRows() }
    }

    override suspend fun findById(id: Long) =
        performSuspending(database, true, false, QueryFunction(5, id)) as HabitEntity?

    override suspend fun insert(habit: HabitEntity): Long =
        performSuspending(database, false, true) { insertAdapter.insertAndReturnId(it, habit) }

    override suspend fun deleteById(id: Long) {
        performSuspending(database, false, true, QueryFunction(6, id))
    }
}
