/*
 * Starts a fresh planning pass on every resume, the first one included.
 */
package unnamed

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/** Re-plans the reminder alarms each time the activity resumes, off the main thread. */
class ReplanObserver(@JvmField val planner: AlarmScheduler) : DefaultLifecycleObserver {
    override fun onResume(owner: LifecycleOwner) {
        // lifecycleScope ties the work to the owner, so a pass that is still running is cancelled
        // when the owner is destroyed.
        owner.lifecycleScope.launch(Dispatchers.IO) { planner.armUpcoming() }
    }
}
