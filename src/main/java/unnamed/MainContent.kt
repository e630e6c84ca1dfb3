/*
 * Supplies the activity's Compose content as a (Composer, Int) function. invoke runs the stored
 * composable, which reads the reminder tap count, gets the activity-scoped TodayViewModel and
 * draws TodayRoute in a Material3 theme that follows the system dark setting.
 */
package unnamed

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.remember
import androidx.lifecycle.ViewModelProvider
import com.gartelor.constanza.core.ui.MainActivity

/**
 * The activity's content: the app's Material3 theme around the Today screen. A tap on a reminder
 * notification (reminderTapCount) brings the screen back to today.
 */
class MainContent(private val activity: MainActivity, variant: Int) : (Composer, Int) -> Unit {
    /**
     * LaunchedEffect is keyed on the tap count, so each new count restarts it and calls showToday
     * again.
     */
    private val content: @Composable () -> Unit = {
        val taps = activity.reminderTapCount.value
        val viewModel = remember { ViewModelProvider(activity)[TodayViewModel::class.java] }
        LaunchedEffect(taps) {
            // Count 0 is the start value, so an ordinary launch does not jump back to today.
            if (taps > 0) viewModel.showToday()
        }
        MaterialTheme(colorScheme = if (isSystemInDarkTheme()) darkColorScheme() else lightColorScheme()) {
            // The route's three actions lead to screens this version does not hold.
            UiHelpersKt.TodayRoute(ComposableAction {}, ComposableAction {}, ComposableAction {}, null, UiComposer(currentComposer), 0)
        }
    }

    /**
     * The cast lets the composable lambda be called with the composer and change flags, which
     * invoke forwards unchanged.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(composer: Composer, changed: Int) = (content as (Composer, Int) -> Unit)(composer, changed)
}
