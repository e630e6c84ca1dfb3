package unnamed

import android.Manifest
import android.app.AlarmManager
import android.app.Application
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.content.ContextCompat
import androidx.datastore.preferences.core.edit
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.time.format.FormatStyle

/**
 * The Today screen's view model: the shown day's due habits with their slots, answers and snoozes,
 * read from the database, and the actions the screen binds. The activity's default factory creates
 * it through this constructor, with the activity's application, whose component it reads.
 */
@Suppress("UNUSED_PARAMETER")
class TodayViewModel(application: Application, handle: SavedStateHandle) : AndroidViewModel(application) {
    private val component = (application as ComponentOwner).generatedComponent() as AppComponentImpl
    private val clock: DateProvider = component.clockProvider.get()
    private var day = TodayDate(clock.today(), null)
    private val expanded = HashSet<Long>()
    private val lock = Mutex()
    private val state = MutableStateFlow(TodayUiState(label(day.clock), true, emptyList(), clock.zone(), PermissionState.NOT_REQUIRED, true))

    @JvmField
    val uiState: StateFlow<TodayUiState> = state

    init {
        refresh()
    }

    /** Re-reads the clock, the permissions and the shown day's data. */
    fun refresh() = update {}

    fun toggleExpanded(habitId: Long) = update { if (!expanded.remove(habitId)) expanded.add(habitId) }

    fun showPreviousDay() = update { day = TodayDate.copy(day, null, shown().minusDays(1), 1) }

    fun showNextDay() = update { day = TodayDate.copy(day, null, shown().plusDays(1), 1) }

    fun showToday() = update { day = TodayDate(clock.today(), null) }

    fun recordNotificationPermissionRequested() = update {
        component.settings().edit { it[AlarmScheduler.requestedPermissionKey] = true }
    }

    /** Stores the answer as the slot's entry of the shown day and resolves the slot's open occurrence. */
    fun answer(habitId: Long, slot: SlotItem, status: SlotStatus) = update {
        val db = component.databaseProvider.get()
        val date = shown().toString()
        val entries = db.entryDao().getForDate(habitId, date)
        val old = entries.firstOrNull { it.slotId == slot.id }
        val entry = EntryEntity(old?.id ?: 0L, habitId, date, slot.id, status.name, null, clock.now().toString(), "IN_APP")
        if (old == null) db.entryDao().insert(entry) else db.entryDao().update(entry)
        val occurrence = db.reminderOccurrenceDao().find(habitId, slot.id, date)
        if (occurrence != null && occurrence.state != "RESOLVED" && occurrence.state != "ABANDONED") {
            component.alarmGateway().cancel(occurrence.id)
            db.reminderOccurrenceDao().update(occurrence.copy(state = "RESOLVED"))
        }
    }

    /** Deletes the slot's entry of the shown day, so the slot is pending again. */
    fun clearAnswer(habitId: Long, slot: SlotItem) = update {
        val db = component.databaseProvider.get()
        for (entry in db.entryDao().getForDate(habitId, shown().toString())) {
            if (entry.slotId == slot.id) db.entryDao().deleteById(entry.id)
        }
    }

    private fun shown(): LocalDate = day.navigated ?: day.clock

    private fun label(date: LocalDate): String = DateTimeFormatter.ofLocalizedDate(FormatStyle.FULL).format(date)

    // Runs the action and publishes the reloaded state; one at a time, so a later load never loses
    // to an earlier one.
    private fun update(action: suspend () -> Unit) {
        viewModelScope.launch {
            lock.withLock {
                action()
                state.value = load()
            }
        }
    }

    private suspend fun load(): TodayUiState {
        day = TodayDate.copy(day, clock.today(), null, 2)
        val date = shown()
        val db = component.databaseProvider.get()
        val habits = ArrayList<SlotInfo>()
        for (habit in db.habitDao().getAll()) {
            val row = db.scheduleDao().getForHabit(habit.id)
            if (habit.archived || row == null) continue
            if (UiHelpersKt.getRecurrenceStatus(ComposeUtils.toSchedule(row), date, CompletionCount(0)) is NotDueStatus) continue
            val entries = db.entryDao().getForDate(habit.id, date.toString())
            // A habit without enabled slots is answered once a day, under slot id 0.
            val slotRows = db.reminderSlotDao().getForHabit(habit.id).filter { it.enabled }.sortedBy { it.minuteOfDay }
            val slots = (if (slotRows.isEmpty()) listOf(null) else slotRows).map { slot ->
                val slotId = slot?.id ?: 0L
                val entry = entries.firstOrNull { it.slotId == slotId }
                val occurrence = db.reminderOccurrenceDao().find(habit.id, slotId, date.toString())
                SlotItem(
                    slotId,
                    slot?.minuteOfDay,
                    if (entry == null) SlotStatus.UNKNOWN else SlotStatus.valueOf(entry.status),
                    occurrence?.snoozeUntilEpochMs?.takeIf { occurrence.state == "SNOOZED" },
                )
            }
            habits.add(SlotInfo(habit.id, habit.name, habit.colorArgb, statusOf(slots), slots, habit.id in expanded))
        }
        return TodayUiState(label(date), date == day.clock, habits, clock.zone(), permission(), exactAlarmGranted())
    }

    private fun statusOf(slots: List<SlotItem>): StatusKind {
        val statuses = slots.map { it.status }
        return when {
            SlotStatus.MISSED in statuses -> StatusKind.ANY_MISSED
            statuses.all { it == SlotStatus.COMPLETED } -> StatusKind.ALL_COMPLETED
            SlotStatus.COMPLETED in statuses -> StatusKind.PARTIAL
            slots.any { it.snoozedUntil != null } -> StatusKind.SNOOZED
            else -> StatusKind.PENDING
        }
    }

    private suspend fun permission(): PermissionState {
        val app = getApplication<Application>()
        return when {
            Build.VERSION.SDK_INT < 33 -> PermissionState.NOT_REQUIRED
            ContextCompat.checkSelfPermission(app, Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED -> PermissionState.GRANTED
            component.settings().data.first()[AlarmScheduler.requestedPermissionKey] == true -> PermissionState.BLOCKED
            else -> PermissionState.SHOULD_REQUEST
        }
    }

    private fun exactAlarmGranted(): Boolean =
        Build.VERSION.SDK_INT < 31 || getApplication<Application>().getSystemService(AlarmManager::class.java)?.canScheduleExactAlarms() != false
}
