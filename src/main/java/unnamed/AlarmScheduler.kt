package unnamed

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.os.Handler
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.room.util.performSuspending
import com.gartelor.constanza.scheduling.ReminderFireReceiver
import java.nio.ByteBuffer
import java.time.LocalDate
import java.time.LocalTime
import java.time.ZoneId
import java.time.ZonedDateTime
import kotlin.math.max

/**
 * Each constructor fills the four fields with different types, and each method casts them to the
 * types it needs. A method only works on an instance built by the matching constructor.
 */
class AlarmScheduler {

    @JvmField
    var owner: Any? = null
    @JvmField
    var handlers: Any? = null
    @JvmField
    var buffer: Any? = null
    @JvmField
    var pending: Any? = null

    // The occurrence planner: its stores, the alarm gateway, the completion lookup and the clock.
    constructor(repositories: Repositories, alarms: AlarmGateway, completions: CompletionDao, clock: SystemDateProvider) {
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
    // Cancels every stored occurrence of the reminder and then removes them.
    suspend fun loadAndArm(id: Long)
    {
        val p = owner as Repositories
        val a = p.occurrenceDao.getForReminder(id)
        // Alarms are cancelled by occurrence id before the rows are removed.
        for (p0 in a) {
            (handlers as AlarmGateway).cancel(p0.id)
        }
        performSuspending(p.occurrenceDao.database, false, true, QueryFunction(7, id))
    }
    // Cancels every ARMED occurrence whose slot is not among the given slot ids.
    suspend fun armUnsnoozed(reminderId: Long, slotIds: Set<Long>) {
        val repo       = (owner as Repositories).occurrenceDao
        val occurrences = repo.getForReminder(reminderId)
        val toArm      = occurrences.filter { it.state == "ARMED" && it.slotId !in slotIds }
        for (occ in toArm) {
            (handlers as AlarmGateway).cancel(occ.id)
            performSuspending(repo.database, false, true, QueryFunction(9, occ.id))
        }
    }

    suspend fun isAlarmArmed(
        j: SlotSchedule,
        s: String,
        io: Occurrence?,
        db: CompletionChecker
    ): Boolean {
        // A stored occurrence decides by its state alone. Without one, the slot counts as armed
        // unless a completion is recorded for that date key.
        return if (io != null) {
            io.state == "ARMED"
        } else {
            val slotId = j.slotId
            val completed = db.isCompleted(slotId, s)
            !completed
        }
    }

    // Returns false only when the schedule's window excludes the date; true otherwise,
    // whether or not an alarm was armed.
    suspend fun armForDate(i: SlotSchedule, locale: LocalDate, bw: CompletionChecker): Boolean {
        val a = (owner as Repositories).occurrenceDao
        if (UiHelpersKt.getRecurrenceStatus(i.window, locale, CompletionCount(0)) == NotDueStatus) return false
        val dateKey = locale.toString()
        var existing = performSuspending(a.database, true, false, o80(i.reminderId, i.slotId, dateKey))
        if (!isAlarmArmed(i, dateKey, existing, bw)) return true
        val b = i.minuteOfDay
        val c = i.zone

        // minuteOfDay is turned into seconds and must be 0..1439, or LocalTime.ofSecondOfDay
        // throws. 450 gives 27000 s, which is 07:30 in the slot's zone.
        val occurrenceInstant = ZonedDateTime.of(locale, LocalTime.ofSecondOfDay(b * 60L), c).toInstant()
        // The occurrence expires 86400 s after it fires, not at the next midnight.
        val midnight = occurrenceInstant.plusSeconds(86400L)

        if (existing == null) {
            existing = Occurrence(0L, i.reminderId, i.slotId, dateKey, 0L, "ARMED", true, null, 0, null, 0L)
        }
        val io = existing.copy(
            fireAt = occurrenceInstant.toEpochMilli(),
            state = "ARMED",
            expiresAt = midnight.toEpochMilli()
        )
        // The id returned by save keys both the intent extra and the request code.
        val id = a.save(io)

        val scheduler = handlers as AlarmGateway
        val fireAtMs = occurrenceInstant.toEpochMilli()
        val alarmManager = scheduler.alarmManager
        val context = scheduler.context
        val intent = Intent(context, ReminderFireReceiver::class.java)
        intent.putExtra("occurrenceId", id)
        // The occurrence id is the request code, so each occurrence has its own PendingIntent.
        // FLAG_UPDATE_CURRENT makes re-arming the same occurrence replace its extras rather than
        // add a second alarm.
        val broadcast = PendingIntent.getBroadcast(
            context,
            id.toInt(),
            intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        val scheduled: Boolean
        // Without the exact-alarm permission the alarm may fire anywhere in a 600000 ms (10
        // minute) window starting at fireAtMs. scheduled records which path was taken.
        if (alarmManager.canScheduleExactAlarms()) {
            alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, fireAtMs, broadcast)
            scheduled = true
        } else {
            alarmManager.setWindow(AlarmManager.RTC_WAKEUP, fireAtMs, 600000L, broadcast)
            scheduled = false
        }
        performSuspending(a.database, false, true, AlarmExactnessUpdate(id, scheduled))
        return true
    }
    suspend fun armUpcoming() {
        val s = pending as SystemDateProvider
        val g1 = s.today()
        val l1 = s.zone()
        // Three dates are armed: today and the next two days.
        val g2 = g1.plusDays(2L)
        val all = (owner as Repositories).reminderDao.getAll()
        for (subscription in all) {
            armForRange(subscription, g1, g2, l1)
        }
    }
    suspend fun armForRange(i: Reminder, g1: LocalDate, g2: LocalDate, l1: ZoneId) {
        val owner = owner as Repositories
        if (i.disabled) {
            loadAndArm(i.id)
            return
        }
        val repository = owner.windowDao
        val a = repository.getForReminder(i.id)
        val calendar = if (a != null) ComposeUtils.toSchedule(a) else null
        val list = owner.slotDao.getForReminder(i.id)
        val days = list
        val ap = days.filter { it.enabled }
        val enabledDays = ap
        val db = enabledDays.map { it.id }.toSet()
        // Alarms of slots that are no longer enabled are cancelled before the rest are armed.
        armUnsnoozed(i.id, db)
        // With no window or no enabled slots, nothing new is armed.
        if (calendar != null && !enabledDays.isEmpty()) {
            val bw = CompletionChecker(this.buffer as CompletionDao, i.id)
            for (schedule in enabledDays) {
                val y = SlotSchedule(i.id, schedule.id, schedule.minuteOfDay, calendar, l1)
                armDays(y, g1, g2, bw)
            }
        }
    }
    suspend fun armDays(
        j: SlotSchedule,
        locale: LocalDate,
        locale2: LocalDate,
        bw: CompletionChecker
    ) {
        // Arm every date of the window [locale..locale2].
        var d = locale
        while (!d.isAfter(locale2)) {
            armForDate(j, d, bw)
            d = d.plusDays(1)
        }

        // Forward sweep: step one day at a time past the window and stop at the first
        // date the schedule's window does not exclude.  Gives up after 400 days.
        var next = locale2.plusDays(1)
        val fwdCap = locale2.plusDays(400)
        while (!next.isAfter(fwdCap)) {
            if (armForDate(j, next, bw)) break
            next = next.plusDays(1)
        }
    }
}
