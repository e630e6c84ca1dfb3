/*
 * Reads and writes a habit's schedule row through Room. getForHabit runs a read-only query, and
 * upsert binds the entity into an INSERT OR REPLACE inside a write transaction.
 */
package unnamed

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement

/** The DAO of the schedules table (one row per habit, keyed by habitId). */
interface ScheduleDao {
    suspend fun getForHabit(habitId: Long): ScheduleEntity?

    suspend fun upsert(row: ScheduleEntity)
}

class ScheduleDao_Impl(@JvmField val database: RoomDatabase) : ScheduleDao {
    private val upsertAdapter = object : EntityInsertAdapter<ScheduleEntity>() {
        // INSERT OR REPLACE overwrites any row with the same key, so upsert both creates and
        // replaces a habit's schedule.
        override fun createQuery() =
            "INSERT OR REPLACE INTO `schedules` (`habitId`,`kind`,`timesPerWeek`,`dayOfWeek`,`dayOfMonth`,`intervalDays`,`anchorDate`,`weekStart`,`daysOfWeekMask`) VALUES (?,?,?,?,?,?,?,?,?)"

        // Placeholders are bound in the query's column order, 1 to 9; nullable Int fields go
        // through bindNullable as either a Long or NULL.
        override fun bind(statement: SQLiteStatement, entity: ScheduleEntity) {
            statement.bindLong(1, entity.habitId)
            statement.bindText(2, entity.kind)
            statement.bindNullable(3, entity.timesPerWeek?.toLong())
            statement.bindNullable(4, entity.dayOfWeek?.toLong())
            statement.bindNullable(5, entity.dayOfMonth?.toLong())
            statement.bindNullable(6, entity.intervalDays?.toLong())
            // anchorDate is text, so it needs its own null branch instead of bindNullable, which
            // only takes a Long.
            if (entity.anchorDate == null) statement.bindNull(7) else statement.bindText(7, entity.anchorDate)
            statement.bindLong(8, entity.weekStart.toLong())
            statement.bindNullable(9, entity.daysOfWeekMask?.toLong())
        }
    }

    override suspend fun getForHabit(habitId: Long) =
        performSuspending(database, true, false, QueryFunction(13, habitId)) as ScheduleEntity?

    override suspend fun upsert(row: ScheduleEntity) {
        performSuspending(database, false, true) { upsertAdapter.insert(it, row) }
    }
}
