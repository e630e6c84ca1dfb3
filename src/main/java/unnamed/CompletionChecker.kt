package unnamed

// Tells whether a slot of the habit already has its answer (an entry) on a date.
class CompletionChecker(private val dao: CompletionDao, private val reminderId: Long) {
    suspend fun isCompleted(slotId: Long, dateKey: String): Boolean =
        hasRecordFor(dao.getForDate(reminderId, dateKey), slotId)
}
