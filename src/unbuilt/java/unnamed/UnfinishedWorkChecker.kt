package unnamed

import kotlin.math.min
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector

// Retry predicate: logs the failure, waits with a growing delay and always retries.
class UnfinishedWorkChecker : suspend (FlowCollector<*>, Throwable, Long) -> Boolean {

    override suspend fun invoke(collector: FlowCollector<*>, cause: Throwable, attempt: Long): Boolean {
        WorkLogger.get().log(UnfinishedWork.TAG, "Cannot check for unfinished work", cause)
        // Attempt 0 retries at once, 1 waits 30 s, 2 waits 60 s, capped at MAX_DELAY_MS.
        delay(min(attempt * 30000L, UnfinishedWork.MAX_DELAY_MS))
        return true
    }
}
