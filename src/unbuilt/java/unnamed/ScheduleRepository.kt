/*
 * Restores habits from a backup snapshot. parseSchedule decodes the JSON and refuses unsupported
 * versions, unknown goal kinds and records that point at slots their own item lacks.
 * replaceSchedule migrates old color values, runs the replacement in one Room transaction,
 * reapplies the saved mode, cancels the old habits' reminders and arms upcoming alarms. begin
 * writes one item as a habit row followed by its goal, slots and entries.
 */
package unnamed

import androidx.room.withTransaction
import com.gartelor.constanza.core.data.AppDatabase
import java.time.DayOfWeek
import kotlinx.serialization.SerializationException

class ScheduleRepository(
    @JvmField val safetyEngine: HabitDeps,
    @JvmField val database: AppDatabase,
    @JvmField val snapshotEngine: ReminderUseCase,
    @JvmField val alarmScheduler: AlarmScheduler,
    @JvmField val notificationManager: AlarmScheduler
) {

    suspend fun begin(item: HabitItem) {
        val deps = safetyEngine
        val habitDao = deps.habitDao
        val habit = HabitEntity(
            0L,
            item.name,
            item.color,
            item.description,
            item.archived,
            item.note,
            item.category
        )
        // The insert's result is read as the new habit's id, and the goal, slot and entry rows
        // below all reference it, so the habit has to be inserted first.
        val habitId = (DbCalls.perform(habitDao.db, false, true, HabitDaoCall(habitDao, habit, 1)) as Number).toLong()

        val goalDao = deps.goalDao
        val info = item.info
        // DayOfWeek.valueOf throws IllegalArgumentException on an unknown name, and value numbers
        // MONDAY as 1 through SUNDAY as 7, so "SUNDAY" is stored as 7.
        val weekStart = DayOfWeek.valueOf(info.weekStart).value
        // A null days list stays null; otherwise the names go into a set, so duplicates collapse
        // before DayMask.encode.
        val days = info.days?.let { names ->
            DayMask.encode(names.map { DayOfWeek.valueOf(it) }.toSet())
        }
        val goal = GoalEntity(
            habitId,
            info.kind,
            info.target,
            null,
            info.interval,
            info.count,
            info.time,
            weekStart,
            days
        )
        DbCalls.perform(goalDao.db, false, true, DaoCall(3, goalDao, goal))

        // Old slot id -> id of the newly inserted slot.
        val slotIds = item.slots.associateBy({ it.id }) { slot ->
            val slotDao = deps.slotDao
            DbCalls.perform(
                slotDao.db,
                false,
                true,
                SlotDaoCall(slotDao, SlotEntity(0L, habitId, slot.start, slot.end), 1)
            )
        }

        for (record in item.records) {
            val entryDao = deps.entryDao
            val slotRef = record.oneEntryId
            // A record with no slot reference stores 0. A reference is swapped for the new row id,
            // so a record pointing at backup slot 5 that was inserted as row 12 stores 12; an
            // unmapped reference fails requireNotNull with IllegalArgumentException.
            val slotId = if (slotRef != null) {
                (requireNotNull(slotIds[slotRef]) { "No remapped id for slot $slotRef" } as Number).toLong()
            } else {
                0L
            }
            val entry = EntryEntity(
                0L,
                habitId,
                record.from,
                slotId,
                record.to,
                record.value,
                record.comment,
                record.state
            )
            DbCalls.perform(entryDao.db, false, true, EntryDaoCall(entryDao, entry, 0))
        }
    }

    suspend fun replaceSchedule(snapshot: HabitSnapshot): Any? {
        val deps = safetyEngine
        // Ids are gathered from the habits present before the replacement so the loop after the
        // transaction can cancel their reminders.
        val habits = deps.habitDao.getAll()
        val reminders = habits.flatMap { deps.reminderDao.forHabit(it.id) }
        val reminderIds = reminders.map { it.id }

        var items = snapshot.entries
        val dataVersion = snapshot.dataVersion
        // Older backups store colors in earlier numbering schemes.
        if (dataVersion < 4) {
            // Version 1 goes through the V1, V2 and V3 maps, version 2 skips V1, and version 3
            // gets only V3. A V1 miss keeps the color, while V2 and V3 misses use
            // ColorMapping.fallback.
            items = items.map { item ->
                var color = item.color
                if (dataVersion < 2) {
                    ColorMapV1.mapping[color]?.let { color = it }
                }
                val current = if (dataVersion < 3) ColorMapV2.mapping[color] ?: ColorMapping.fallback(color) else color
                val migrated = ColorMapV3.mapping[current] ?: ColorMapping.fallback(current)
                item.copy(color = migrated)
            }
        }
        // withTransaction runs the block as one transaction, so an exception inside it undoes all
        // of its writes.
        database.withTransaction(ReplaceHabitsBlock(this, items))

        notificationManager.setMode(AppMode.fromId(snapshot.settings.modeId))

        for (id in reminderIds) {
            snapshotEngine.cancel(id)
        }
        return alarmScheduler.armUpcoming()
    }

    companion object {

        @JvmStatic
        fun parseSchedule(json: String): HabitSnapshot {
            val reason = InvalidFormat
            val snapshot = try {
                BackupJson.json.decodeFromString(HabitSnapshot.serializer(), json)
            } catch (e: SerializationException) {
                throw UnknownSlotReference(reason, e)
            } catch (e: IllegalArgumentException) {
                throw UnknownSlotReference(reason, e)
            }
            // This checks version, not the dataVersion that drives color migration, and refuses
            // anything above 2.
            if (snapshot.version > 2) {
                throw UnsupportedVersion(snapshot.version)
            }

            for (item in snapshot.entries) {
                val knownKinds = BackupJson.knownKinds
                val id = item.id
                if (!knownKinds.contains(item.info.kind)) {
                    throw UnknownSlotReference(HabitRef(id, item.info.kind), null)
                }

                // Slot references are checked only against slots of the same item, which matches
                // begin's per-item remapping.
                val knownIds = item.slots.map { it.id }.toSet()
                for (record in item.records) {
                    val slotId = record.oneEntryId
                    if (slotId != null && !knownIds.contains(slotId)) {
                        throw UnknownSlotReference(SlotRef(id, slotId), null)
                    }
                }
            }
            return snapshot
        }
    }
}
