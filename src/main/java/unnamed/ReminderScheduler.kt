package unnamed

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent

import androidx.room.util.performSuspending
import com.gartelor.constanza.scheduling.ReminderFireReceiver

import java.time.Instant
import java.time.LocalDate

class ReminderScheduler(
    val occurrenceDao: ReminderDataStore,
    val repository: AttemptRepository,
    val alarmWrapper: AlarmGateway
) {
    suspend fun armDueReminders(now: Instant) {
        val activeOccs = performSuspending(
            occurrenceDao.occurrences.db, true, false, OccurrenceQueries(5)
        ) as List<ReminderOccurrence>
        for (occ in activeOccs) {
            val scheduledInstant = Instant.ofEpochMilli(occ.fireAtEpochMillis)
            // 86400 s is one day: a 08:00 occurrence expires at 08:00 the next day. Since isAfter
            // is strict, expiry exactly at now counts as expired.
            val expiryInstant = scheduledInstant.plusSeconds(86400L)

            // Occurrences more than a day old, or snoozes that lapsed over an hour ago, are abandoned.
            if (expiryInstant.isAfter(now)) {
                // A snooze ending at 09:00 counts as lapsed from 10:00 onward.
                val isExpiredSnooze = occ.state == "SNOOZED" && occ.snoozedUntilEpochMillis != null &&
                        Instant.ofEpochMilli(occ.snoozedUntilEpochMillis).isBefore(now.minusSeconds(3600L))

                if (isExpiredSnooze) {
                    resolveOccurrence(occ, now)
                    continue
                }
                // An overdue but unexpired armed occurrence is scheduled for now. States other
                // than ARMED, such as an active snooze, get no alarm here.
                if (occ.state == "ARMED" && scheduledInstant.isBefore(now)) {
                    scheduleAlarm(alarmWrapper, now.toEpochMilli(), occ.id)
                } else if (occ.state == "ARMED") {
                    scheduleAlarm(alarmWrapper, occ.fireAtEpochMillis, occ.id)
                }
            } else {
                resolveOccurrence(occ, now)
            }
        }
    }

    private suspend fun scheduleAlarm(
        alarmWrapper: AlarmGateway,
        target: Long,
        occId: Long
    ) {
        val alarmManager = alarmWrapper.alarmManager as AlarmManager
        val context = alarmWrapper.context as Context
        val alarmIntent = Intent(context, ReminderFireReceiver::class.java).apply {
            putExtra("occurrenceId", occId)
        }

        val flags = PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        // The request code comes from the occurrence id, so rescheduling one occurrence updates
        // its existing pending alarm instead of adding another.
        val pendingIntent =
            PendingIntent.getBroadcast(context, occId.toInt(), alarmIntent, flags)

        val exact: Boolean
        // Type 0 is RTC_WAKEUP, so target is wall-clock epoch millis. Without exact-alarm access
        // the alarm may fire anywhere in a 600000 ms (ten minute) window after target.
        if (alarmManager.canScheduleExactAlarms()) {
            alarmManager.setExactAndAllowWhileIdle(0, target, pendingIntent)
            exact = true
        } else {
            alarmManager.setWindow(0, target, 600000L, pendingIntent)
            exact = false
        }
        // Records whether the alarm could be scheduled exactly.
        performSuspending(occurrenceDao.occurrences.db, false, true, AlarmExactnessUpdate(occId, exact))
    }

    suspend fun resolveExpiredOccurrences(date: LocalDate, now: Instant) {
        val occurrences = occurrenceDao.occurrences
        val expiredDates = performSuspending(
            occurrences.db, true, false, OccurrenceQueries(5)
        ) as List<ReminderOccurrence>
        for (occ in expiredDates) {
            // Expects an ISO date such as 2024-05-01. Any other text throws and stops the sweep.
            val occurrenceDate = LocalDate.parse(occ.scheduledLocalDate)
            if (occurrenceDate.isBefore(date)) {
                val hasActiveSnooze = occ.state == "SNOOZED" && occ.snoozedUntilEpochMillis != null &&
                        occ.snoozedUntilEpochMillis > now.toEpochMilli()

                // A snooze still in the future keeps an old occurrence open. Unlike
                // resolveOccurrence, no alarm is cancelled here and the state becomes RESOLVED,
                // not ABANDONED.
                if (!hasActiveSnooze) {
                    if (isOccurrenceSkipped(occ, occurrenceDate)) {
                        recordMissed(occ, now)
                    }
                    occurrences.update(occ.copy(state = "RESOLVED"))
                }
            }
        }
    }

    suspend fun resolveOccurrence(occ: ReminderOccurrence, now: Instant) {
        alarmWrapper.cancel(occ.id)
        val skipped = isOccurrenceSkipped(occ, LocalDate.parse(occ.scheduledLocalDate))
        if (skipped) {
            recordMissed(occ, now)
        }
        val resolvedOcc = occ.copy(state = "ABANDONED")
        occurrenceDao.occurrences.update(resolvedOcc)
    }

    suspend fun isOccurrenceSkipped(occ: ReminderOccurrence, scheduledLocalDate: LocalDate): Boolean {
        val reminder = occurrenceDao.reminders.findById(occ.reminderId)
        // A deleted reminder yields false, so no missed attempt is recorded for it.
        return reminder != null &&
                UiHelpersKt.getRecurrenceStatus(ComposeUtils.toSchedule(reminder), scheduledLocalDate, CompletionCount(0)) == DueStatus
    }

    suspend fun recordMissed(occ: ReminderOccurrence, now: Instant) {
        val db = repository.db
        val existing = performSuspending(
            db, true, false, AttemptQueries(0, occ.reminderId, occ.scheduledLocalDate)
        ) as List<*>
        // Matching on occurrenceKey keeps repeated sweeps from writing duplicate MISSED attempts.
        if (!hasRecordFor(existing, occ.occurrenceKey)) {
            val attempt = AttemptRecord(
                id = 0L,
                reminderId = occ.reminderId,
                scheduledLocalDate = occ.scheduledLocalDate,
                occurrenceId = occ.occurrenceKey,
                status = "MISSED",
                null,
                occurredAt = now.toString(),
                triggerSource = "SWEEP"
            )

            performSuspending(db, false, true, AttemptWrites(repository, attempt, 1))
        }
    }
}
