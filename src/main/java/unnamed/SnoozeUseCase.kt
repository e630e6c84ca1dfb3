/*
 * Snoozes one reminder occurrence: it reads the occurrence, arms a new alarm, records the snooze
 * and removes the notification.
 */
package unnamed

import android.content.Context
import androidx.core.app.NotificationManagerCompat
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.first

/** Puts a reminder off for the snooze duration set in the settings (10 minutes unless set). */
class SnoozeUseCase(
    private val repositories: Repositories,
    private val alarms: AlarmGateway,
    private val context: Context,
    private val settings: DataStore<Preferences>,
    private val clock: DateProvider,
) {
    suspend fun snooze(occurrenceId: Long) {
        // An unknown id does nothing at all: no alarm, no update and no cancel.
        val occ = repositories.occurrenceDao.findById(occurrenceId) ?: return
        val minutes = settings.data.first()[AlarmScheduler.snoozeDurationKey] ?: 10
        // Example: 10 minutes gives now plus 600000 ms; the Long factor keeps the product from
        // overflowing Int.
        val until = clock.now().toEpochMilli() + minutes * 60000L
        // The alarm is set before the update, so the stored exact flag is the one this call
        // returned.
        val exact = alarms.set(occurrenceId, until)
        repositories.occurrenceDao.update(
            occ.copy(state = "SNOOZED", exact = exact, snoozeUntilEpochMs = until, snoozeCount = occ.snoozeCount + 1)
        )
        NotificationManagerCompat.from(context).cancel(occurrenceId.toInt())
    }
}
