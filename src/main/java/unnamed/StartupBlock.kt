/*
 * Implements a suspend function type, so the application can launch it as a coroutine body; the
 * three planning calls run in sequence, each finishing before the next one starts.
 */
package unnamed

import com.gartelor.constanza.ConstanzaApplication
import kotlinx.coroutines.CoroutineScope

/**
 * The start-up planning the application launches, as replanAll plans: the reminder occurrences,
 * the day review alarm, then the next morning and weekly recap alarms.
 */
class StartupBlock(private val app: ConstanzaApplication) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val component = app.startupComponent
        component.occurrencePlanner.armUpcoming()
        component.dayReviewAlarmScheduler.schedule()
        component.dayReviewAlarmScheduler.scheduleRecaps()
    }
}
