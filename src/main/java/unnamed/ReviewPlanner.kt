/*
 * Gathers what a day review needs. DayOccurrenceRepository lists each due habit's entries for a
 * date, ReviewPreferences exposes the always-notify setting, and DayReviewEvaluator posts the
 * notification with a count. ReviewDecision is the two-way result: suppress, or evaluate with the
 * number of unresolved habits.
 */
package unnamed

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import com.gartelor.constanza.R
import com.gartelor.constanza.core.data.AppDatabase
import java.time.LocalDate
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/** What DayReviewFireWorker reads: the day's habit occurrences, the settings and the evaluator. */
class ReviewPlanner(
    val occurrenceRepository: DayOccurrenceRepository,
    val evaluator: DayReviewEvaluator,
    val preferences: ReviewPreferences,
)

sealed interface ReviewDecision {
    data object Suppress : ReviewDecision

    data class EvaluateAndMix(val unresolved: Int) : ReviewDecision
}

/** A habit due on a day with one entry per enabled slot; an unanswered slot's entry is UNKNOWN. */
class DayOccurrence(val habitId: Long, val entries: List<Entry>)

class DayOccurrenceRepository(private val database: AppDatabase) {
    /** The non-archived habits whose schedule falls on [date], each with the day's entries. */
    suspend fun occurrencesOn(date: LocalDate): List<DayOccurrence> {
        val occurrences = ArrayList<DayOccurrence>()
        for (habit in database.habitDao().getAll().filter { !it.archived }) {
            // A habit without a schedule row has no day, as on the Today screen.
            val row = database.scheduleDao().getForHabit(habit.id) ?: continue
            // A date that is not due drops the habit; the recurrence status is tested with a
            // completion count of zero.
            if (UiHelpersKt.getRecurrenceStatus(ComposeUtils.toSchedule(row), date, CompletionCount(0)) is NotDueStatus) {
                continue
            }
            // Entries are looked up by the date's ISO text form; rows that rowToEntity turns into
            // null are dropped.
            val answered = database.entryDao().getForDate(habit.id, date.toString())
                .mapNotNull { ComposeUtils.rowToEntity(it) }
            val slots = database.reminderSlotDao().getForHabit(habit.id).filter { it.enabled }
            // With no enabled slots, the day's answers are kept as they are, or one UNKNOWN entry
            // with a null slot stands in for the habit. With slots there is exactly one entry per
            // enabled slot, in slot order: slots 5 and 7 with an answer for 7 give an UNKNOWN
            // entry for 5 and then that answer. Answers for disabled slots are left out.
            val entries = if (slots.isEmpty()) {
                answered.ifEmpty { listOf(Entry(habit.id, date, null, EntryStatus.UNKNOWN, null, null)) }
            } else {
                slots.map { slot ->
                    answered.firstOrNull { it.slotId == slot.id }
                        ?: Entry(habit.id, date, slot.id, EntryStatus.UNKNOWN, null, null)
                }
            }
            occurrences.add(DayOccurrence(habit.id, entries))
        }
        return occurrences
    }
}

/** Posts the day review notification with the number of habits still unanswered. */
class DayReviewEvaluator(private val context: Context) {
    fun evaluate(unresolved: Int) {
        postReviewNotification(context, 1001, context.getString(R.string.day_review_title),
            context.getString(R.string.day_review_text, unresolved))
    }
}

class ReviewPreferences(settings: DataStore<Preferences>) {
    /**
     * The setting reads as false while the key has never been written.
     */
    val alwaysNotify: Flow<Boolean> = settings.data.map { it[AlarmScheduler.reviewAlwaysNotifyKey] ?: false }
}
