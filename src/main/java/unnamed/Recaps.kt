/*
 * Posts and arms the morning and weekly recaps. The dispatchers read a date range's entries, count
 * completed and missed ones and post them under a fixed notification id. The notifiers hand
 * armReviewAlarm a settings key, a minute value, a receiver class, an anchor date and 1 or 7.
 */
package unnamed

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import com.gartelor.constanza.R
import com.gartelor.constanza.core.data.AppDatabase
import com.gartelor.constanza.scheduling.MorningRecapFireReceiver
import com.gartelor.constanza.scheduling.WeeklyRecapFireReceiver
import java.time.DayOfWeek
import java.time.LocalDate
import java.time.temporal.TemporalAdjusters

/** The day weeks start on for the weekly recap. */
@JvmField
val StartOfWeek: DayOfWeek = DayOfWeek.MONDAY

/** The start of the week that holds [date]. */
fun weekStart(date: LocalDate, startOfWeek: DayOfWeek): LocalDate =
    date.with(TemporalAdjusters.previousOrSame(startOfWeek))

/** Posts the recap of the entries dated [from] to [to]: how many were completed and how many missed. */
private suspend fun postRecap(context: Context, database: AppDatabase, id: Int, title: Int, from: LocalDate, to: LocalDate) {
    // Dates go in as ISO strings, which sort in date order. Rows that rowToEntity maps to null are
    // dropped before counting.
    val entries = database.entryDao().getBetween(from.toString(), to.toString()).mapNotNull { ComposeUtils.rowToEntity(it) }
    // Only COMPLETED and MISSED are counted: 3 completed, 1 missed and 2 others post recap_text
    // with 3 and 1.
    postReviewNotification(context, id, context.getString(title),
        context.getString(R.string.recap_text, entries.count { it.status == EntryStatus.COMPLETED },
            entries.count { it.status == EntryStatus.MISSED }))
}

/** Posts the recap of one day's entries. */
class MorningRecapDispatcher(private val context: Context, private val database: AppDatabase) {
    /**
     * A one-day range, since from and to are both the given date.
     */
    suspend fun dispatch(date: LocalDate) =
        postRecap(context, database, 1002, R.string.morning_recap_title, date, date)
}

/** Called after every morning recap run: arms the next one. */
class MorningRecapNotifier(
    private val context: Context,
    private val settings: DataStore<Preferences>,
    private val clock: DateProvider,
) {
    suspend fun send() {
        // Anchored on today with 1, where the weekly notifier uses the week's start with 7.
        armReviewAlarm(context, settings, AlarmScheduler.morningRecapTimeKey, 8 * 60, clock,
            MorningRecapFireReceiver::class.java, clock.today(), 1L)
    }
}

/** Posts the recap of the week starting on the given date. */
class WeeklyRecapDispatcher(private val context: Context, private val database: AppDatabase) {
    /**
     * plusDays(6) makes the inclusive range seven days long, so a Monday start runs to the
     * following Sunday.
     */
    suspend fun dispatch(weekStart: LocalDate) =
        postRecap(context, database, 1003, R.string.weekly_recap_title, weekStart, weekStart.plusDays(6))
}

/** Called after every weekly recap run: arms the next one, dated with the week's start. */
class WeeklyRecapNotifier(
    private val context: Context,
    private val settings: DataStore<Preferences>,
    private val clock: DateProvider,
) {
    suspend fun send() {
        // previousOrSame keeps today when it is already Monday, so a Monday run anchors on that
        // day and not the week before.
        armReviewAlarm(context, settings, AlarmScheduler.weeklyRecapTimeKey, 9 * 60, clock,
            WeeklyRecapFireReceiver::class.java, weekStart(clock.today(), StartOfWeek), 7L)
    }
}
