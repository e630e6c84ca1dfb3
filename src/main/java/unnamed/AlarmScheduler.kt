/*
 * Arms Android alarms for each enabled reminder slot of each habit over a short run of days,
 * storing an occurrence row before setting the alarm. armUpcoming takes today from the clock and
 * passes every habit to armForRange for today through two days later. armForRange cancels and
 * deletes everything for archived habits, cancels armed occurrences of disabled slots, then hands
 * each enabled slot to armDays. armDays arms each date in the window, then sweeps forward to the
 * next date the schedule does not exclude. The four untyped fields are cast back to their
 * constructor types at every use.
 */
package unnamed

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Intent
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.room.util.performSuspending
import com.gartelor.constanza.scheduling.ReminderFireReceiver
import java.time.LocalDate
import java.time.LocalTime
import java.time.ZoneId
import java.time.ZonedDateTime

class AlarmScheduler {

    /**
     * Holds the Repositories passed to the constructor; every method casts it back, so assigning
     * anything else makes those casts throw ClassCastException.
     */
    @JvmField
    var owner: Any? = null
    @JvmField
    var handlers: Any? = null
    @JvmField
    var buffer: Any? = null
    @JvmField
    var pending: Any? = null

    // The occurrence planner: its stores, the alarm gateway, the completion lookup and the clock.
    constructor(repositories: Repositories, alarms: AlarmGateway, completions: EntryDao, clock: DateProvider) {
        owner = repositories
        handlers = alarms
        buffer = completions
        pending = clock
    }

    companion object {
        // ── Preference keys ──────────────────────────────────────────────────────
        @JvmField
        val requestedPermissionKey = booleanPreferencesKey("requested_notification_permission")
        @JvmField
        val onboardingDoneKey      = booleanPreferencesKey("onboarding_done")
        @JvmField
        val snoozeDurationKey      = intPreferencesKey("snooze_duration_minutes")
        @JvmField
        val languageTagKey         = stringPreferencesKey("language_tag")
        @JvmField
        val reviewTimeKey          = intPreferencesKey("review_time_minutes")
        @JvmField
        val morningRecapTimeKey    = intPreferencesKey("morning_recap_time_minutes")
        @JvmField
        val weeklyRecapTimeKey     = intPreferencesKey("weekly_recap_time_minutes")
        @JvmField
        val reviewAlwaysNotifyKey  = booleanPreferencesKey("review_always_notify")

    }
    // Cancels every stored occurrence of the habit and then removes them.
    suspend fun cancelAndDeleteOccurrences(habitId: Long)
    {
        val repositories = owner as Repositories
        // The occurrences are read before the delete so their ids are still known when cancelling
        // their alarms.
        val occurrences = repositories.occurrenceDao.getForHabit(habitId)
        for (occurrence in occurrences) {
            (handlers as AlarmGateway).cancel(occurrence.id)
        }
        // This runs only after every alarm has been cancelled.
        performSuspending(repositories.occurrenceDao.database, false, true, QueryFunction(7, habitId))
    }
    // Cancels every ARMED occurrence whose slot is not among the given slot ids.
    suspend fun cancelDisabledSlots(habitId: Long, slotIds: Set<Long>) {
        val repo       = (owner as Repositories).occurrenceDao
        val occurrences = repo.getForHabit(habitId)
        // State is compared as a plain string, so only occurrences stored exactly as "ARMED" are
        // cancelled.
        val toCancel   = occurrences.filter { it.state == "ARMED" && it.slotId !in slotIds }
        for (occ in toCancel) {
            (handlers as AlarmGateway).cancel(occ.id)
            performSuspending(repo.database, false, true, QueryFunction(9, occ.id))
        }
    }

    suspend fun needsAlarm(
        slot: SlotSchedule,
        dateKey: String,
        occurrence: ReminderOccurrenceEntity?,
        completions: CompletionChecker
    ): Boolean {
        // A stored occurrence decides by its state alone. Without one, the slot needs an alarm
        // unless a completion is recorded for that date key.
        return if (occurrence != null) {
            occurrence.state == "ARMED"
        } else {
            !completions.isCompleted(slot.slotId, dateKey)
        }
    }

    // Returns false only when the schedule's window excludes the date; true otherwise,
    // whether or not an alarm was armed.
    suspend fun armForDate(slot: SlotSchedule, date: LocalDate, completions: CompletionChecker): Boolean {
        val occurrenceDao = (owner as Repositories).occurrenceDao
        // A NotDueStatus result is the only path that returns false, and armDays relies on it to
        // keep sweeping forward.
        if (UiHelpersKt.getRecurrenceStatus(slot.schedule, date, CompletionCount(0)) == NotDueStatus) return false
        val dateKey = date.toString()
        // Looks up any existing row for this habit, slot and date, so re-arming the same date
        // reuses that row rather than adding another.
        var existing = performSuspending(occurrenceDao.database, true, false, OccurrenceOnDateQuery(slot.habitId, slot.slotId, dateKey))
        // Returns true without arming because the date is still due. armDays stops its forward
        // sweep on this result.
        if (!needsAlarm(slot, dateKey, existing, completions)) return true

        // For example, minuteOfDay 450 gives second 27000, which is 07:30 in slot.zone on that
        // date. Values of 1440 or more make ofSecondOfDay throw.
        val occurrenceInstant = ZonedDateTime.of(date, LocalTime.ofSecondOfDay(slot.minuteOfDay * 60L), slot.zone).toInstant()
        // The resolve deadline is exactly 24 hours of elapsed time after the scheduled instant,
        // even across a daylight-saving change.
        val expiry = occurrenceInstant.plusSeconds(86400L)

        if (existing == null) {
            // A new row starts with id 0. The id returned by save is what goes into the intent and
            // the request code.
            existing = ReminderOccurrenceEntity(0L, slot.habitId, slot.slotId, dateKey, 0L, "ARMED", true, null, 0, null, 0L)
        }
        // Only the time, state and deadline are overwritten; other fields of an existing row are
        // kept.
        val occurrence = existing.copy(
            scheduledAtEpochMs = occurrenceInstant.toEpochMilli(),
            state = "ARMED",
            resolveDeadlineMs = expiry.toEpochMilli()
        )
        val id = occurrenceDao.save(occurrence)

        val alarmGateway = handlers as AlarmGateway
        val fireAtMs = occurrenceInstant.toEpochMilli()
        val alarmManager = alarmGateway.alarmManager
        val context = alarmGateway.context
        val intent = Intent(context, ReminderFireReceiver::class.java)
        intent.putExtra("occurrenceId", id)
        // Using the occurrence id as the request code gives each occurrence its own PendingIntent.
        // FLAG_UPDATE_CURRENT replaces the extra when the same occurrence is armed again.
        val broadcast = PendingIntent.getBroadcast(
            context,
            id.toInt(),
            intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        val scheduled: Boolean
        if (alarmManager.canScheduleExactAlarms()) {
            alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, fireAtMs, broadcast)
            scheduled = true
        } else {
            // When exact alarms are not allowed, the alarm may fire anywhere in a 600000 ms
            // (10-minute) window starting at fireAtMs.
            alarmManager.setWindow(AlarmManager.RTC_WAKEUP, fireAtMs, 600000L, broadcast)
            scheduled = false
        }
        // Stores whether the exact or the windowed alarm was set.
        performSuspending(occurrenceDao.database, false, true, AlarmExactnessUpdate(id, scheduled))
        return true
    }
    suspend fun armUpcoming() {
        val clock = pending as DateProvider
        val today = clock.today()
        val zone = clock.zone()
        // Gives an inclusive window of three days: today, tomorrow and the day after.
        val lastDay = today.plusDays(2L)
        val all = (owner as Repositories).habitDao.getAll()
        for (habit in all) {
            armForRange(habit, today, lastDay, zone)
        }
    }
    suspend fun armForRange(habit: HabitEntity, firstDay: LocalDate, lastDay: LocalDate, zone: ZoneId) {
        val owner = owner as Repositories
        if (habit.archived) {
            cancelAndDeleteOccurrences(habit.id)
            return
        }
        val repository = owner.scheduleDao
        val row = repository.getForHabit(habit.id)
        val schedule = if (row != null) ComposeUtils.toSchedule(row) else null
        val slots = owner.slotDao.getForHabit(habit.id)
        val enabledSlots = slots.filter { it.enabled }
        val enabledIds = enabledSlots.map { it.id }.toSet()
        // Runs before the schedule check, so alarms of disabled slots are cancelled even when the
        // habit has no schedule.
        cancelDisabledSlots(habit.id, enabledIds)
        // With no schedule or no enabled slots, nothing new is armed.
        if (schedule != null && !enabledSlots.isEmpty()) {
            // One checker serves every slot of this habit.
            val completions = CompletionChecker(this.buffer as EntryDao, habit.id)
            for (slot in enabledSlots) {
                val slotSchedule = SlotSchedule(habit.id, slot.id, slot.minuteOfDay, schedule, zone)
                armDays(slotSchedule, firstDay, lastDay, completions)
            }
        }
    }
    suspend fun armDays(
        slot: SlotSchedule,
        firstDay: LocalDate,
        lastDay: LocalDate,
        completions: CompletionChecker
    ) {
        // Arm every date of the window [firstDay..lastDay].
        var d = firstDay
        // Both ends are inclusive.
        while (!d.isAfter(lastDay)) {
            armForDate(slot, d, completions)
            d = d.plusDays(1)
        }

        // Forward sweep: step one day at a time past the window and stop at the first
        // date the schedule does not exclude.  Gives up after 400 days.
        var next = lastDay.plusDays(1)
        // The sweep tries at most 400 dates, lastDay+1 through lastDay+400. For a Monday-only
        // schedule with a window ending Friday, Saturday and Sunday return false, and Monday
        // returns true and ends the loop.
        val fwdCap = lastDay.plusDays(400)
        while (!next.isAfter(fwdCap)) {
            if (armForDate(slot, next, completions)) break
            next = next.plusDays(1)
        }
    }
}
