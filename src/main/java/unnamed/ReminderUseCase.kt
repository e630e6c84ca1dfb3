package unnamed

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement

/** The DAO of the reminder_slots table. */
interface ReminderUseCase {
    suspend fun getForReminder(habitId: Long): List<LogEntity>

    suspend fun insert(slot: LogEntity): Long

    suspend fun deleteById(id: Long)
}

class ReminderUseCase_Impl(@JvmField val database: RoomDatabase) : ReminderUseCase {
    private val insertAdapter = object : EntityInsertAdapter<LogEntity>() {
        override fun createQuery() =
            "INSERT OR ABORT INTO `reminder_slots` (`id`,`habitId`,`minuteOfDay`,`enabled`) VALUES (nullif(?, 0),?,?,?)"

        override fun bind(statement: SQLiteStatement, entity: LogEntity) {
            statement.bindLong(1, entity.id)
            statement.bindLong(2, entity.habitId)
            statement.bindLong(3, entity.minuteOfDay.toLong())
            statement.bindLong(4, if (entity.enabled) 1L else 0L)
        }
    }

    override suspend fun getForReminder(habitId: Long) =
        performSuspending(database, true, false, QueryFunction(11, habitId)) as List<LogEntity>

    override suspend fun insert(slot: LogEntity): Long =
        performSuspending(database, false, true) { insertAdapter.insertAndReturnId(it, slot) }

    override suspend fun deleteById(id: Long) {
        performSuspending(database, false, true, QueryFunction(12, id))
    }
}
