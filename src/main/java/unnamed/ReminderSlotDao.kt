/*
 * Room data access for a habit's reminder slots. Inserts go through an adapter that returns the
 * new row id. Reads and deletes run QueryFunction kinds in performSuspending, read-only outside a
 * transaction or writable inside one.
 */
package unnamed

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement

/** The DAO of the reminder_slots table. */
interface ReminderSlotDao {
    suspend fun getForHabit(habitId: Long): List<ReminderSlotEntity>

    suspend fun insert(slot: ReminderSlotEntity): Long

    suspend fun deleteById(id: Long)
}

class ReminderSlotDao_Impl(@JvmField val database: RoomDatabase) : ReminderSlotDao {
    private val insertAdapter = object : EntityInsertAdapter<ReminderSlotEntity>() {
        override fun createQuery() =
            "INSERT OR ABORT INTO `reminder_slots` (`id`,`habitId`,`minuteOfDay`,`enabled`) VALUES (nullif(?, 0),?,?,?)"

        override fun bind(statement: SQLiteStatement, entity: ReminderSlotEntity) {
            statement.bindLong(1, entity.id)
            statement.bindLong(2, entity.habitId)
            statement.bindLong(3, entity.minuteOfDay.toLong())
            // enabled is stored as 1 or 0, and minuteOfDay is widened from Int to Long.
            statement.bindLong(4, if (entity.enabled) 1L else 0L)
        }
    }

    override suspend fun getForHabit(habitId: Long) =
        performSuspending(database, true, false, QueryFunction(11, habitId)) as List<ReminderSlotEntity>

    override suspend fun insert(slot: ReminderSlotEntity): Long =
        performSuspending(database, false, true) { insertAdapter.insertAndReturnId(it, slot) }

    override suspend fun deleteById(id: Long) {
        performSuspending(database, false, true, QueryFunction(12, id))
    }
}
