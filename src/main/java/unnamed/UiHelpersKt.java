/*
 * Builds the day view that lists habit slots and lets the user answer, clear or snooze-check each
 * one, and decides whether a schedule is due on a given date. getRecurrenceStatus is pure date
 * logic; every other method is a composable that opens a restart group, compares its arguments
 * against the previous composition to fill a change bitmask, and either emits UI or skips to the
 * group end. Data flows down TodayRoute → TodayContent → SlotsPanel → SlotList → SlotStatusRow,
 * SlotRow or SlotRowWithTime → SlotDetails. Callbacks created from the view model flow down the
 * same path, and each composable registers a scope object so it can be recomposed alone with the
 * same arguments.
 */
package unnamed;


import com.gartelor.constanza.R;

import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.temporal.ChronoUnit;
import java.util.Iterator;
import java.util.List;

public abstract class UiHelpersKt {

    /**
     * Decides how a schedule applies to one date. Daily and times-per-day schedules are always
     * due, weekly-count schedules report how many completions remain, and calendar-based schedules
     * are either due or not due.
     */
    public static final RecurrenceStatus getRecurrenceStatus(Schedule recurrence, LocalDate systemDate, CompletionCount completions) {
        // These getClass calls throw NullPointerException on a null argument before any schedule
        // logic runs.
        recurrence.getClass();
        systemDate.getClass();
        completions.getClass();
        // Neither daily nor times-per-day schedules enter this block, so they fall through to the
        // due result at the end.
        if(!(recurrence instanceof DailySchedule) && !(recurrence instanceof TimesPerDaySchedule)) {
            if(recurrence instanceof DaysOfWeekSchedule) {
                // Not due unless the date's weekday is one of the listed days; an empty day set
                // makes the schedule never due.
                if(!((DaysOfWeekSchedule)recurrence).days.contains(systemDate.getDayOfWeek())) {
                    return NotDueStatus.INSTANCE;
                }
            }
            else if(recurrence instanceof MonthlySchedule) {
                // Clamps the requested day to the month length, so a schedule for day 31 is due on
                // day 30 of a 30-day month and on day 31 of a 31-day month.
                int min = Math.min(((MonthlySchedule)recurrence).dayOfMonth, systemDate.lengthOfMonth());
                if(systemDate.getDayOfMonth() != min) {
                    return NotDueStatus.INSTANCE;
                }
            }
            else {
                // The weekly-count branch returns before the every-N-days logic below, and any
                // other schedule subtype throws, so the checks here cover every known subtype.
                if(!(recurrence instanceof EveryNDaysSchedule)) {
                    if(recurrence instanceof WeeklyCountSchedule) {
                        // Negative remainders are clamped to zero: 3 per week with 5 completions
                        // gives 3 - 5 = -2, reported as a countdown of 0.
                        int remaining = ((WeeklyCountSchedule)recurrence).timesPerWeek - completions.count;
                        return new CountdownStatus((remaining < 0 ? 0 : remaining));
                    }
                    throw new kotlin.NoWhenBranchMatchedException();
                }
                EveryNDaysSchedule everyNDays = (EveryNDaysSchedule)recurrence;
                LocalDate startDate = everyNDays.startDate;
                // Due only on or after the start date and on whole multiples of the interval: with
                // interval 3 the schedule is due 0, 3, 6 days after start and not due on day 4
                // since 4 % 3 = 1. intervalDays must be nonzero, because a remainder by zero
                // throws ArithmeticException.
                if(systemDate.isBefore(startDate) || ChronoUnit.DAYS.between(startDate, systemDate) % everyNDays.intervalDays != 0L) {
                    return NotDueStatus.INSTANCE;
                }
            }
        }
        // Reached for daily and times-per-day schedules, a weekday match, a monthly day match or
        // an every-N-days match.
        return DueStatus.INSTANCE;
    }

    /**
     * Draws the header row of a multi-slot habit: the name with its overall day status in the
     * habit colour, plus an icon button that toggles between expanded and collapsed. z is the
     * expanded flag and z1 selects the compact layout.
     */
    public static final void SlotStatusRow(SlotInfo slotInfo0, boolean z, ContentLambda function11, boolean z1, UiComposer composer0, int $changed) {
        composer0.startRestartGroup(-1961745917);
        // Each parameter gets a three-bit slot in the mask, starting at bit 1 for slotInfo0 and
        // moving up by three per parameter; 4 or 2 in that slot means changed or unchanged,
        // shifted to the slot's position (32/16, 256/128, 2048/1024).
        int v0 = (composer0.changedInstance(slotInfo0) ? 4 : 2) | $changed | (composer0.changedFlag(z) ? 32 : 16);
        // A caller that already filled a slot in $changed is trusted, so the comparison is only
        // done when that slot is still zero.
        if(($changed & 0x180) == 0) {
            v0 |= composer0.changedInstance(function11) ? 256 : 128;
        }
        int v = ($changed & 0xc00) == 0 ? v0 | (composer0.changedFlag(z1) ? 2048 : 1024) : v0;
        // 0x493 picks the low bit of each parameter slot plus bit 0. When every slot reads
        // "unchanged" the masked value is exactly 0x492 = 1170 and the body may be skipped; any
        // slot reading 4 clears its bit and forces execution.
        if(composer0.shouldExecute(v & 1, (v & 0x493) != 1170)) {
            // Compact rows use 4 dp top padding instead of 8, and the smaller body text style.
            float f = z1 ? 4.0F : 8.0F;
            TextStyleSpec textStyle;
            if(z1) {
                // The two branches use different group keys so the composer can tell which theme
                // lookup was taken on the previous pass.
                composer0.startReplaceGroup(252834829);
                textStyle = ((ThemeTokens)composer0.consume(ThemeKeys.LOCAL_TYPOGRAPHY)).bodySmall;
            }
            else {
                composer0.startReplaceGroup(252836140);
                textStyle = ((ThemeTokens)composer0.consume(ThemeKeys.LOCAL_TYPOGRAPHY)).bodyMedium;
            }
            composer0.endGroup(false);
            // Only the start, top and end paddings are applied here (16, f, 16); the trailing 8
            // mask leaves the bottom side out.
            UiModifier modifier0 = ComposeHelpers.paddingWithMask(SizeModifiers.FILL_MAX_WIDTH, 16.0F, f, 16.0F, 0.0F, 8);
            VerticalAlignment alignment = CommonKeys.CENTER_VERTICALLY;
            RowPolicy measurePolicy0 = RowMeasure.rowPolicy(Arrangements.START, alignment, composer0, 48);
            // The key hash, local scope, measure policy and modifier are written into the row node
            // after it is created or reused, in this order, so the node is fully configured before
            // its children emit.
            int v1 = Long.hashCode(composer0.compoundKeyHash);
            LocalCompositionScope localCompositionScope0 = composer0.currentCompositionLocalScope();
            UiModifier modifier1 = ComposeHelpers.materializeModifier(composer0, modifier0);
            UiNodeFactory.INSTANCE.getClass();
            composer0.startReusableNode();
            // A new node is created only on the first composition of this position; later passes
            // reuse the existing one.
            if(composer0.inserting) {
                composer0.createNode(TreeNode.CONSTRUCTOR);
            }
            else {
                composer0.useNode();
            }
            ComposeUtils.set(CommonKeys.SET_MEASURE_POLICY, composer0, measurePolicy0);
            ComposeUtils.set(CommonKeys.SET_LOCAL_MAP, composer0, localCompositionScope0);
            Integer keyHash = v1;
            ComposeUtils.set(CommonKeys.SET_KEY_HASH, composer0, keyHash);
            ComposeUtils.syncKeyHash(composer0);
            ComposeUtils.set(CommonKeys.SET_MODIFIER, composer0, modifier1);
            String s = slotInfo0.name;
            StatusKind statusKind0 = slotInfo0.status;
            int statusTable = SlotText.STATUS_TABLE;
            int statusRes;
            // Maps the habit's aggregate status to a label by ordinal; ordinals 4 and 5 share the
            // pending label and anything else throws.
            switch(statusKind0.ordinal()) {
                case 0: {
                    statusRes = R.string.today_status_all_completed;
                    break;
                }
                case 1: {
                    statusRes = R.string.today_status_partial;
                    break;
                }
                case 2: {
                    statusRes = R.string.today_status_any_missed;
                    break;
                }
                case 3: {
                    statusRes = R.string.today_status_all_skipped;
                    break;
                }
                case 4:
                case 5: {
                    statusRes = R.string.today_status_pending;
                    break;
                }
                default: {
                    throw new kotlin.NoWhenBranchMatchedException();
                }
            }
            String s1 = ResultUtilsKt.stringResource(statusRes, composer0);
            // The stored ARGB int is converted to the colour value expected by the title builder.
            long v2 = UiExtensions.toColor(slotInfo0.colorArgb);
            // v >> 3 & 0x380 moves z1's change slot from bits 10-12 down to 7-9, the slot where
            // titleWithStatus expects its boolean argument.
            TextComponent.annotatedText(SlotText.titleWithStatus(s, s1, z1, new ColorValue(v2), composer0, v >> 3 & 0x380), new Pointer(1.0F, true), 0L, 0L, 0L, 0L, 0, false, 0,
                    0, null, null, textStyle, composer0, 0, 0, 262140);
            // Shows the collapse label while expanded and the expand label while collapsed.
            int labelRes = z ? R.string.today_collapse : R.string.today_expand;
            // The toggle action is rebuilt when the callback slot reads changed (256) or when
            // slotInfo0 changed, so the button never calls a stale callback or passes an old slot.
            int v3 = ((v & 0x380) == 256 ? 1 : 0) | ((v & 0xe) == 4 || composer0.changedInstance(slotInfo0) ? 1 : 0);
            Object rememberedValue1 = composer0.rememberedValue();
            if(v3 != 0 || rememberedValue1 == SlotMarkers.EMPTY) {
                // The remembered value is stored with updateRememberedValue so later passes return
                // the same action object until one of the inputs changes.
                rememberedValue1 = new ToggleAction(7, function11, slotInfo0);
                composer0.updateRememberedValue(rememberedValue1);
            }
            ComposableAction onToggle = (ComposableAction)rememberedValue1;
            PaddingHolder size = new PaddingHolder(24.0F);
            UiExtensions.iconButton(onToggle, ModifierOps.sizeModifier(EmptyModifier.INSTANCE, size), false, null, null, null, ComposeLambdas.remember(-2102195612, new ExpandLabel(labelRes), composer0), composer0, 805306368, 508);
            composer0.endGroup(true);
        }
        else {
            composer0.skipToGroupEnd();
        }
        // A non-null scope means this row may be recomposed alone later; the stored block
        // re-invokes this method with the same arguments and original $changed.
        ScopeUpdate scopeUpdate0 = composer0.endRestartGroup();
        if(scopeUpdate0 != null) {
            scopeUpdate0.block = new StatusRowScope(slotInfo0, z, function11, z1, $changed);
        }
    }

    /**
     * Chooses the layout for one habit's slots. A habit with more than one slot gets a status
     * header and, while expanded, one timed row per slot; a habit with a single slot gets a single
     * untimed row instead.
     */
    public static final void SlotList(SlotInfo slotInfo0, boolean z, ZoneId zoneId0, ContentLambda function11, AnswerHandler function12, boolean z1, UiComposer composer0, int $changed) {
        composer0.startRestartGroup(-2078072628);
        // Six parameters fill slots at bits 1-3 through 16-18; unlike SlotStatusRow every
        // comparison runs regardless of what $changed already holds.
        int v0 = $changed | (composer0.changedInstance(slotInfo0) ? 4 : 2) | (composer0.changedFlag(z) ? 32 : 16) | (composer0.changedInstance(zoneId0) ? 256 : 128) | (composer0.changedInstance(function11) ? 2048 : 1024)
                | (composer0.changed(function12) ? 16384 : 8192);
        int v = (composer0.changedFlag(z1) ? 131072 : 65536) | v0;
        // 0x12493 covers the low bit of all six slots; 74898 is the value when all six read
        // unchanged.
        if(composer0.shouldExecute(v & 1, (0x12493 & v) != 74898)) {
            List slots = slotInfo0.slots;
            // Grouping depends only on the slot count, so a habit that gains a second slot
            // switches from a single row to the header-plus-children layout.
            int grouped = slots.size() > 1 ? 1 : 0;
            // Compact mode drops the column's vertical padding from 4 dp to 0.
            float f = z1 ? 0.0F : 4.0F;
            UiModifier modifier0 = ComposeHelpers.paddingSymmetric(SizeModifiers.FILL_MAX_WIDTH, 0.0F, f, 1);
            ColumnPolicy measurePolicy0 = ColumnMeasure.columnPolicy(Arrangements.TOP, CommonKeys.START, composer0, 0);
            int v1 = Long.hashCode(composer0.compoundKeyHash);
            LocalCompositionScope localCompositionScope0 = composer0.currentCompositionLocalScope();
            UiModifier modifier2 = ComposeHelpers.materializeModifier(composer0, modifier0);
            UiNodeFactory.INSTANCE.getClass();
            composer0.startReusableNode();
            if(composer0.inserting) {
                composer0.createNode(TreeNode.CONSTRUCTOR);
            }
            else {
                composer0.useNode();
            }
            ComposeUtils.set(CommonKeys.SET_MEASURE_POLICY, composer0, measurePolicy0);
            ComposeUtils.set(CommonKeys.SET_LOCAL_MAP, composer0, localCompositionScope0);
            Integer keyHash = v1;
            ComposeUtils.set(CommonKeys.SET_KEY_HASH, composer0, keyHash);
            ComposeUtils.syncKeyHash(composer0);
            ComposeUtils.set(CommonKeys.SET_MODIFIER, composer0, modifier2);
            if(grouped != 0) {
                composer0.startReplaceGroup(-464699228);
                // 8 marks slotInfo0's slot for the callee, which SlotDetails reads to compare
                // slotInfo0 by instance rather than by equality.
                int v2 = 8 | v & 0xe;
                int v3 = v >> 3;
                // Re-packs the mask for SlotStatusRow's shorter parameter list: function11 moves
                // from slot 3 to slot 2 (v >> 3 & 0x380) and z1 from slot 5 to slot 3 (v >> 6 &
                // 0x1c00), while z keeps its slot via v & 0x70.
                SlotStatusRow(slotInfo0, z, function11, z1, composer0, v & 0x70 | v2 | v3 & 0x380 | v >> 6 & 0x1c00);
                // Child rows are emitted only while expanded; the empty replace group keeps the
                // group structure stable when collapsed.
                if(z) {
                    composer0.startReplaceGroup(-464605360);
                    Iterator iterator = slots.iterator();
                    while(iterator.hasNext()) {
                        // Every slot row gets the same re-packed mask: zoneId0 stays in slot 2,
                        // function12 moves from slot 4 to 3 and z1 from slot 5 to 4.
                        SlotRowWithTime(slotInfo0, (SlotItem)iterator.next(), zoneId0, function12, z1, composer0, v & 0x380 | v2 | v3 & 0x1c00 | v3 & 0xe000);
                    }
                    composer0.endGroup(false);
                }
                else {
                    composer0.startReplaceGroup(-464159456);
                    composer0.endGroup(false);
                }
                composer0.endGroup(false);
            }
            else {
                composer0.startReplaceGroup(-464140980);
                // Only reached with at most one slot, since more than one selects the grouped
                // branch.
                SlotItem slotItem = (SlotItem)CollectionUtils.single(slots);
                int v2 = v >> 3;
                // Same re-packing as the timed rows, so SlotRow sees slotInfo0, zoneId0,
                // function12 and z1 in its own slot order.
                SlotRow(slotInfo0, slotItem, zoneId0, function12, z1, composer0, v & 0xe | 8 | v & 0x380 | v2 & 0x1c00 | v2 & 0xe000);
                composer0.endGroup(false);
            }
            composer0.endGroup(true);
        }
        else {
            composer0.skipToGroupEnd();
        }
        ScopeUpdate scopeUpdate0 = composer0.endRestartGroup();
        if(scopeUpdate0 != null) {
            scopeUpdate0.block = new SlotListScope(slotInfo0, z, zoneId0, function11, function12, z1, $changed);
        }
    }

    /**
     * Draws a habit with a single slot as one row: the habit title, then its details without the
     * scheduled time. An answered slot makes the whole row clickable and gives it a spoken
     * description for accessibility.
     */
    public static final void SlotRow(SlotInfo slotInfo0, SlotItem slotItem0, ZoneId zoneId0, AnswerHandler function12, boolean z, UiComposer composer0, int $changed) {
        composer0.startRestartGroup(-478608002);
        int v = (composer0.changedInstance(slotInfo0) ? 4 : 2) | $changed | (composer0.changed(slotItem0) ? 32 : 16) | (composer0.changedInstance(zoneId0) ? 256 : 128);
        // function12 and z are only compared when the caller left their slots empty; SlotList
        // always fills the others.
        if(($changed & 0xc00) == 0) {
            v |= composer0.changed(function12) ? 2048 : 1024;
        }
        if(($changed & 0x6000) == 0) {
            v |= composer0.changedFlag(z) ? 16384 : 8192;
        }
        // 0x2493 and 9362 are the five-parameter versions of the skip check used in SlotStatusRow.
        if(composer0.shouldExecute(v & 1, (v & 0x2493) != 9362)) {
            // Top and bottom paddings both shrink from 8 to 4 dp in compact mode; they are
            // computed separately but always equal.
            float f = z ? 4.0F : 8.0F;
            TextStyleSpec textStyle;
            if(z) {
                composer0.startReplaceGroup(-380781944);
                textStyle = ((ThemeTokens)composer0.consume(ThemeKeys.LOCAL_TYPOGRAPHY)).bodySmall;
            }
            else {
                composer0.startReplaceGroup(-380780633);
                textStyle = ((ThemeTokens)composer0.consume(ThemeKeys.LOCAL_TYPOGRAPHY)).bodyMedium;
            }
            composer0.endGroup(false);
            float f1 = z ? 4.0F : 8.0F;
            // Slots with UNKNOWN status are not clickable, because SlotDetails shows answer
            // buttons for them instead.
            int clickable = slotItem0.status != SlotStatus.UNKNOWN ? 1 : 0;
            UiModifier modifier2 = SizeModifiers.FILL_MAX_WIDTH;
            if(clickable != 0) {
                composer0.startReplaceGroup(1080899148);
                String s = slotInfo0.name;
                int v3 = v & 0x70;
                // No time is passed here, so the spoken description names only the habit and the
                // status label.
                String s1 = slotChangeDescription(s, slotItem0, null, composer0);
                ContentRole role0 = new ContentRole(0);
                int v4 = (v & 0x1c00) == 2048 ? 1 : 0;
                // The click action is rebuilt when function12's slot reads changed (2048),
                // slotInfo0 changed, or slotItem0's slot reads changed (32).
                int v5 = ((v & 0xe) != 4 && !composer0.changedInstance(slotInfo0) ? 0 : 1) | v4 | (v3 != 32 ? 0 : 1);
                Object rememberedValue0 = composer0.rememberedValue();
                EmptyMarker empty = SlotMarkers.EMPTY;
                if(v5 != 0 || rememberedValue0 == empty) {
                    rememberedValue0 = new SlotClick(function12, slotInfo0, slotItem0, 0);
                    composer0.updateRememberedValue(rememberedValue0);
                }
                // The role and the spoken description are attached after the click handler, so
                // both apply to the same full-width area.
                UiModifier modifier0 = ComposeLambdas.clickable(modifier2, false, null, role0, (ComposableAction)rememberedValue0, 11);
                boolean z1 = composer0.changed(s1);
                Object rememberedValue1 = composer0.rememberedValue();
                if(z1 || rememberedValue1 == empty) {
                    // The semantics block depends only on the description text, so it is rebuilt
                    // only when that string changes.
                    rememberedValue1 = new SemanticsAction(s1, 21);
                    composer0.updateRememberedValue(rememberedValue1);
                }
                modifier2 = SemanticsModifiers.semantics(modifier0, false, (ContentLambda)rememberedValue1);
                composer0.endGroup(false);
            }
            else {
                composer0.startReplaceGroup(1081168228);
                composer0.endGroup(false);
            }
            // A minimum height of 48 dp with no maximum (NaN) keeps the row large enough to tap;
            // padding is applied after the size limit.
            UiModifier modifier3 = ComposeHelpers.padding(SizeModifiers.heightIn(modifier2, 48.0F, Float.NaN), 16.0F, f, 16.0F, f1);
            VerticalAlignment alignment = CommonKeys.CENTER_VERTICALLY;
            RowPolicy measurePolicy0 = RowMeasure.rowPolicy(Arrangements.START, alignment, composer0, 48);
            int v1 = Long.hashCode(composer0.compoundKeyHash);
            LocalCompositionScope localCompositionScope0 = composer0.currentCompositionLocalScope();
            UiModifier modifier4 = ComposeHelpers.materializeModifier(composer0, modifier3);
            UiNodeFactory.INSTANCE.getClass();
            composer0.startReusableNode();
            if(composer0.inserting) {
                composer0.createNode(TreeNode.CONSTRUCTOR);
            }
            else {
                composer0.useNode();
            }
            ComposeUtils.set(CommonKeys.SET_MEASURE_POLICY, composer0, measurePolicy0);
            ComposeUtils.set(CommonKeys.SET_LOCAL_MAP, composer0, localCompositionScope0);
            Integer keyHash = v1;
            ComposeUtils.set(CommonKeys.SET_KEY_HASH, composer0, keyHash);
            ComposeUtils.syncKeyHash(composer0);
            ComposeUtils.set(CommonKeys.SET_MODIFIER, composer0, modifier4);
            String s2 = slotInfo0.name;
            long v2 = UiExtensions.toColor(slotInfo0.colorArgb);
            // 0x30 fills the status argument's slot because null is passed for it; z's change slot
            // is moved from 13-15 down to 7-9.
            TextComponent.annotatedText(SlotText.titleWithStatus(s2, null, z, new ColorValue(v2), composer0, 0x30 | v >> 6 & 0x380), new Pointer(1.0F, true), 0L, 0L, 0L, 0L, 0,
                    false, 0, 0, null, null, textStyle, composer0, 0, 0, 262140);
            ComposeOps.spacer(composer0, SizeModifiers.width(EmptyModifier.INSTANCE, 8.0F));
            // false hides the scheduled time. 0xc00 pre-fills the slot of that constant flag so
            // SlotDetails skips comparing it, and v << 6 & 0x70000 moves z from slot 4 to slot 5.
            SlotDetails(slotInfo0, slotItem0, zoneId0, false, z, function12, composer0, 0xc08 | v & 0xe | v & 0x70 | v & 0x380 | 0xe000 & v | v << 6 & 0x70000);
            composer0.endGroup(true);
        }
        else {
            composer0.skipToGroupEnd();
        }
        ScopeUpdate scopeUpdate0 = composer0.endRestartGroup();
        if(scopeUpdate0 != null) {
            // The trailing 0 lets the shared scope type know to re-invoke SlotRow rather than
            // SlotRowWithTime.
            scopeUpdate0.block = new SlotRowScope(slotInfo0, slotItem0, zoneId0, function12, z, $changed, 0);
        }
    }

    /**
     * Draws one child slot under an expanded habit header. It shows only SlotDetails with the
     * scheduled time, and answered slots are clickable like in SlotRow.
     */
    public static final void SlotRowWithTime(SlotInfo slotInfo0, SlotItem slotItem0, ZoneId zoneId0, AnswerHandler function12, boolean z, UiComposer composer0, int $changed) {
        composer0.startRestartGroup(336197014);
        int v = (composer0.changedInstance(slotInfo0) ? 4 : 2) | $changed | (composer0.changed(slotItem0) ? 32 : 16) | (composer0.changedInstance(zoneId0) ? 256 : 128);
        if(($changed & 0xc00) == 0) {
            v |= composer0.changed(function12) ? 2048 : 1024;
        }
        if(($changed & 0x6000) == 0) {
            v |= composer0.changedFlag(z) ? 16384 : 8192;
        }
        if(composer0.shouldExecute(v & 1, (v & 0x2493) != 9362)) {
            float f = z ? 4.0F : 8.0F;
            // Same clickability rule as SlotRow: UNKNOWN slots stay inert and rely on the answer
            // buttons.
            int clickable = slotItem0.status != SlotStatus.UNKNOWN ? 1 : 0;
            UiModifier modifier2 = SizeModifiers.FILL_MAX_WIDTH;
            if(clickable != 0) {
                composer0.startReplaceGroup(-218189589);
                TimeFormatter timeFormatter0 = TimeFormats.rememberFormatter(composer0);
                Number minutes = slotItem0.minutes;
                // A slot without minutes gives no time text, and the description then falls back
                // to the status label alone.
                String s = minutes != null ? timeFormatter0.formatMinutes(minutes.intValue()) : null;
                String s2 = slotInfo0.name;
                int v3 = v & 0x70;
                // Unlike SlotRow, the formatted time is included so each child row in a group is
                // described distinctly.
                String s3 = slotChangeDescription(s2, slotItem0, s, composer0);
                ContentRole role0 = new ContentRole(0);
                int v4 = (v & 0x1c00) == 2048 ? 1 : 0;
                int v5 = ((v & 0xe) != 4 && !composer0.changedInstance(slotInfo0) ? 0 : 1) | v4 | (v3 != 32 ? 0 : 1);
                Object rememberedValue0 = composer0.rememberedValue();
                EmptyMarker empty = SlotMarkers.EMPTY;
                if(v5 != 0 || rememberedValue0 == empty) {
                    // The trailing 1 tells SlotClick which row variant it belongs to; SlotRow
                    // passes 0.
                    rememberedValue0 = new SlotClick(function12, slotInfo0, slotItem0, 1);
                    composer0.updateRememberedValue(rememberedValue0);
                }
                UiModifier modifier0 = ComposeLambdas.clickable(modifier2, false, null, role0, (ComposableAction)rememberedValue0, 11);
                boolean z2 = composer0.changed(s3);
                Object rememberedValue1 = composer0.rememberedValue();
                if(z2 || rememberedValue1 == empty) {
                    rememberedValue1 = new SemanticsAction(s3, 22);
                    composer0.updateRememberedValue(rememberedValue1);
                }
                modifier2 = SemanticsModifiers.semantics(modifier0, false, (ContentLambda)rememberedValue1);
                composer0.endGroup(false);
            }
            else {
                composer0.startReplaceGroup(-217819604);
                composer0.endGroup(false);
            }
            // The mask 2 leaves the top side out, so only start 16, end 16 and bottom f are
            // applied; child rows sit directly under the header.
            UiModifier modifier3 = ComposeHelpers.paddingWithMask(SizeModifiers.heightIn(modifier2, 48.0F, Float.NaN), 16.0F, 0.0F, 16.0F, f, 2);
            VerticalAlignment alignment = CommonKeys.CENTER_VERTICALLY;
            // Children are centred horizontally, unlike SlotRow, which starts its content at the
            // left.
            RowPolicy measurePolicy0 = RowMeasure.rowPolicy(Arrangements.CENTER, alignment, composer0, 54);
            int v2 = Long.hashCode(composer0.compoundKeyHash);
            LocalCompositionScope localCompositionScope0 = composer0.currentCompositionLocalScope();
            UiModifier modifier4 = ComposeHelpers.materializeModifier(composer0, modifier3);
            UiNodeFactory.INSTANCE.getClass();
            composer0.startReusableNode();
            if(composer0.inserting) {
                composer0.createNode(TreeNode.CONSTRUCTOR);
            }
            else {
                composer0.useNode();
            }
            ComposeUtils.set(CommonKeys.SET_MEASURE_POLICY, composer0, measurePolicy0);
            ComposeUtils.set(CommonKeys.SET_LOCAL_MAP, composer0, localCompositionScope0);
            Integer keyHash = v2;
            ComposeUtils.set(CommonKeys.SET_KEY_HASH, composer0, keyHash);
            ComposeUtils.syncKeyHash(composer0);
            ComposeUtils.set(CommonKeys.SET_MODIFIER, composer0, modifier4);
            // true shows the scheduled time; the rest of the mask is built as in SlotRow.
            SlotDetails(slotInfo0, slotItem0, zoneId0, true, z, function12, composer0, v << 6 & 0x70000 | (0xc08 | v & 0xe | v & 0x70 | v & 0x380 | 0xe000 & v));
            composer0.endGroup(true);
        }
        else {
            composer0.skipToGroupEnd();
        }
        ScopeUpdate scopeUpdate0 = composer0.endRestartGroup();
        if(scopeUpdate0 != null) {
            scopeUpdate0.block = new SlotRowScope(slotInfo0, slotItem0, zoneId0, function12, z, $changed, 1);
        }
    }

    /**
     * Lays out the day screen body: a header with previous, next and today navigation, followed by
     * either an empty-state view or a lazy list of habit entries built by a remembered callback.
     */
    public static final void SlotsPanel(TodayUiState todayUiState0, ContentLambda function10, AnswerHandler function12, ComposableAction composableAction1, DayNavigation navigation, UiComposer composer0, int $changed) {
        // The four node-setter keys and the start alignment are read once and reused by both
        // branches below.
        ComposeKey keys0 = CommonKeys.SET_MODIFIER;
        ComposeKey keys1 = CommonKeys.SET_KEY_HASH;
        ComposeKey keys2 = CommonKeys.SET_LOCAL_MAP;
        ComposeKey keys3 = CommonKeys.SET_MEASURE_POLICY;
        HorizontalAlignment keys4 = CommonKeys.START;
        composer0.startRestartGroup(1320779134);
        int v = $changed | (composer0.changedInstance(todayUiState0) ? 4 : 2) | (composer0.changedInstance(function10) ? 32 : 16) | (composer0.changed(function12) ? 256 : 128) | (composer0.changedInstance(composableAction1) ? 2048 : 1024)
                | (composer0.changed(navigation) ? 16384 : 8192);
        ScopeUpdate scopeUpdate0;
        SlotsPanelScope panelScope;
        if(composer0.shouldExecute(v & 1, (v & 0x2493) != 9362)) {
            // The chosen branch depends only on whether the entry list is empty.
            boolean empty = todayUiState0.entries.isEmpty();
            FrameHolder nodeFactory = TreeNode.CONSTRUCTOR;
            androidx.compose.foundation.layout.Arrangement.Vertical arrangement = Arrangements.TOP;
            // The empty branch ends its own restart group and returns, so the code after it only
            // runs for a non-empty list.
            if(empty) {
                composer0.startReplaceGroup(1136896945);
                FillModifier fillSize = SizeModifiers.FILL_MAX_SIZE;
                ColumnPolicy measurePolicy0 = ColumnMeasure.columnPolicy(arrangement, keys4, composer0, 0);
                int v2 = Long.hashCode(composer0.compoundKeyHash);
                LocalCompositionScope localCompositionScope0 = composer0.currentCompositionLocalScope();
                UiModifier modifier2 = ComposeHelpers.materializeModifier(composer0, fillSize);
                UiNodeFactory.INSTANCE.getClass();
                composer0.startReusableNode();
                if(composer0.inserting) {
                    composer0.createNode(nodeFactory);
                }
                else {
                    composer0.useNode();
                }
                ComposeUtils.set(keys3, composer0, measurePolicy0);
                ComposeUtils.set(keys2, composer0, localCompositionScope0);
                ComposeUtils.set(keys1, composer0, v2);
                ComposeUtils.syncKeyHash(composer0);
                ComposeUtils.set(keys0, composer0, modifier2);
                ComposeLambdas.dayHeader(todayUiState0.dateLabel, todayUiState0.isToday, navigation.onPrevious, navigation.onNext, navigation.onToday, composer0, 0);
                // v >> 6 & 0x70 moves composableAction1's change slot from bits 10-12 to bits 4-6,
                // its position in the banner's parameter list.
                TransitionHelpers.permissionBanner(todayUiState0, composableAction1, composer0, v & 0xe | 8 | v >> 6 & 0x70);
                // Today's empty state and another day's empty state use different views.
                if(todayUiState0.isToday) {
                    composer0.startReplaceGroup(1537735711);
                    ComposeLambdas.emptyTodayView(new Pointer(1.0F, true), composer0, 0);
                    composer0.endGroup(false);
                }
                else {
                    composer0.startReplaceGroup(1537826758);
                    TestTags.emptyDayView(new Pointer(1.0F, true), composer0, 0);
                    composer0.endGroup(false);
                }
                // Closes the column node, then the replace group opened for this branch, before
                // ending the restart group.
                composer0.endGroup(true);
                composer0.endGroup(false);
                scopeUpdate0 = composer0.endRestartGroup();
                if(scopeUpdate0 != null) {
                    // Scope variant 0 matches the early-return path; the normal path registers
                    // variant 1.
                    panelScope = new SlotsPanelScope(todayUiState0, function10, function12, composableAction1, navigation, $changed, 0);
                    scopeUpdate0.block = panelScope;
                    return;
                }
                return;
            }
            // An empty replace group is emitted so the non-empty branch has a matching group
            // structure.
            composer0.startReplaceGroup(1137468740);
            composer0.endGroup(false);
            FillModifier fillSize = SizeModifiers.FILL_MAX_SIZE;
            ColumnPolicy measurePolicy1 = ColumnMeasure.columnPolicy(arrangement, keys4, composer0, 0);
            int v3 = Long.hashCode(composer0.compoundKeyHash);
            LocalCompositionScope localCompositionScope1 = composer0.currentCompositionLocalScope();
            UiModifier modifier1 = ComposeHelpers.materializeModifier(composer0, fillSize);
            UiNodeFactory.INSTANCE.getClass();
            composer0.startReusableNode();
            if(composer0.inserting) {
                composer0.createNode(nodeFactory);
            }
            else {
                composer0.useNode();
            }
            ComposeUtils.set(keys3, composer0, measurePolicy1);
            ComposeUtils.set(keys2, composer0, localCompositionScope1);
            ComposeUtils.set(keys1, composer0, v3);
            ComposeUtils.syncKeyHash(composer0);
            ComposeUtils.set(keys0, composer0, modifier1);
            ComposeLambdas.dayHeader(todayUiState0.dateLabel, todayUiState0.isToday, navigation.onPrevious, navigation.onNext, navigation.onToday, composer0, 0);
            Pointer pointer1 = new Pointer(1.0F, true);
            // The list gets 88 dp of content padding so its last items can scroll clear of
            // anything drawn over it.
            PaddingSpec contentPadding = ComposeHelpers.paddingValues(88.0F);
            // The list content is rebuilt when the state, either callback or the permission action
            // changes, using their change slots 0 to 3.
            int v4 = ((v & 0x1c00) == 2048 ? 1 : 0) | ((v & 0xe) != 4 && !composer0.changedInstance(todayUiState0) ? 0 : 1)
                    | ((v & 0x70) == 32 ? 1 : 0) | ((v & 0x380) == 256 ? 1 : 0);
            Object rememberedValue0 = composer0.rememberedValue();
            if(v4 != 0 || rememberedValue0 == SlotMarkers.EMPTY) {
                SlotsCallback slotsCallback = new SlotsCallback(todayUiState0, composableAction1, function10, function12, 4);
                composer0.updateRememberedValue(slotsCallback);
                rememberedValue0 = slotsCallback;
            }
            // The column is given weight 1 with fill, so the list takes the space left under the
            // header.
            LayoutHelpers.lazyColumn(384, 506, null, null, null, null, (ContentLambda)rememberedValue0, composer0, null, pointer1, contentPadding, false);
            composer0.endGroup(true);
        }
        else {
            composer0.skipToGroupEnd();
        }
        // Reached after the non-empty layout or a skipped recomposition.
        scopeUpdate0 = composer0.endRestartGroup();
        if(scopeUpdate0 == null) {
            return;
        }
        panelScope = new SlotsPanelScope(todayUiState0, function10, function12, composableAction1, navigation, $changed, 1);
        scopeUpdate0.block = panelScope;
    }

    /**
     * When bit 0 of $changed is set and defaults are still valid, the previously passed
     * view model is kept. Otherwise the view model is resolved from the current store owner, and
     * composing without an owner is reported as an illegal state.
     */
    public static final void TodayRoute(ComposableAction composableAction0, ComposableAction composableAction1, ComposableAction composableAction2, TodayViewModel viewModel0, UiComposer composer0, int $changed) {
        // composableAction0 must not be null; getClass throws NullPointerException otherwise.
        composableAction0.getClass();
        composer0.startRestartGroup(1483545573);
        // 0x400 fixes the view model's change slot, so the call never compares that default
        // argument.
        int v = $changed | (composer0.changedInstance(composableAction0) ? 4 : 2) | (composer0.changedInstance(composableAction1) ? 32 : 16) | (composer0.changedInstance(composableAction2) ? 256 : 128) | 0x400;
        TodayViewModel viewModel1;
        if(composer0.shouldExecute(v & 1, (v & 0x493) != 1170)) {
            composer0.startDefaults();
            int v2;
            if(($changed & 1) != 0 && !composer0.isDefaultsInvalid()) {
                composer0.skipToGroupEnd();
                // The view model's slot bits 0x1c00 are cleared in both branches, so the mask
                // passed down never carries view model changes.
                v2 = v & ~0x1c00;
                viewModel1 = viewModel0;
            }
            else {
                // The view model owner comes from the composition locals; its absence is an error
                // rather than a silently missing model.
                StoreOwner storeOwner0 = LocalViewModel.current(composer0);
                if(storeOwner0 == null) {
                    throw new IllegalStateException("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner");
                }
                OwnerScope ownerScope0 = ComposeOps.rememberOwnerScope(OwnerKeys.of(storeOwner0), composer0);
                ExtrasBundle extras = storeOwner0.defaultExtras();
                // The resolved view model is scoped to that owner, so repeated compositions return
                // the same instance while the owner lives.
                viewModel1 = (TodayViewModel)ViewModelFactory.resolve(kotlin.jvm.JvmClassMappingKt.getKotlinClass(TodayViewModel.class), storeOwner0, ownerScope0, extras, composer0);
                v2 = v & ~0x1c00;
            }
            composer0.endDefaults();
            // Reading uiState.getValue later subscribes this composable, so each new state value
            // recomposes it.
            StateValue uiState = TransitionHelpers.collectAsState(viewModel1.uiState, composer0);
            LifecycleHandle lifecycle = (LifecycleHandle)composer0.consume(LifecycleKeys.LOCAL_LIFECYCLE);
            // The lifecycle effect is rebuilt when either the lifecycle or the view model changes.
            boolean z = composer0.changedInstance(viewModel1) | composer0.changedInstance(lifecycle);
            Object rememberedValue0 = composer0.rememberedValue();
            EmptyMarker empty = SlotMarkers.EMPTY;
            if(z || rememberedValue0 == empty) {
                // The effect object captures both the lifecycle and the view model;
                // disposableEffect keys it on the lifecycle.
                rememberedValue0 = new TodayInit(17, lifecycle, viewModel1);
                composer0.updateRememberedValue(rememberedValue0);
            }
            EffectHelpers.disposableEffect(lifecycle, (ContentLambda)rememberedValue0, composer0);
            TodayUiState todayUiState0 = (TodayUiState)uiState.getValue();
            // Every view-model callback below is remembered per view model instance, so a new
            // view model rebuilds all of them.
            boolean h1 = composer0.changedInstance(viewModel1);
            Object rememberedValue1 = composer0.rememberedValue();
            if(h1 || rememberedValue1 == empty) {
                // Each wrapper binds one view model method by name and signature; the trailing
                // number selects which one the shared wrapper type calls.
                ExpandFunction expandFunction = new ExpandFunction(1, viewModel1, TodayViewModel.class, "toggleExpanded", "toggleExpanded(J)V", 0, 16);
                composer0.updateRememberedValue(expandFunction);
                rememberedValue1 = expandFunction;
            }
            ContentLambda onToggleExpanded = (ContentLambda)rememberedValue1;
            boolean h2 = composer0.changedInstance(viewModel1);
            Object rememberedValue2 = composer0.rememberedValue();
            if(h2 || rememberedValue2 == empty) {
                AnswerFunction answerFunction = new AnswerFunction(3, 0, TodayViewModel.class, viewModel1, "answer",
                        "answer(JLcom/gartelor/constanza/tracking/TodaySlot;Lcom/gartelor/constanza/tracking/InAppEntryStatus;)V");
                composer0.updateRememberedValue(answerFunction);
                rememberedValue2 = answerFunction;
            }
            AnswerSlotCallback onAnswer = (AnswerSlotCallback)rememberedValue2;
            boolean h3 = composer0.changedInstance(viewModel1);
            Object rememberedValue3 = composer0.rememberedValue();
            if(h3 || rememberedValue3 == empty) {
                ClearFunction clearFunction = new ClearFunction(2, viewModel1, TodayViewModel.class, "clearAnswer",
                        "clearAnswer(JLcom/gartelor/constanza/tracking/TodaySlot;)V", 0, 5);
                composer0.updateRememberedValue(clearFunction);
                rememberedValue3 = clearFunction;
            }
            ClearSlotCallback onClear = (ClearSlotCallback)rememberedValue3;
            boolean h4 = composer0.changedInstance(viewModel1);
            Object rememberedValue4 = composer0.rememberedValue();
            if(h4 || rememberedValue4 == empty) {
                ViewModelAction action = new ViewModelAction(0, viewModel1, TodayViewModel.class, "recordNotificationPermissionRequested",
                        "recordNotificationPermissionRequested()V", 0, 11);
                composer0.updateRememberedValue(action);
                rememberedValue4 = action;
            }
            ComposableAction onPermissionRequested = (ComposableAction)rememberedValue4;
            boolean h5 = composer0.changedInstance(viewModel1);
            Object rememberedValue5 = composer0.rememberedValue();
            if(h5 || rememberedValue5 == empty) {
                rememberedValue5 = new ViewModelAction(0, viewModel1, TodayViewModel.class, "showPreviousDay", "showPreviousDay()V", 0, 12);
                composer0.updateRememberedValue(rememberedValue5);
            }
            ComposableAction onPreviousDay = (ComposableAction)rememberedValue5;
            boolean h6 = composer0.changedInstance(viewModel1);
            Object rememberedValue6 = composer0.rememberedValue();
            if(h6 || rememberedValue6 == empty) {
                ViewModelAction action = new ViewModelAction(0, viewModel1, TodayViewModel.class, "showNextDay", "showNextDay()V", 0, 13);
                composer0.updateRememberedValue(action);
                rememberedValue6 = action;
            }
            ComposableAction onNextDay = (ComposableAction)rememberedValue6;
            boolean h7 = composer0.changedInstance(viewModel1);
            Object rememberedValue7 = composer0.rememberedValue();
            if(h7 || rememberedValue7 == empty) {
                ViewModelAction action = new ViewModelAction(0, viewModel1, TodayViewModel.class, "showToday", "showToday()V", 0, 10);
                composer0.updateRememberedValue(action);
                rememberedValue7 = action;
            }
            ComposableAction onToday = (ComposableAction)rememberedValue7;
            // v2 << 12 moves slots 0-2 (the three navigation actions) to slots 4-6, matching
            // composableAction1 to composableAction3 in TodayContent; 8 marks the state slot for
            // an instance comparison.
            int v3 = v2 << 12;
            UiHelpersKt.TodayContent(todayUiState0, onToggleExpanded, onAnswer, onClear, composableAction0, composableAction1, composableAction2, onPermissionRequested, onPreviousDay, onNextDay, onToday, composer0, 0xe000 & v3 | 8 | 0x70000 & v3 | v3 & 0x380000);
        }
        else {
            composer0.skipToGroupEnd();
            viewModel1 = viewModel0;
        }
        ScopeUpdate scopeUpdate0 = composer0.endRestartGroup();
        if(scopeUpdate0 != null) {
            scopeUpdate0.block = new TodayRouteScope(composableAction0, composableAction1, composableAction2, viewModel1, $changed, 4);
        }
    }

    /**
     * Holds the selected slot for the answer dialog and builds the screen scaffold. A non-null
     * selection opens a dialog whose answer, clear and dismiss actions act on that selection,
     * while the body shows SlotsPanel with the remembered handlers and day navigation.
     */
    public static final void TodayContent(TodayUiState todayUiState0, ContentLambda function11, AnswerSlotCallback function12, ClearSlotCallback function20, ComposableAction composableAction1, ComposableAction composableAction2, ComposableAction composableAction3, ComposableAction composableAction4, ComposableAction composableAction5, ComposableAction composableAction6, ComposableAction composableAction7, UiComposer composer0, int $changed) {
        todayUiState0.getClass();
        function11.getClass();
        function12.getClass();
        composableAction1.getClass();
        composer0.startRestartGroup(-1459715945);
        int v4;
        if(($changed & 6) == 0) {
            // With bit 8 set the state is compared by instance, otherwise with changed(), which
            // may use equality.
            v4 = ((($changed & 8) == 0 ? composer0.changed(todayUiState0) : composer0.changedInstance(todayUiState0)) ? 4 : 2) | $changed;
        }
        else {
            v4 = $changed;
        }
        if(($changed & 0x30) == 0) {
            v4 |= composer0.changedInstance(function11) ? 32 : 16;
        }
        if(($changed & 0x180) == 0) {
            v4 |= composer0.changedInstance(function12) ? 256 : 128;
        }
        if(($changed & 0xc00) == 0) {
            v4 |= composer0.changedInstance(function20) ? 2048 : 1024;
        }
        // Ten parameters fill thirty bits of $changed, so composableAction7's change is tracked in
        // the separate v5 mask.
        if(($changed & 0x6000) == 0) {
            v4 |= composer0.changedInstance(composableAction1) ? 16384 : 8192;
        }
        if((0x30000 & $changed) == 0) {
            v4 |= composer0.changedInstance(composableAction2) ? 131072 : 65536;
        }
        if((0x180000 & $changed) == 0) {
            v4 |= composer0.changedInstance(composableAction3) ? 1048576 : 524288;
        }
        if((0xc00000 & $changed) == 0) {
            v4 |= composer0.changedInstance(composableAction4) ? 8388608 : 4194304;
        }
        if(($changed & 0x6000000) == 0) {
            v4 |= composer0.changedInstance(composableAction5) ? 67108864 : 33554432;
        }
        if(($changed & 0x30000000) == 0) {
            v4 |= composer0.changedInstance(composableAction6) ? 536870912 : 268435456;
        }
        int v5;
        if(composer0.changedInstance(composableAction7)) {
            v5 = 4;
        }
        else {
            v5 = 2;
        }
        boolean z = true;
        // The body is skipped only when all ten slots in v4 read unchanged (306783378) and v5's
        // single slot reads unchanged (2).
        if(composer0.shouldExecute(v4 & 1, (v4 & 0x12492493) != 306783378 || (v5 & 3) != 2)) {
            Object rememberedValue1 = composer0.rememberedValue();
            EmptyMarker empty = SlotMarkers.EMPTY;
            // The selection state has no keys, so it is created once per position and survives
            // recompositions with a null initial value.
            if(rememberedValue1 == empty) {
                rememberedValue1 = ShellOps.mutableStateOf(null);
                composer0.updateRememberedValue(rememberedValue1);
            }
            StateHolder selectionState = (StateHolder)rememberedValue1;
            int v6 = v4 & 0x380;
            int v7 = v6 == 256 ? 1 : 0;
            Object rememberedValue2 = composer0.rememberedValue();
            if(v7 != 0 || rememberedValue2 == empty) {
                // Rebuilt when function12's slot reads changed (256); it pairs the answer callback
                // with a callback bound to the selection state.
                rememberedValue2 = new AnswerHandler(function12, new FlowCallback(selectionState, 4));
                composer0.updateRememberedValue(rememberedValue2);
            }
            AnswerHandler answerHandler = (AnswerHandler)rememberedValue2;
            // Navigation is rebuilt when any of its three actions change: composableAction5 (slot
            // 8), composableAction6 (slot 9) or composableAction7 (v5).
            int v8 = ((0x70000000 & v4) == 536870912 ? 1 : 0) | ((0xe000000 & v4) == 67108864 ? 1 : 0)
                    | ((v5 & 0xe) == 4 ? 1 : 0);
            Object rememberedValue3 = composer0.rememberedValue();
            if(v8 != 0 || rememberedValue3 == empty) {
                rememberedValue3 = new DayNavigation(composableAction5, composableAction6, composableAction7);
                composer0.updateRememberedValue(rememberedValue3);
            }
            DayNavigation navigation = (DayNavigation)rememberedValue3;
            // The dialog group exists only while a selection is present; the empty group keeps the
            // structure stable otherwise.
            SlotSelection selection = (SlotSelection)selectionState.getValue();
            if(selection == null) {
                composer0.startReplaceGroup(147482174);
                composer0.endGroup(false);
            }
            else {
                composer0.startReplaceGroup(147482175);
                String s = selection.habitName;
                SlotStatus slotStatus = selection.slot.status;
                // The dialog is told whether the displayed day is not today.
                boolean z2 = !todayUiState0.isToday;
                // Both dialog callbacks are rebuilt on a new selection, so they act on the slot
                // currently shown rather than a previous one.
                boolean z3 = v6 == 256 | composer0.changedInstance(selection);
                Object rememberedValue4 = composer0.rememberedValue();
                if(z3 || rememberedValue4 == empty) {
                    rememberedValue4 = new AnswerCallback(function12, selection, selectionState, 22);
                    composer0.updateRememberedValue(rememberedValue4);
                }
                ContentLambda onAnswer = (ContentLambda)rememberedValue4;
                // z is always true here, so this reads as: function20's slot reads changed, or the
                // selection changed.
                boolean z4 = ((v4 & 0x1c00) != 2048 ? false : z) | composer0.changedInstance(selection);
                Object rememberedValue5 = composer0.rememberedValue();
                if(z4 || rememberedValue5 == empty) {
                    rememberedValue5 = new ClearCallback(function20, selection, selectionState, 15);
                    composer0.updateRememberedValue(rememberedValue5);
                }
                ComposableAction onClear = (ComposableAction)rememberedValue5;
                Object rememberedValue6 = composer0.rememberedValue();
                // The dismiss action depends only on the selection state object, which never
                // changes, so it is created once.
                if(rememberedValue6 == empty) {
                    rememberedValue6 = new StateToggle(selectionState, 29);
                    composer0.updateRememberedValue(rememberedValue6);
                }
                // 196608 is 0x30000, filling the dismiss action's slot because it is never
                // rebuilt.
                NodeHelpers.answerDialog(s, slotStatus, z2, onAnswer, onClear, (ComposableAction)rememberedValue6, composer0, 196608);
                composer0.endGroup(false);
            }
            // Three composable lambdas are remembered with fixed keys, for the top area, a bottom
            // area and the body; the body receives the answer handler and navigation built above.
            ShellOps.scaffold(null, ComposeLambdas.remember(-2127077037, new ShellContent(composableAction1, composableAction3), composer0), null, null, ComposeLambdas.remember(865999216, new ShellFooter(todayUiState0, composableAction2), composer0), 0,
                    0L, 0L, null, ComposeLambdas.remember(-1379137624, new ShellBody(todayUiState0, function11, answerHandler, composableAction4, navigation), composer0), composer0, 805330992, 493);
        }
        else {
            composer0.skipToGroupEnd();
        }
        ScopeUpdate scopeUpdate0 = composer0.endRestartGroup();
        if(scopeUpdate0 != null) {
            scopeUpdate0.block = new TodayContentScope(todayUiState0, function11, function12, function20, composableAction1, composableAction2, composableAction3, composableAction4, composableAction5, composableAction6, composableAction7, $changed);
        }
    }

    /**
     * Shows the trailing details of one slot: an optional scheduled time, then either answer
     * buttons with an optional snoozed-until time for unanswered slots or a status badge for
     * answered ones.
     */
    public static final void SlotDetails(SlotInfo slotInfo0, SlotItem slotItem0, ZoneId zoneId0, boolean z, boolean z1, AnswerHandler function12, UiComposer composer0, int $changed) {
        composer0.startRestartGroup(-589852045);
        int v0;
        if(($changed & 6) == 0) {
            v0 = ((($changed & 8) == 0 ? composer0.changed(slotInfo0) : composer0.changedInstance(slotInfo0)) ? 4 : 2) | $changed;
        }
        else {
            v0 = $changed;
        }
        if(($changed & 0x30) == 0) {
            // Bit 0x40 switches slotItem0 to an instance comparison, mirroring the 8 bit used for
            // slotInfo0.
            v0 |= (($changed & 0x40) == 0 ? composer0.changed(slotItem0) : composer0.changedInstance(slotItem0)) ? 32 : 16;
        }
        if(($changed & 0x180) == 0) {
            v0 |= composer0.changedInstance(zoneId0) ? 256 : 128;
        }
        if(($changed & 0xc00) == 0) {
            v0 |= composer0.changedFlag(z) ? 2048 : 1024;
        }
        if(($changed & 0x6000) == 0) {
            v0 |= composer0.changedFlag(z1) ? 16384 : 8192;
        }
        // Six slots are checked as in SlotList, but each comparison runs only when the caller left
        // its slot zero.
        int v = (0x30000 & $changed) == 0 ? v0 | (composer0.changed(function12) ? 131072 : 65536) : v0;
        if(composer0.shouldExecute(v & 1, (v & 0x12493) != 74898)) {
            TimeFormatter timeFormatter0 = TimeFormats.rememberFormatter(composer0);
            Number minutes = slotItem0.minutes;
            SlotStatus status = slotItem0.status;
            String s;
            // The time is shown only when minutes are present and z asks for it; either condition
            // failing leaves s null and no text is emitted.
            if(minutes != null) {
                if(!z) {
                    minutes = null;
                }
                if(minutes != null) {
                    s = timeFormatter0.formatMinutes(minutes.intValue());
                }
                else {
                    s = null;
                }
            }
            else {
                s = null;
            }
            long textColor;
            // Compact rows use the secondary text colour for time and snooze text.
            if(z1) {
                textColor = AccentColors.SECONDARY_TEXT;
            }
            else {
                textColor = ColorValue.DEFAULT_TEXT;
            }
            VerticalAlignment alignment = CommonKeys.CENTER_VERTICALLY;
            RowPolicy measurePolicy0 = RowMeasure.rowPolicy(Arrangements.START, alignment, composer0, 48);
            int v1 = Long.hashCode(composer0.compoundKeyHash);
            LocalCompositionScope localCompositionScope0 = composer0.currentCompositionLocalScope();
            EmptyModifier modifier = EmptyModifier.INSTANCE;
            UiModifier modifier0 = ComposeHelpers.materializeModifier(composer0, modifier);
            UiNodeFactory.INSTANCE.getClass();
            composer0.startReusableNode();
            if(composer0.inserting) {
                composer0.createNode(TreeNode.CONSTRUCTOR);
            }
            else {
                composer0.useNode();
            }
            ComposeUtils.set(CommonKeys.SET_MEASURE_POLICY, composer0, measurePolicy0);
            ComposeUtils.set(CommonKeys.SET_LOCAL_MAP, composer0, localCompositionScope0);
            Integer keyHash = v1;
            ComposeUtils.set(CommonKeys.SET_KEY_HASH, composer0, keyHash);
            ComposeUtils.syncKeyHash(composer0);
            ComposeUtils.set(CommonKeys.SET_MODIFIER, composer0, modifier0);
            // The time text and its 8 dp spacer appear together or not at all.
            if(s != null) {
                composer0.startReplaceGroup(-1580119937);
                TextComponent.text(s, null, textColor, 0L, null, 0L, null, 0L, 0, false, 0, 0, ((ThemeTokens)composer0.consume(ThemeKeys.LOCAL_TYPOGRAPHY)).bodySmall, composer0, 0, 131066);
                ComposeOps.spacer(composer0, SizeModifiers.width(modifier, 8.0F));
                composer0.endGroup(false);
            }
            else {
                composer0.startReplaceGroup(-1579977709);
                composer0.endGroup(false);
            }
            // UNKNOWN marks a slot still waiting for an answer, so it gets answer buttons instead
            // of a badge.
            if(status == SlotStatus.UNKNOWN) {
                composer0.startReplaceGroup(-1579918189);
                Number snoozedUntil = slotItem0.snoozedUntil;
                if(snoozedUntil == null) {
                    composer0.startReplaceGroup(-1579883222);
                    composer0.endGroup(false);
                }
                else {
                    composer0.startReplaceGroup(-1579883221);
                    Object[] objArray0 = new Object[1];
                    long v2 = snoozedUntil.longValue();
                    TimeFormatter timeFormatter1 = TimeFormats.rememberFormatter(composer0);
                    // The epoch-millisecond snooze time is converted to a local time in zoneId0,
                    // so the text follows the chosen zone rather than the device default.
                    LocalTime time = Instant.ofEpochMilli(v2).atZone(zoneId0).toLocalTime();
                    objArray0[0] = timeFormatter1.timeFormatter.format(time);
                    TextComponent.text(ResultUtilsKt.stringResourceWithArgs(R.string.today_slot_pending_snoozed_until, objArray0, composer0), null, textColor, 0L, null, 0L, null, 0L, 0,
                            false, 0, 0, ((ThemeTokens)composer0.consume(ThemeKeys.LOCAL_TYPOGRAPHY)).bodySmall, composer0, 0, 131066);
                    ComposeOps.spacer(composer0, SizeModifiers.width(modifier, 8.0F));
                    composer0.endGroup(false);
                }
                String s2 = slotInfo0.name;
                // Checks function12's slot (bits 16-18) for a change.
                int v3 = (v & 0x70000) == 131072 ? 1 : 0;
                // slotInfo0 and slotItem0 count as changed either by their slot reading 4 or 32,
                // or, when the instance bit is set, by an instance comparison here.
                int v4 = ((v & 0xe) != 4 && ((v & 8) == 0 || !composer0.changedInstance(slotInfo0)) ? 0 : 1) | v3
                        | ((v & 0x70) != 32 && ((v & 0x40) == 0 || !composer0.changedInstance(slotItem0)) ? 0 : 1);
                Object rememberedValue0 = composer0.rememberedValue();
                if(v4 != 0 || rememberedValue0 == SlotMarkers.EMPTY) {
                    // The answer callback binds the habit and slot, so answer buttons pass them to
                    // function12 without the caller tracking them.
                    rememberedValue0 = new AnswerCallback(function12, slotInfo0, slotItem0, 21);
                    composer0.updateRememberedValue(rememberedValue0);
                }
                ComposeUtils.answerButtons(s2, (ContentLambda)rememberedValue0, composer0, 0);
                composer0.endGroup(false);
            }
            else {
                composer0.startReplaceGroup(-1579572012);
                // Answered slots show only their status badge; no time or buttons beyond the
                // optional time above.
                LayoutHelpers.statusBadge(status, null, composer0, 0);
                composer0.endGroup(false);
            }
            composer0.endGroup(true);
        }
        else {
            composer0.skipToGroupEnd();
        }
        // The registered scope re-invokes this method with the same arguments when only this part
        // needs recomposing.
        ScopeUpdate scopeUpdate0 = composer0.endRestartGroup();
        if(scopeUpdate0 != null) {
            scopeUpdate0.block = new SlotDetailsScope(slotInfo0, slotItem0, zoneId0, z, z1, function12, $changed);
        }
    }

    /**
     * Builds the accessibility description for a slot change from the habit name s, an optional
     * time s1 and the slot's status label.
     */
    public static final String slotChangeDescription(String s, SlotItem slotItem0, String s1, UiComposer composer0) {
        // The label resource is chosen by the slot status, so the text follows the slot's current
        // answer.
        String s2 = ResultUtilsKt.stringResource(SlotText.statusLabelRes(slotItem0.status), composer0);
        // With a time the second argument joins the time, a space and the label, for example time
        // "08:00" and label "Done" giving "08:00 Done"; with a null time it is the label alone.
        return ResultUtilsKt.stringResourceWithArgs(R.string.today_slot_change_a11y, new Object[]{s, s1 != null ? Utils.concat3(s1, " ", s2) : s2}, composer0);
    }
}
