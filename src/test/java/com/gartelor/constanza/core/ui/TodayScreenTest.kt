/*
 * Drives the main activity's Compose screen under Robolectric by reading accessibility labels from
 * the semantics tree and running click actions. The checks cover listing, answering, clearing, day
 * navigation and the reminder-tap intent, with results compared against the database. start builds
 * the activity, and waitFor polls the flattened labels of all shown windows until a condition
 * holds. click waits for a label, climbs to the nearest clickable node and runs its action. Test
 * data goes straight through the DAOs, reached from the application's generated component, before
 * or while the screen runs.
 */
package com.gartelor.constanza.core.ui

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.gartelor.constanza.R
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import unnamed.AppComponentImpl
import unnamed.ComponentOwner
import unnamed.ComposeUtils
import unnamed.HabitEntity
import unnamed.ReminderSlotEntity
import java.time.DayOfWeek
import java.time.LocalDate

@RunWith(RobolectricTestRunner::class)
class TodayScreenTest {
    /**
     * A getter, so each use reads the component of the application Robolectric created for the
     * current test.
     */
    private val component get() = (RuntimeEnvironment.getApplication() as ComponentOwner).generatedComponent() as AppComponentImpl
    private val db get() = component.databaseProvider.get()

    @Test
    fun listsAnswersAndClearsTodaysSlot() {
        // The data is written before start(), so the screen's first load already sees it.
        val habitId = runBlocking {
            val id = db.habitDao().insert(HabitEntity(0, "Water", 0xFF2196F3.toInt(), null, false, null, "2026-01-01T00:00:00Z"))
            db.scheduleDao().upsert(ComposeUtils.newScheduleRow(id, "DAILY", DayOfWeek.MONDAY))
            // 23 * 60 + 59 = 1439, which is 23:59, the last minute of the day.
            db.reminderSlotDao().insert(ReminderSlotEntity(0, id, 23 * 60 + 59, true))
            id
        }
        val controller = start()
        val activity = controller.get()
        // The Yes button is found by its accessibility label, which is formatted with the habit
        // name.
        val yes = activity.getString(R.string.today_answer_yes_a11y, "Water")
        // Waits until the habit is listed with its Yes action, which shows that the background
        // load has finished.
        waitFor(activity) { yes in it && it.any { label -> "Water" in label } }
        // Each resume re-plans the alarms: the slot gets its occurrence back.
        runBlocking { db.reminderOccurrenceDao().deleteForHabit(habitId) }
        // pause then resume runs onResume again on the same activity, without recreating it.
        controller.pause().resume()
        // Polls the database, not the screen, because the occurrence only appears once the
        // background planning has written it.
        waitFor(activity) { runBlocking { db.reminderOccurrenceDao().getForHabit(habitId) }.isNotEmpty() }

        click(activity, yes)
        // Once answered, the slot shows the completed status and no longer offers its Yes label.
        waitFor(activity) { activity.getString(R.string.today_slot_status_completed) in it && yes !in it }
        val entries = runBlocking { db.entryDao().getForDate(habitId, LocalDate.now().toString()) }
        assertEquals(listOf("COMPLETED"), entries.map { it.status })

        // Tapping the completed status opens the answer dialog. Its Clear action removes the
        // entry, and Yes comes back.
        click(activity, activity.getString(R.string.today_slot_status_completed))
        click(activity, activity.getString(R.string.today_dialog_clear))
        waitFor(activity) { yes in it }
        assertTrue(runBlocking { db.entryDao().getForDate(habitId, LocalDate.now().toString()) }.isEmpty())
    }

    @Test
    fun nextDayShowsOtherDayEmptyViewAndTodayReturns() {
        // No habit is inserted here, so today shows its empty text. A day forward shows the
        // other-day empty text, and the back button returns to today.
        val activity = start().get()
        waitFor(activity) { activity.getString(R.string.today_empty) in it }
        click(activity, activity.getString(R.string.today_next_day))
        waitFor(activity) { activity.getString(R.string.today_empty_other_day) in it }
        click(activity, activity.getString(R.string.today_back_to_today))
        waitFor(activity) { activity.getString(R.string.today_empty) in it }
    }

    @Test
    fun nextDayListsHabitDueOnlyTomorrow() {
        // Bit (value - 1) of tomorrow's weekday. For example, THURSDAY has value 4, giving 1 shl 3
        // = 8, so the second habit is due only on that weekday.
        val tomorrow = LocalDate.now().plusDays(1).dayOfWeek
        runBlocking {
            for ((name, mask) in listOf("Daily" to null, "OnlyTomorrow" to (1 shl (tomorrow.value - 1)))) {
                val id = db.habitDao().insert(HabitEntity(0, name, 0xFF2196F3.toInt(), null, false, null, "2026-01-01T00:00:00Z"))
                val row = ComposeUtils.newScheduleRow(id, if (mask == null) "DAILY" else "DAYS_OF_WEEK", DayOfWeek.MONDAY)
                // The daily habit keeps a null mask. The other replaces whatever mask
                // newScheduleRow set with the single bit.
                db.scheduleDao().upsert(row.copy(daysOfWeekMask = mask))
                db.reminderSlotDao().insert(ReminderSlotEntity(0, id, 10 * 60, true))
            }
        }
        val activity = start().get()
        val yes = { name: String -> activity.getString(R.string.today_answer_yes_a11y, name) }
        // Today lists only the daily habit. One day ahead, both habits are listed.
        waitFor(activity) { yes("Daily") in it && yes("OnlyTomorrow") !in it }
        click(activity, activity.getString(R.string.today_next_day))
        waitFor(activity) { yes("Daily") in it && yes("OnlyTomorrow") in it }
    }

    @Test
    fun reminderTapRaisesCountAndShowsToday() {
        val controller = start()
        val activity = controller.get()
        // Moves to another day first, so the switch back to today after the reminder intent can be
        // seen.
        click(activity, activity.getString(R.string.today_next_day))
        waitFor(activity) { activity.getString(R.string.today_empty_other_day) in it }
        // newIntent delivers the intent to the running activity. The boolean extra raises
        // reminderTapCount by one and brings the screen back to today.
        controller.newIntent(Intent(activity, MainActivity::class.java).putExtra("com.gartelor.constanza.EXTRA_FROM_REMINDER_NOTIFICATION", true))
        assertEquals(1, activity.reminderTapCount.value)
        waitFor(activity) { activity.getString(R.string.today_empty) in it }
        // An intent without the extra leaves the count at 1.
        controller.newIntent(Intent(activity, MainActivity::class.java))
        assertEquals(1, activity.reminderTapCount.value)
    }

    private fun start(): ActivityController<MainActivity> = Robolectric.buildActivity(MainActivity::class.java).setup()

    @OptIn(ExperimentalComposeUiApi::class)
    private fun nodes(activity: MainActivity): List<SemanticsNode> {
        val out = ArrayList<SemanticsNode>()
        fun walk(node: SemanticsNode) {
            out.add(node)
            node.children.forEach(::walk)
        }
        // Depth-first search that returns the first Compose root view in child order, or null if
        // there is none.
        fun find(view: View): RootForTest? = view as? RootForTest
            ?: (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { find(group.getChildAt(it)) } }
        // The answer dialog is a window of its own.
        val windows = listOf(activity.window) + ShadowDialog.getShownDialogs().filter { it.isShowing }.map { it.window!! }
        // Robolectric draws no frames, so each root gets the layout pass that a device runs before it draws.
        windows.forEach { window -> find(window.decorView)?.let { it.measureAndLayoutForTest(); walk(it.semanticsOwner.unmergedRootSemanticsNode) } }
        return out
    }

    /**
     * A node's labels are its Text values followed by its content descriptions. A node with
     * neither gives an empty list.
     */
    private fun labels(node: SemanticsNode): List<String> =
        node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } +
            node.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty()

    /**
     * Polls up to 200 times, about 25 ms apart (roughly 5 s plus the work itself). Each round runs
     * queued main-thread tasks, re-reads all windows and tests the flattened labels. On timeout it
     * throws with the labels last seen.
     */
    private fun waitFor(activity: MainActivity, condition: (List<String>) -> Boolean) {
        repeat(200) {
            ShadowLooper.idleMainLooper()
            if (condition(nodes(activity).flatMap(::labels))) {
                ShadowLooper.idleMainLooper() // runs what the layout pass queued (Compose's apply notifications)
                return
            }
            Thread.sleep(25)
        }
        throw AssertionError("screen never matched: " + nodes(activity).flatMap(::labels))
    }

    // Clicks the node with the label, or the nearest clickable node around it.
    private fun click(activity: MainActivity, label: String) {
        waitFor(activity) { label in it }
        // Takes the first node carrying the label whose own node or some ancestor has an OnClick
        // action. firstNotNullOf throws if none has one.
        val target = nodes(activity).filter { label in labels(it) }.firstNotNullOf { found ->
            generateSequence(found) { it.parent }.firstOrNull { it.config.getOrNull(SemanticsActions.OnClick) != null }
        }
        // Runs the click handler directly, then drains the main looper so its effects start before
        // the next wait.
        target.config[SemanticsActions.OnClick].action!!.invoke()
        ShadowLooper.idleMainLooper()
    }
}
