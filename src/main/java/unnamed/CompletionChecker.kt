/*
 * Loads all of the habit's entries on dateKey and answers true if any has the slot id, whatever
 * its status.
 */
package unnamed

// Tells whether a slot of the habit already has its answer (an entry) on a date.
class CompletionChecker(private val dao: EntryDao, private val habitId: Long) {
    suspend fun isCompleted(slotId: Long, dateKey: String): Boolean =
        hasRecordFor(dao.getForDate(habitId, dateKey), slotId)
}
