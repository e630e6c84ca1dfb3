package com.gartelor.constanza.core.data

import androidx.room.util.performSuspending
import androidx.test.core.app.ApplicationProvider
import java.time.DayOfWeek
import java.time.Instant
import java.time.LocalDate
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import unnamed.ComposeUtils
import unnamed.DailySchedule
import unnamed.Entry
import unnamed.EntryEntity
import unnamed.EntryStatus
import unnamed.HabitEntity
import unnamed.OccurrenceQueries
import unnamed.ReminderOccurrenceEntity
import unnamed.ReminderSlotEntity

// A plain Application: the app's own start would open the same database file beside the test.
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class AppDatabaseTest {
    /**
     * JUnit builds a fresh instance for each test, so every test gets a new connection, which
     * close() releases.
     */
    private val db = AppDatabase.open(ApplicationProvider.getApplicationContext())

    @After
    fun close() = db.close()

    // The occurrences the hourly reconcile and the sweep read: those not yet RESOLVED or ABANDONED.
    private suspend fun active() = performSuspending(db, true, false, OccurrenceQueries(5))

    @Test
    fun tablesHaveThePlannedColumns() {
        // Column names in declaration order, separated by spaces. The comparison is exact, so a
        // renamed, reordered, added or dropped column fails the test.
        val expected = mapOf(
            "habits" to "id name colorArgb notes archived archivedAt createdAt",
            "schedules" to "habitId kind timesPerWeek dayOfWeek dayOfMonth intervalDays anchorDate weekStart daysOfWeekMask",
            "reminder_slots" to "id habitId minuteOfDay enabled",
            "entries" to "id habitId date slotId status value answeredAt source",
            "reminder_occurrences" to "id habitId slotId scheduledDate scheduledAtEpochMs state exact snoozeUntilEpochMs " +
                "snoozeCount notifiedAtEpochMs resolveDeadlineMs",
        )
        val sqlite = db.openHelper.readableDatabase
        for ((table, columns) in expected) {
            val names = sqlite.query("PRAGMA table_info($table)").use { c ->
                generateSequence { if (c.moveToNext()) c.getString(c.getColumnIndexOrThrow("name")) else null }.toList()
            }
            // The table name is the assertion message, so a failure shows which table differs.
            assertEquals(table, columns, names.joinToString(" "))
        }
    }

    @Test
    fun aHabitWithItsScheduleSlotsEntryAndOccurrenceReadsBack() = runBlocking {
        // The id returned by insert replaces this 0 in the comparisons below through copy(id =
        // habitId).
        val habit = HabitEntity(0, "Walk", 0xFF00AA00.toInt(), null, false, null, "2026-01-01T08:00:00Z")
        val habitId = db.habitDao().insert(habit)
        db.scheduleDao().upsert(ComposeUtils.newScheduleRow(habitId, "DAILY", DayOfWeek.MONDAY))
        // Minute of day 480 is 08:00 and 1200 is 20:00. The evening slot is stored disabled, so
        // both values of enabled are read back.
        val morning = db.reminderSlotDao().insert(ReminderSlotEntity(0, habitId, 480, true))
        val evening = db.reminderSlotDao().insert(ReminderSlotEntity(0, habitId, 1200, false))
        val entries = db.entryDao()
        // Three consecutive dates, each answered at 08:01 on its own day, so the date filters
        // below have rows on both sides of their bounds.
        for (date in listOf("2026-01-04", "2026-01-05", "2026-01-06")) {
            entries.insert(EntryEntity(0, habitId, date, morning, "COMPLETED", null, "${date}T08:01:00Z", "NOTIFICATION"))
        }
        val occurrences = db.reminderOccurrenceDao()
        // Positional values follow the column order checked above: scheduled at 1,000 ms, ARMED,
        // exact, no snooze end, snooze count 0, not yet notified, deadline at 2,000 ms.
        val armed = ReminderOccurrenceEntity(0, habitId, morning, "2026-01-05", 1_000L, "ARMED", true, null, 0, null, 2_000L)
        val occurrenceId = occurrences.save(armed)

        // Whole entities are compared, so every stored field, including nulls and the timestamp
        // string, must come back unchanged.
        assertEquals(listOf(habit.copy(id = habitId)), db.habitDao().getAll())
        assertEquals(habit.copy(id = habitId), db.habitDao().findById(habitId))
        assertTrue(ComposeUtils.toSchedule(db.scheduleDao().getForHabit(habitId)) is DailySchedule)
        assertEquals(
            listOf(ReminderSlotEntity(morning, habitId, 480, true), ReminderSlotEntity(evening, habitId, 1200, false)),
            db.reminderSlotDao().getForHabit(habitId),
        )
        // The expected Entry holds a LocalDate, an EntryStatus and an Instant, so rowToEntity must
        // parse the text columns into those types. The source column has no place in Entry.
        val onDate = entries.getForDate(habitId, "2026-01-05").map(ComposeUtils::rowToEntity)
        val answeredAt = Instant.parse("2026-01-05T08:01:00Z")
        assertEquals(listOf(Entry(habitId, LocalDate.of(2026, 1, 5), morning, EntryStatus.COMPLETED, null, answeredAt)), onDate)
        // Both bounds are included: of the 4th, 5th and 6th, the query returns the 5th and 6th, in
        // date order.
        assertEquals(listOf("2026-01-05", "2026-01-06"), entries.getBetween("2026-01-05", "2026-01-06").map { it.date })
        // first() takes the Flow's current emission, which holds all three entries of the habit.
        assertEquals(3, entries.observeForHabit(habitId).first().size)

        val saved = armed.copy(id = occurrenceId)
        // Lookup by habit, slot and date. The evening slot has no occurrence on that date, so it
        // yields null.
        assertEquals(saved, occurrences.find(habitId, morning, "2026-01-05"))
        assertNull(occurrences.find(habitId, evening, "2026-01-05"))
        // The ARMED occurrence counts as active. Once updated to RESOLVED below, it no longer
        // does.
        assertEquals(listOf(saved), active())
        // The row is written back whole, so state is the only field that differs from the saved
        // copy.
        occurrences.update(occurrences.findById(occurrenceId)!!.copy(state = "RESOLVED"))
        assertEquals(saved.copy(state = "RESOLVED"), occurrences.findById(occurrenceId))
        assertEquals(emptyList<ReminderOccurrenceEntity>(), active())
        occurrences.deleteForHabit(habitId)
        assertEquals(emptyList<ReminderOccurrenceEntity>(), occurrences.getForHabit(habitId))
    }
}
