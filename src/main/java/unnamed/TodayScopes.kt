/*
 * Each class stores the arguments of one Today composable call and implements RestartBlock, whose
 * restart calls the same function again when the runtime recomposes that group. The UiHelpersKt
 * composables receive the runtime composer wrapped in UiComposer, while the ComposeUtils ones get
 * it wrapped in Composer. Every restart derives its flags with restartFlags from the value
 * captured at construction, this.changed, rather than from the changed argument it receives.
 */
package unnamed

import java.time.ZoneId
import androidx.compose.runtime.Composer as RealComposer

// What each Today composable's restart group runs again: the same call with the same arguments.

class TodayRouteScope(private val routeAction1: ComposableAction, private val routeAction2: ComposableAction,
    private val routeAction3: ComposableAction, private val viewModel: TodayViewModel?, private val changed: Int, kind: Int) :
    RestartBlock {
    /**
     * The stored viewModel may be null and is handed on as it is.
     */
    override fun restart(composer: RealComposer, changed: Int) = UiHelpersKt.TodayRoute(routeAction1, routeAction2, routeAction3,
        viewModel, UiComposer(composer), ComposeInternals.restartFlags(this.changed))
}

/**
 * Holds every callback that TodayContent takes, in the order it takes them, so the rerun gets the
 * same instances.
 */
class TodayContentScope(private val state: TodayUiState, private val onToggle: ContentLambda, private val onAnswer: AnswerSlotCallback,
    private val onClear: ClearSlotCallback, private val routeAction1: ComposableAction, private val routeAction2: ComposableAction,
    private val routeAction3: ComposableAction, private val onPermissionRequested: ComposableAction,
    private val onPreviousDay: ComposableAction, private val onNextDay: ComposableAction, private val onToday: ComposableAction,
    private val changed: Int) : RestartBlock {
    override fun restart(composer: RealComposer, changed: Int) = UiHelpersKt.TodayContent(state, onToggle, onAnswer, onClear,
        routeAction1, routeAction2, routeAction3, onPermissionRequested, onPreviousDay, onNextDay, onToday, UiComposer(composer),
        ComposeInternals.restartFlags(this.changed))
}

class SlotsPanelScope(private val state: TodayUiState, private val onToggle: ContentLambda, private val handler: AnswerHandler,
    private val onPermissionRequested: ComposableAction, private val navigation: DayNavigation, private val changed: Int,
    kind: Int) : RestartBlock {
    /**
     * The same pattern for SlotsPanel; handler and navigation pass through unchanged.
     */
    override fun restart(composer: RealComposer, changed: Int) = UiHelpersKt.SlotsPanel(state, onToggle, handler,
        onPermissionRequested, navigation, UiComposer(composer), ComposeInternals.restartFlags(this.changed))
}

class SlotListScope(private val info: SlotInfo, private val expanded: Boolean, private val zone: ZoneId,
    private val onToggle: ContentLambda, private val handler: AnswerHandler, private val compact: Boolean,
    private val changed: Int) : RestartBlock {
    /**
     * expanded is stored beside info.expanded and passed on separately, so the rerun keeps the
     * value from the original call.
     */
    override fun restart(composer: RealComposer, changed: Int) = UiHelpersKt.SlotList(info, expanded, zone, onToggle, handler,
        compact, UiComposer(composer), ComposeInternals.restartFlags(this.changed))
}

class StatusRowScope(private val info: SlotInfo, private val expanded: Boolean, private val onToggle: ContentLambda,
    private val compact: Boolean, private val changed: Int) : RestartBlock {
    /**
     * Mirrors SlotListScope without zone and handler, and reruns SlotStatusRow.
     */
    override fun restart(composer: RealComposer, changed: Int) =
        UiHelpersKt.SlotStatusRow(info, expanded, onToggle, compact, UiComposer(composer), ComposeInternals.restartFlags(this.changed))
}

/** SlotRow (kind 0) or SlotRowWithTime (kind 1). */
class SlotRowScope(private val info: SlotInfo, private val slot: SlotItem, private val zone: ZoneId, private val handler: AnswerHandler,
    private val compact: Boolean, private val changed: Int, private val kind: Int) : RestartBlock {
    /**
     * kind picks the composable: 0 reruns SlotRow, and any other value reruns SlotRowWithTime.
     */
    override fun restart(composer: RealComposer, changed: Int) = if (kind == 0) {
        UiHelpersKt.SlotRow(info, slot, zone, handler, compact, UiComposer(composer), ComposeInternals.restartFlags(this.changed))
    } else {
        UiHelpersKt.SlotRowWithTime(info, slot, zone, handler, compact, UiComposer(composer), ComposeInternals.restartFlags(this.changed))
    }
}

class SlotDetailsScope(private val info: SlotInfo, private val slot: SlotItem, private val zone: ZoneId, private val showTime: Boolean,
    private val compact: Boolean, private val handler: AnswerHandler, private val changed: Int) : RestartBlock {
    /**
     * SlotDetails reruns with showTime taken from the original call, so a row drawn with or
     * without its time keeps that choice.
     */
    override fun restart(composer: RealComposer, changed: Int) = UiHelpersKt.SlotDetails(info, slot, zone, showTime, compact,
        handler, UiComposer(composer), ComposeInternals.restartFlags(this.changed))
}

class AnswerChipRestart(private val label: String, private val description: String, private val color: Long,
    private val onClick: NoArgFunction, private val changed: Int) : RestartBlock {
    /**
     * color is the packed Long colour and is passed on without conversion.
     */
    override fun restart(composer: RealComposer, changed: Int) =
        ComposeUtils.answerChip(label, description, color, onClick, Composer(composer), ComposeInternals.restartFlags(this.changed))
}

class ExactAlarmStatusRestart(private val granted: Boolean, private val changed: Int) : RestartBlock {
    override fun restart(composer: RealComposer, changed: Int) =
        ComposeUtils.exactAlarmStatus(granted, Composer(composer), ComposeInternals.restartFlags(this.changed))
}

class PermissionStatusRestart(private val state: PermissionState, private val onResult: NoArgFunction, private val changed: Int,
    kind: Int) : RestartBlock {
    /**
     * onResult is the same NoArgFunction instance captured at construction, so the rerun keeps
     * that listener.
     */
    override fun restart(composer: RealComposer, changed: Int) =
        ComposeUtils.permissionStatus(state, onResult, Composer(composer), ComposeInternals.restartFlags(this.changed))
}

/** answerButtons (kind 28) again. */
class GenericRestart(private val changed: Int, kind: Int, private val habitName: String, private val onAnswer: OneArgFunction) :
    RestartBlock {
    /**
     * The rerun gets the captured habitName and onAnswer; answerButtons takes them in that order,
     * before the composer.
     */
    override fun restart(composer: RealComposer, changed: Int) =
        ComposeUtils.answerButtons(habitName, onAnswer, Composer(composer), ComposeInternals.restartFlags(this.changed))
}
