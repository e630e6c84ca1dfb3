/*
 * Applies an answer from a reminder. recordAnswer writes the slot's entry for the occurrence's
 * date with the answer's name as status and NOTIFICATION as source. It then marks the occurrence
 * RESOLVED and cancels the notification ReminderNotifier posted under the same id.
 */
package unnamed

import android.content.Context
import androidx.core.app.NotificationManagerCompat

/** Records the answer given to a reminder. */
class ReminderRepository(
    private val repositories: Repositories,
    private val entryDao: EntryDao_Impl,
    private val context: Context,
    private val clock: DateProvider,
) {
    // Stores (or replaces) the slot's entry for the occurrence's day, resolves the occurrence and
    // removes its notification. An unknown occurrence records nothing.
    suspend fun recordAnswer(occurrenceId: Long, answer: Answer) {
        val occ = repositories.occurrenceDao.findById(occurrenceId) ?: return
        // The clock's Instant as ISO-8601 UTC text.
        val answeredAt = clock.now().toString()
        // The entry is found by slotId among the habit's entries for the scheduled date.
        val existing = entryDao.getForDate(occ.habitId, occ.scheduledDate).firstOrNull { it.slotId == occ.slotId }
        if (existing != null) {
            entryDao.update(existing.copy(status = answer.name, answeredAt = answeredAt, source = "NOTIFICATION"))
        } else {
            // id 0 lets the DAO assign a new row id.
            entryDao.insert(EntryEntity(0L, occ.habitId, occ.scheduledDate, occ.slotId, answer.name, null, answeredAt, "NOTIFICATION"))
        }
        // The occurrence is resolved only after the entry write, so a failed write leaves it
        // unresolved.
        repositories.occurrenceDao.update(occ.copy(state = "RESOLVED"))
        // The same toInt id ReminderNotifier posted with, so this removes that notification.
        NotificationManagerCompat.from(context).cancel(occurrenceId.toInt())
    }
}

/** What the answer worker runs. */
class AnswerUseCase(@JvmField val repository: ReminderRepository)
