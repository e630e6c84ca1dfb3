/*
 * Enqueues a daily WorkManager job under the fixed unique name midnight-sweep. Its first run is
 * delayed to the next local midnight, taken from the injected DateProvider's date, zone and
 * instant.
 */
package unnamed

import android.content.Context
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager
import com.gartelor.constanza.scheduling.MidnightSweepWorker
import java.time.Duration
import java.util.concurrent.TimeUnit

/**
 * Schedules the midnight sweep: unique daily work whose first run is due at the next local
 * midnight. The sweep calls schedule(REPLACE) after each run, which lines it up with midnight again.
 */
class MidnightSweepScheduler(@JvmField val context: Context, private val clock: DateProvider) {

    fun schedule(policy: ExistingPeriodicWorkPolicy) {
        // The start of tomorrow in the clock's zone; at 22:30 local time this is 90 minutes ahead,
        // so delayMs is 5,400,000.
        val nextMidnight = clock.today().plusDays(1).atStartOfDay(clock.zone()).toInstant()
        val delayMs = Duration.between(clock.now(), nextMidnight).toMillis()
        val request = PeriodicWorkRequest.Builder(MidnightSweepWorker::class.java, 1, TimeUnit.DAYS)
            .setInitialDelay(delayMs, TimeUnit.MILLISECONDS)
            .build()
        // The unique name ties every call to one job, and the policy decides whether an existing
        // schedule is kept or replaced.
        WorkManager.getInstance(context).enqueueUniquePeriodicWork("midnight-sweep", policy, request)
    }
}

