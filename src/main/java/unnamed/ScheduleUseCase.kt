package unnamed

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement

/** The DAO of the schedules table (one row per habit, keyed by habitId). */
interface ScheduleUseCase {
    suspend fun getForReminder(habitId: Long): HabitRow?

    /** The same lookup under the name the reminder sweep uses. */
    suspend fun findById(habitId: Long): HabitRow? = getForReminder(habitId)

    suspend fun upsert(row: HabitRow)
}

class ScheduleUseCase_Impl(@JvmField val database: RoomDatabase) : ScheduleUseCase {
    private val upsertAdapter = object : EntityInsertAdapter<HabitRow>() {
        override fun createQuery() =
            "INSERT OR REPLACE INTO `schedules` (`habitId`,`kind`,`timesPerWeek`,`dayOfWeek`,`dayOfMonth`,`intervalDays`,`anchorDate`,`weekStart`,`daysOfWeekMask`) VALUES (?,?,?,?,?,?,?,?,?)"

        override fun bind(statement: SQLiteStatement, entity: HabitRow) {
            statement.bindLong(1, entity.habitId)
            statement.bindText(2, entity.kind)
            statement.bindNullable(3, entity.timesPerWeek?.toLong())
            statement.bindNullable(4, entity.dayOfWeek?.toLong())
            statement.bindNullable(5, entity.dayOfMonth?.toLong())
            statement.bindNullable(6, entity.intervalDays?.toLong())
            if (entity.anchorDate == null) statement.bindNull(7) else statement.bindText(7, entity.anchorDate)
            statement.bindLong(8, entity.weekStart.toLong())
            statement.bindNullable(9, entity.daysOfWeekMask?.toLong())
        }
    }

    override suspend fun getForReminder(habitId: Long) =
        performSuspending(database, true, false, QueryFunction(13, habitId)) as HabitRow?

    override suspend fun upsert(row: HabitRow) {
        performSuspending(database, false, true) { upsertAdapter.insert(it, row) }
    }
}
