/*
 * Sweeps stored reminder occurrences in two ways: armDueReminders sets alarms for ARMED rows and
 * abandons stale ones, while resolveExpiredOccurrences marks rows dated before a given day
 * RESOLVED. Both read occurrences through the same suspending Room query. When a row is closed,
 * isOccurrenceSkipped checks the habit's schedule, and if it returns true, recordMissed writes a
 * MISSED entry. scheduleAlarm registers a broadcast PendingIntent keyed by the occurrence id and
 * then stores whether the alarm could be set exactly.
 */
package unnamed

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Intent

import androidx.room.util.performSuspending
import com.gartelor.constanza.scheduling.ReminderFireReceiver

import java.time.Instant
import java.time.LocalDate

class ReminderScheduler(
    val repositories: Repositories,
    val entryDao: EntryDao_Impl,
    val alarmWrapper: AlarmGateway
) {
    suspend fun armDueReminders(now: Instant) {
        val activeOccs = performSuspending(
            repositories.occurrenceDao.database, true, false, OccurrenceQueries(5)
        ) as List<ReminderOccurrenceEntity>
        for (occ in activeOccs) {
            val scheduledInstant = Instant.ofEpochMilli(occ.scheduledAtEpochMs)
            // Expiry is the scheduled time plus one day, so an occurrence at 08:00 stays eligible
            // until 08:00 the next day and is abandoned by the else branch after that.
            val expiryInstant = scheduledInstant.plusSeconds(86400L)

            // Occurrences more than a day old, or snoozes that lapsed over an hour ago, are abandoned.
            if (expiryInstant.isAfter(now)) {
                // A snooze counts as lapsed only if it ended more than 3600 s before now. A
                // SNOOZED row with a null or recent snooze end falls through and, since it is not
                // ARMED, gets no alarm and no change.
                val isExpiredSnooze = occ.state == "SNOOZED" && occ.snoozeUntilEpochMs != null &&
                        Instant.ofEpochMilli(occ.snoozeUntilEpochMs).isBefore(now.minusSeconds(3600L))

                if (isExpiredSnooze) {
                    resolveOccurrence(occ, now)
                    continue
                }
                // An ARMED occurrence whose time has already passed, but within the day, is set to
                // fire at now instead of in the past. Future ones use their own time, and other
                // states get no alarm.
                if (occ.state == "ARMED" && scheduledInstant.isBefore(now)) {
                    scheduleAlarm(alarmWrapper, now.toEpochMilli(), occ.id)
                } else if (occ.state == "ARMED") {
                    scheduleAlarm(alarmWrapper, occ.scheduledAtEpochMs, occ.id)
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
        val alarmManager = alarmWrapper.alarmManager
        val context = alarmWrapper.context
        val alarmIntent = Intent(context, ReminderFireReceiver::class.java).apply {
            putExtra("occurrenceId", occId)
        }

        val flags = PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        // The request code is occId.toInt(), so arming the same occurrence again updates its
        // earlier PendingIntent. Ids above Int.MAX_VALUE keep only their low 32 bits.
        val pendingIntent =
            PendingIntent.getBroadcast(context, occId.toInt(), alarmIntent, flags)

        val exact: Boolean
        // RTC_WAKEUP, so target is wall-clock epoch millis. Without exact-alarm access the alarm
        // may fire anywhere in a 600000 ms (ten minute) window after target.
        if (alarmManager.canScheduleExactAlarms()) {
            alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, target, pendingIntent)
            exact = true
        } else {
            alarmManager.setWindow(AlarmManager.RTC_WAKEUP, target, 600000L, pendingIntent)
            exact = false
        }
        // Records whether the alarm could be scheduled exactly.
        performSuspending(repositories.occurrenceDao.database, false, true, AlarmExactnessUpdate(occId, exact))
    }

    suspend fun resolveExpiredOccurrences(date: LocalDate, now: Instant) {
        val occurrences = repositories.occurrenceDao
        val activeOccs = performSuspending(
            occurrences.database, true, false, OccurrenceQueries(5)
        ) as List<ReminderOccurrenceEntity>
        for (occ in activeOccs) {
            // scheduledDate must be ISO yyyy-MM-dd text, or LocalDate.parse throws.
            val occurrenceDate = LocalDate.parse(occ.scheduledDate)
            // Only occurrences dated strictly before date are handled, and a snooze that still
            // ends after now keeps the row open.
            if (occurrenceDate.isBefore(date)) {
                val hasActiveSnooze = occ.state == "SNOOZED" && occ.snoozeUntilEpochMs != null &&
                        occ.snoozeUntilEpochMs > now.toEpochMilli()

                if (!hasActiveSnooze) {
                    if (isOccurrenceSkipped(occ, occurrenceDate)) {
                        recordMissed(occ, now)
                    }
                    // Unlike resolveOccurrence, this path writes RESOLVED and cancels no alarm.
                    occurrences.update(occ.copy(state = "RESOLVED"))
                }
            }
        }
    }

    suspend fun resolveOccurrence(occ: ReminderOccurrenceEntity, now: Instant) {
        // Cancels the alarm for this id, the same id scheduleAlarm registers, before the row is
        // marked ABANDONED.
        alarmWrapper.cancel(occ.id)
        val skipped = isOccurrenceSkipped(occ, LocalDate.parse(occ.scheduledDate))
        if (skipped) {
            recordMissed(occ, now)
        }
        val resolvedOcc = occ.copy(state = "ABANDONED")
        repositories.occurrenceDao.update(resolvedOcc)
    }

    suspend fun isOccurrenceSkipped(occ: ReminderOccurrenceEntity, scheduledLocalDate: LocalDate): Boolean {
        // Returns true only when the recurrence status for that date, computed with a completion
        // count of zero, equals DueStatus.
        val schedule = repositories.scheduleDao.getForHabit(occ.habitId)
        // A habit without a schedule row yields false, so no missed entry is recorded for it.
        return schedule != null &&
                UiHelpersKt.getRecurrenceStatus(ComposeUtils.toSchedule(schedule), scheduledLocalDate, CompletionCount(0)) == DueStatus
    }

    suspend fun recordMissed(occ: ReminderOccurrenceEntity, now: Instant) {
        val db = entryDao.database
        val existing = performSuspending(
            db, true, false, EntryQueries(0, occ.habitId, occ.scheduledDate)
        ) as List<EntryEntity>
        // Matching on slotId keeps repeated sweeps from writing duplicate MISSED entries.
        if (!hasRecordFor(existing, occ.slotId)) {
            // id 0L is passed for the new row, answeredAt is the ISO-8601 text of now, and source
            // is SWEEP.
            val entry = EntryEntity(
                id = 0L,
                habitId = occ.habitId,
                date = occ.scheduledDate,
                slotId = occ.slotId,
                status = "MISSED",
                null,
                answeredAt = now.toString(),
                source = "SWEEP"
            )

            performSuspending(db, false, true, EntryWrites(entryDao, entry, 1))
        }
    }
}
