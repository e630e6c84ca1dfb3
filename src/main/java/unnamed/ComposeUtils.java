/*
 * Converts persisted entry, habit and schedule rows to domain objects and habit records back to
 * rows, and draws the Compose pieces for the habit answer chips and the onboarding alarm and
 * permission status. The row mappers store dates and instants as ISO strings and throw
 * IllegalStateException when a stored value cannot be mapped. Each composable opens a restart
 * group, runs its body or skips it based on its change bits, and registers a restart lambda. Each
 * layout node it emits is set up through setComposerValue and emitDefault, in the same fixed order
 * between startReusableNode and end(true). Remembered values are read from the composer's slots in
 * call order, so the order of remembered reads must stay the same.
 */
package unnamed;

import android.content.Context;

import com.gartelor.constanza.R;

import java.time.DayOfWeek;
import java.time.Instant;
import java.time.LocalDate;
import java.util.LinkedHashSet;


public abstract class ComposeUtils {

    /**
     * Applies a fixed block with the unit value to the current node on every call, without the
     * equality check that setComposerValue makes; every node emitted here calls it between the
     * key-hash setter and the modifier setter.
     */
    public static final void emitDefault(Composer composer) {
        composer.apply(new ApplyBlock(25), UnitValue.INSTANCE);
    }

    /**
     * Writes a node property only when it differs from the value remembered for this slot, so on
     * recomposition an unchanged measure policy, locals map, key hash or modifier is not applied
     * to the node again.
     */
    public static final void setComposerValue(TwoArgFunction block, Composer composer, Object value) {
        // While inserting there is no earlier value to compare with, so the value is always
        // remembered and applied.
        if (!composer.inserting) {
            Object current = composer.rememberedValue();
            if (ComposeHelpers.areEqual(current, value)) {
                return;
            }
        }
        composer.updateRememberedValue(value);
        composer.apply(block, value);
    }

    /** setComposerValue under the name the Today composables of UiHelpersKt call. */
    public static final void set(TwoArgFunction block, Composer composer, Object value) {
        setComposerValue(block, composer, value);
    }

    /** emitDefault under the name the Today composables of UiHelpersKt call. */
    public static final void syncKeyHash(Composer composer) {
        emitDefault(composer);
    }

    /**
     * EntryStatus.valueOf throws IllegalArgumentException for a status string that is not a
     * constant name, before the UNKNOWN check is reached.
     */
    public static final Entry rowToEntity(EntryEntity row) {
        // A stored UNKNOWN status is refused rather than mapped. A slotId of 0 reads back as
        // null.
        EntryStatus status = EntryStatus.valueOf(row.status);
        if (status == EntryStatus.UNKNOWN) {
            throw new IllegalStateException("EntryStatus.UNKNOWN must never be persisted — absence of a row IS unknown (design.md §8.1).");
        } else {
            long habitId = row.habitId;
            // The date column must hold an ISO local date, or LocalDate.parse throws
            // DateTimeParseException.
            LocalDate date = LocalDate.parse(row.date);
            Long slotId;
            // For example, a stored slotId of 7 becomes Long 7, and 0 becomes null, so 0 cannot be
            // used as a real slot id.
            if (row.slotId != 0L) {
                slotId = row.slotId;
            } else {
                slotId = null;
            }

            // answeredAt must be an ISO-8601 instant string, which is the form Instant.toString
            // writes.
            return new Entry(habitId, date, slotId, status, row.value, Instant.parse(row.answeredAt));
        }
    }

    /**
     * archivedAt may be null and stays null. createdAt is required and must parse as an ISO
     * instant.
     */
    public static final Habit rowToRecord(HabitEntity row) {
        LocalDate archivedAt;
        if (row.archivedAt != null) {
            archivedAt = LocalDate.parse(row.archivedAt);
        } else {
            archivedAt = null;
        }

        // A null createdAt fails here, because Instant.parse does not accept null.
        Instant createdAt = Instant.parse(row.createdAt);
        return new Habit(row.id, row.name, row.colorArgb, row.notes, row.archived, archivedAt, createdAt);
    }

    /**
     * Each kind needs only its own nullable columns: DAILY and TIMES_PER_DAY read none, and the
     * other kinds throw "Required value was null." when any column they need is missing.
     */
    public static final Schedule toSchedule(ScheduleEntity row) {
        // weekStart uses the ISO day numbering, 1 for Monday through 7 for Sunday; any other value
        // makes DayOfWeek.of throw DateTimeException.
        DayOfWeek weekStart = DayOfWeek.of(row.weekStart);
        String kind = row.kind;
        // Switching on a null kind throws NullPointerException before any case is tried.
        switch (kind) {
            case "DAILY":
                return new DailySchedule(weekStart);
            case "TIMES_PER_DAY":
                return new TimesPerDaySchedule(weekStart);
            case "MONTHLY": {
                Number dayOfMonth = row.dayOfMonth;
                if (dayOfMonth != null) {
                    return new MonthlySchedule(dayOfMonth.intValue(), weekStart);
                }
                throw new IllegalStateException("Required value was null.");
            }
            case "N_TIMES_PER_WEEK": {
                Number timesPerWeek = row.timesPerWeek;
                if (timesPerWeek != null) {
                    return new WeeklyCountSchedule(timesPerWeek.intValue(), weekStart);
                }
                throw new IllegalStateException("Required value was null.");
            }
            case "DAYS_OF_WEEK": {
                Number daysMask = row.daysOfWeekMask;
                if (daysMask != null) {
                    // The integer mask is handed to UtilityFunctions.daysFromMask, which turns it
                    // into the day set for the schedule.
                    LinkedHashSet days = UtilityFunctions.daysFromMask(daysMask.intValue());
                    return new DaysOfWeekSchedule(days, weekStart);
                }
                throw new IllegalStateException("Required value was null.");
            }
            case "EVERY_N_DAYS": {
                Number intervalDays = row.intervalDays;
                if (intervalDays != null) {
                    // EVERY_N_DAYS needs both intervalDays and an ISO anchorDate, and missing
                    // either one throws the same null-value error.
                    String anchorDate = row.anchorDate;
                    if (anchorDate != null) {
                        LocalDate date = LocalDate.parse(anchorDate);
                        return new EveryNDaysSchedule(intervalDays.intValue(), date, weekStart);
                    }
                    throw new IllegalStateException("Required value was null.");
                }
                throw new IllegalStateException("Required value was null.");
            }
            default:
                break;
        }
        // Only a kind string that matches no case reaches this line; the message carries the
        // stored kind.
        throw new IllegalStateException("Unknown schedule kind persisted: ".concat(kind));
    }

    /**
     * This is the inverse of rowToRecord: dates and instants are stored as ISO strings, and a null
     * archivedAt stays null.
     */
    public static final HabitEntity toRow(Habit record) {
        String archivedAt;
        if (record.archivedAt != null) {
            archivedAt = record.archivedAt.toString();
        } else {
            archivedAt = null;
        }

        // LocalDate.toString and Instant.toString write ISO strings, which LocalDate.parse and
        // Instant.parse in rowToRecord read back, so a record survives a round trip.
        return new HabitEntity(record.id, record.name, record.colorArgb, record.notes, record.archived, archivedAt, record.createdAt.toString());
    }

    /**
     * Draws an outer clickable box and an inner bordered box that holds the label; the outer box
     * carries the description as semantics, so accessibility reads the description and not the
     * short label.
     */
    public static final void answerChip(String label, String description, long color, NoArgFunction onClick, Composer composer, int changed) {
        composer.startRestartGroup(1650255846);
        // Each parameter has a three-bit field: label at bits 1–3, description at 4–6, color at
        // 7–9 and onClick at 10–12. The lower value, 2, 16, 128 or 1024, marks it unchanged, and
        // the higher value marks it changed.
        int dirty = changed | (composer.changed(label) ? 4 : 2) | (composer.changed(description) ? 32 : 16)
                | (composer.changed(color) ? 256 : 128) | (composer.changedInstance(onClick) ? 2048 : 1024);
        // 0x493 keeps bit 0 and the unchanged marker of each of the four fields; it equals 1170
        // (2+16+128+1024) only when bit 0 is clear and all four are unchanged, and only then is
        // the body skipped.
        if (composer.shouldExecute(dirty & 1, (dirty & 0x493) != 1170)) {
            CornerShape shape = new CornerShape(28.0F);
            EmptyModifier modifier = EmptyModifier.INSTANCE;
            // The clip to a radius-28 corner shape comes before the 48 minimum size and the click
            // handler, so the ripple and hit area follow the clipped shape.
            UiModifier clickable = ComposeTokens.clickable(SizeModifiers.minSize(ResultContract.clip(modifier, shape), 48.0F), false,
                    null, new RoleValue(0), onClick, 11);
            // The semantics block is rebuilt only when the description field reads 32 (changed) or
            // the slot is still empty; otherwise the remembered block is reused.
            boolean descriptionChanged = (dirty & 0x70) == 32;
            Object semanticsBlock = composer.rememberedValue();
            if (descriptionChanged || semanticsBlock == ComposerMarkers.EMPTY) {
                semanticsBlock = new DescriptionSemantics(description, 19);
                composer.updateRememberedValue(semanticsBlock);
            }
            UiModifier outer = SemanticsModifiers.semantics(clickable, false, (OneArgFunction) semanticsBlock);
            AlignmentValue alignment = UiConstants.boxAlignment;
            MeasurePolicyValue outerPolicy = BoxHelpers.boxMeasurePolicy(alignment, false);
            // The key hash, the locals and the materialized modifier are read before
            // startReusableNode, so they belong to the position of this node.
            int outerHash = Long.hashCode(composer.compoundKeyHash);
            LocalsMap outerLocals = composer.currentLocals();
            UiModifier outerModifier = ComposeHelpers.materializeModifier(composer, outer);
            composer.startReusableNode();
            boolean inserting = composer.inserting;
            NodeFactory factory = NodeFactories.CONSTRUCTOR;
            if (inserting) {
                composer.createNode(factory);
            } else {
                composer.useNode();
            }
            NodeSetter setMeasurePolicy = UiConstants.setMeasurePolicy;
            setComposerValue(setMeasurePolicy, composer, outerPolicy);
            NodeSetter setLocals = UiConstants.setLocals;
            setComposerValue(setLocals, composer, outerLocals);
            Integer outerKey = outerHash;
            NodeSetter setKeyHash = UiConstants.setKeyHash;
            setComposerValue(setKeyHash, composer, outerKey);
            // Each emitted node gets its setters in the order measure policy, locals, key hash,
            // the fixed block and then modifier; the inner box below repeats this order.
            emitDefault(composer);
            NodeSetter setModifier = UiConstants.setModifier;
            setComposerValue(setModifier, composer, outerModifier);
            UiModifier sized = SizeModifiers.size(modifier, 46.0F, 28.0F);
            // The border uses the chip color at 55% alpha with width 1, around a 46 by 28 box
            // rounded by 14.
            BorderStrokeValue stroke = ComposeHelpers.borderStroke(1.0F, ColorUtils.withAlpha(0.55F, color));
            RoundedShapeValue borderShape = RoundedShapes.rounded(14.0F);
            float strokeWidth = stroke.width;
            BrushValue brush = stroke.brush;
            UiModifier bordered = sized.then(new BorderElement(strokeWidth, brush, borderShape));
            MeasurePolicyValue innerPolicy = BoxHelpers.boxMeasurePolicy(alignment, false);
            int innerHash = Long.hashCode(composer.compoundKeyHash);
            LocalsMap innerLocals = composer.currentLocals();
            UiModifier innerModifier = ComposeHelpers.materializeModifier(composer, bordered);
            composer.startReusableNode();
            if (composer.inserting) {
                composer.createNode(factory);
            } else {
                composer.useNode();
            }
            setComposerValue(setMeasurePolicy, composer, innerPolicy);
            setComposerValue(setLocals, composer, innerLocals);
            setComposerValue(setKeyHash, composer, innerHash);
            emitDefault(composer);
            setComposerValue(setModifier, composer, innerModifier);
            // dirty & 0xe and dirty & 0x380 pass on the change fields of the label and the color,
            // since text receives them as its first and third arguments, so the text can skip on
            // its own.
            TextComposables.text(label, null, color, UnitConversions.sp(14), FontWeightValue.labelWeight, 0L, null, 0L, 0, false, 0, 0,
                    null, composer, dirty & 0xe | 0x186000 | dirty & 0x380, 262058);
            // The first end(true) closes the inner box node and the second closes the outer box
            // node, so the nesting matches the two startReusableNode calls.
            composer.end(true);
            composer.end(true);
        } else {
            composer.skipToGroupEnd();
        }
        RestartScope scope = composer.endRestartGroup();
        if (scope != null) {
            // The restart lambda keeps the caller's original changed flags, not the computed dirty
            // value, and redraws this chip alone when state it read changes.
            scope.updateBlock = new AnswerChipRestart(label, description, color, onClick, changed);
        }
    }

    /**
     * Shows the granted body text when granted is true; otherwise shows a column with the denied
     * body and a button that opens settings through a SettingsLauncher.
     */
    public static final void exactAlarmStatus(boolean granted, Composer composer, int changed) {
        composer.startRestartGroup(-2057654280);
        int dirty;
        // The composer is asked only when the caller's bits 1–2 carry no information; otherwise
        // the caller's flags are used as given.
        if ((changed & 6) == 0) {
            dirty = changed | (composer.changed(granted) ? 4 : 2);
        } else {
            dirty = changed;
        }
        // 3 keeps bit 0 and the unchanged marker; a result of 2 means granted is unchanged and
        // nothing forces a rerun, so the group is skipped.
        if (composer.shouldExecute(dirty & 1, (dirty & 3) != 2)) {
            Context context = (Context) composer.consume(AndroidLocals.localContext);
            if (granted) {
                // The two branches use separate replace groups with distinct keys, so a change of
                // granted replaces the content instead of reusing slots from the other branch.
                composer.startReplaceGroup(-1805287647);
                TextComposables.text(CommonFunctions.stringResource(R.string.onboarding_exact_alarm_granted_body, composer), null,
                        ((ColorPalette) composer.consume(ColorSchemeAccess.localColorScheme)).secondaryTextColor, 0L, null, 0L,
                        null, 0L, 0, false, 0, 0, null, composer, 0, 262138);
                composer.end(false);
            } else {
                composer.startReplaceGroup(-1805096780);
                ColumnPolicy policy = ColumnHelpers.columnMeasurePolicy(Arrangements.columnTop, UiConstants.columnAlignment, composer, 0);
                int keyHash = Long.hashCode(composer.compoundKeyHash);
                LocalsMap locals = composer.currentLocals();
                EmptyModifier modifier = EmptyModifier.INSTANCE;
                UiModifier materialized = ComposeHelpers.materializeModifier(composer, modifier);
                composer.startReusableNode();
                if (composer.inserting) {
                    composer.createNode(NodeFactories.CONSTRUCTOR);
                } else {
                    composer.useNode();
                }
                setComposerValue(UiConstants.setMeasurePolicy, composer, policy);
                setComposerValue(UiConstants.setLocals, composer, locals);
                Integer key = keyHash;
                setComposerValue(UiConstants.setKeyHash, composer, key);
                emitDefault(composer);
                setComposerValue(UiConstants.setModifier, composer, materialized);
                TextComposables.text(CommonFunctions.stringResource(R.string.onboarding_exact_alarm_denied_body, composer), null,
                        ((ColorPalette) composer.consume(ColorSchemeAccess.localColorScheme)).secondaryTextColor, 0L, null, 0L,
                        null, 0L, 0, false, 0, 0, null, composer, 0, 262138);
                // The launcher is rebuilt only when the Context instance changes, so a new
                // Activity context does not leave an old one captured in the button action.
                boolean contextChanged = composer.changedInstance(context);
                Object launch = composer.rememberedValue();
                if (contextChanged || launch == ComposerMarkers.EMPTY) {
                    launch = new SettingsLauncher(context, 0);
                    composer.updateRememberedValue(launch);
                }
                Widgets.textButton((NoArgFunction) launch, ComposeHelpers.padding(modifier, 0.0F, 12.0F, 0.0F, 0.0F, 13), false, null,
                        null, null, null, null, ComposeTokens.alarmSettingsButtonContent, composer, 805306368, 508);
                // end(true) closes the column node, then end(false) closes the replace group of
                // the denied branch.
                composer.end(true);
                composer.end(false);
            }
        } else {
            composer.skipToGroupEnd();
        }
        RestartScope scope = composer.endRestartGroup();
        if (scope != null) {
            scope.updateBlock = new ExactAlarmStatusRestart(granted, changed);
        }
    }

    /**
     * Picks its content from the ordinal of state: 0 draws nothing, 1 draws the granted body text,
     * 2 draws the should-request body with a request button, 3 draws the blocked body with a
     * settings button, and any other ordinal throws.
     */
    public static final void permissionStatus(PermissionState state, NoArgFunction onResult, Composer composer, int changed) {
        NodeSetter setModifier = UiConstants.setModifier;
        NodeSetter setKeyHash = UiConstants.setKeyHash;
        NodeSetter setLocals = UiConstants.setLocals;
        NodeSetter setMeasurePolicy = UiConstants.setMeasurePolicy;
        HorizontalAlignmentValue alignment = UiConstants.columnAlignment;
        composer.startRestartGroup(339590829);
        // The state is compared by its ordinal and not by the object, so its change field depends
        // only on which constant is passed.
        int dirty = changed | (composer.changed(state.ordinal()) ? 4 : 2);
        // The onResult field is computed only when the caller left bits 4–5 clear; otherwise the
        // caller's bits stand.
        if ((changed & 0x30) == 0) {
            dirty |= composer.changedInstance(onResult) ? 32 : 16;
        }
        // 0x13 keeps bit 0 and the two unchanged markers; 18 (2+16) means state and onResult are
        // both unchanged, so the body is skipped.
        if (composer.shouldExecute(dirty & 1, (dirty & 0x13) != 18)) {
            Context context = (Context) composer.consume(AndroidLocals.localContext);
            ResultContract contract = new ResultContract(2);
            boolean callbackChanged = (dirty & 0x70) == 32;
            Object callback = composer.rememberedValue();
            EmptyMarker empty = ComposerMarkers.EMPTY;
            if (callbackChanged || callback == empty) {
                callback = new ResultCallback(3, onResult);
                composer.updateRememberedValue(callback);
            }
            // The result launcher is remembered before the branch on state, so it stays registered
            // for all states, and its callback is rebuilt only when onResult changes (field value
            // 32).
            Launcher launcher = ComposeHelpers.rememberLauncher(contract, (OneArgFunction) callback, composer, 0);
            int ordinal = state.ordinal();
            if (ordinal != 0) {
                if (ordinal != 1) {
                    EmptyModifier modifier = EmptyModifier.INSTANCE;
                    NodeFactory factory = NodeFactories.CONSTRUCTOR;
                    androidx.compose.foundation.layout.Arrangement.Vertical arrangement = Arrangements.columnTop;
                    if (ordinal != 2) {
                        if (ordinal != 3) {
                            // An ordinal above 3 opens and closes an empty replace group and then
                            // throws IllegalStateException.
                            composer.startReplaceGroup(-70707475);
                            composer.end(false);
                            throw new IllegalStateException();
                        }
                        composer.startReplaceGroup(-70673753);
                        ColumnPolicy policy = ColumnHelpers.columnMeasurePolicy(arrangement, alignment, composer, 0);
                        int keyHash = Long.hashCode(composer.compoundKeyHash);
                        LocalsMap locals = composer.currentLocals();
                        UiModifier materialized = ComposeHelpers.materializeModifier(composer, modifier);
                        composer.startReusableNode();
                        if (composer.inserting) {
                            composer.createNode(factory);
                        } else {
                            composer.useNode();
                        }
                        setComposerValue(setMeasurePolicy, composer, policy);
                        setComposerValue(setLocals, composer, locals);
                        setComposerValue(setKeyHash, composer, keyHash);
                        emitDefault(composer);
                        setComposerValue(setModifier, composer, materialized);
                        TextComposables.text(CommonFunctions.stringResource(R.string.onboarding_permission_blocked_body, composer), null,
                                ((ColorPalette) composer.consume(ColorSchemeAccess.localColorScheme)).secondaryTextColor, 0L,
                                null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 262138);
                        boolean contextChanged = composer.changedInstance(context);
                        Object launch = composer.rememberedValue();
                        if (contextChanged || launch == empty) {
                            launch = new SettingsLauncher(context, 1);
                            composer.updateRememberedValue(launch);
                        }
                        Widgets.textButton((NoArgFunction) launch, ComposeHelpers.padding(modifier, 0.0F, 12.0F, 0.0F, 0.0F, 13), false,
                                null, null, null, null, null, ComposeTokens.settingsButtonContent, composer, 805306368, 508);
                        composer.end(true);
                        composer.end(false);
                    } else {
                        // The request button launches the remembered launcher, and the
                        // LaunchAction is rebuilt only when the launcher instance changes.
                        composer.startReplaceGroup(-70697788);
                        ColumnPolicy policy = ColumnHelpers.columnMeasurePolicy(arrangement, alignment, composer, 0);
                        int keyHash = Long.hashCode(composer.compoundKeyHash);
                        LocalsMap locals = composer.currentLocals();
                        UiModifier materialized = ComposeHelpers.materializeModifier(composer, modifier);
                        composer.startReusableNode();
                        if (composer.inserting) {
                            composer.createNode(factory);
                        } else {
                            composer.useNode();
                        }
                        setComposerValue(setMeasurePolicy, composer, policy);
                        setComposerValue(setLocals, composer, locals);
                        setComposerValue(setKeyHash, composer, keyHash);
                        emitDefault(composer);
                        setComposerValue(setModifier, composer, materialized);
                        TextComposables.text(CommonFunctions.stringResource(R.string.onboarding_permission_should_request_body, composer),
                                null, ((ColorPalette) composer.consume(ColorSchemeAccess.localColorScheme)).secondaryTextColor,
                                0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 262138);
                        boolean launcherChanged = composer.changedInstance(launcher);
                        Object launch = composer.rememberedValue();
                        if (launcherChanged || launch == empty) {
                            launch = new LaunchAction(launcher, 1);
                            composer.updateRememberedValue(launch);
                        }
                        Widgets.textButton((NoArgFunction) launch, ComposeHelpers.padding(modifier, 0.0F, 12.0F, 0.0F, 0.0F, 13), false,
                                null, null, null, null, null, ComposeTokens.requestButtonContent, composer, 805306368, 508);
                        composer.end(true);
                        composer.end(false);
                    }
                } else {
                    // The granted branch emits only text and no node of its own, so it closes its
                    // replace group with end(false).
                    composer.startReplaceGroup(-70704891);
                    TextComposables.text(CommonFunctions.stringResource(R.string.onboarding_permission_granted_body, composer), null,
                            ((ColorPalette) composer.consume(ColorSchemeAccess.localColorScheme)).secondaryTextColor, 0L, null,
                            0L, null, 0L, 0, false, 0, 0, null, composer, 0, 262138);
                    composer.end(false);
                }
            } else {
                // Ordinal 0 still opens and closes a group of its own, so moving between states
                // swaps groups the same way every time.
                composer.startReplaceGroup(-70706831);
                composer.end(false);
            }
        } else {
            composer.skipToGroupEnd();
        }
        RestartScope scope = composer.endRestartGroup();
        if (scope != null) {
            scope.updateBlock = new PermissionStatusRestart(state, onResult, changed, 0);
        }
    }

    /**
     * Lays out two answer chips in a row, with a spacer of width 4 between them; each chip builds
     * its description from habitName and calls onAnswer through its own AnswerCallback.
     */
    public static final void answerButtons(String habitName, OneArgFunction onAnswer, Composer composer, int changed) {
        composer.startRestartGroup(490433269);
        // habitName takes bits 1–3 and onAnswer takes bits 4–6; callbackBits below keeps the
        // onAnswer field alone.
        int dirty = (composer.changed(habitName) ? 4 : 2) | changed | (composer.changedInstance(onAnswer) ? 32 : 16);
        if (composer.shouldExecute(dirty & 1, (dirty & 0x13) != 18)) {
            RowPolicy policy = RowHelpers.rowMeasurePolicy(Arrangements.rowStart, UiConstants.rowAlignment, composer, 0);
            int keyHash = Long.hashCode(composer.compoundKeyHash);
            LocalsMap locals = composer.currentLocals();
            EmptyModifier modifier = EmptyModifier.INSTANCE;
            UiModifier materialized = ComposeHelpers.materializeModifier(composer, modifier);
            composer.startReusableNode();
            if (composer.inserting) {
                composer.createNode(NodeFactories.CONSTRUCTOR);
            } else {
                composer.useNode();
            }
            setComposerValue(UiConstants.setMeasurePolicy, composer, policy);
            setComposerValue(UiConstants.setLocals, composer, locals);
            Integer key = keyHash;
            setComposerValue(UiConstants.setKeyHash, composer, key);
            emitDefault(composer);
            setComposerValue(UiConstants.setModifier, composer, materialized);
            String yesLabel = CommonFunctions.stringResource(R.string.today_answer_yes, composer);
            String yesDescription = CommonFunctions.formattedStringResource(R.string.today_answer_yes_a11y, new Object[]{habitName}, composer);
            long yesColor = AppColors.yesColor;
            int callbackBits = dirty & 0x70;
            boolean yesChanged = callbackBits == 32;
            // The yes callback and the no callback live in two successive remembered slots, so
            // swapping the order of these reads would swap the callbacks that were stored.
            Object onYes = composer.rememberedValue();
            EmptyMarker empty = ComposerMarkers.EMPTY;
            if (yesChanged || onYes == empty) {
                onYes = new AnswerCallback(onAnswer, 4);
                composer.updateRememberedValue(onYes);
            }
            // Passing 0 as the changed flags makes each chip compare its own arguments itself.
            answerChip(yesLabel, yesDescription, yesColor, (NoArgFunction) onYes, composer, 0);
            LayoutFunctions.spacer(composer, SizeModifiers.width(modifier, 4.0F));
            String noLabel = CommonFunctions.stringResource(R.string.today_answer_no, composer);
            String noDescription = CommonFunctions.formattedStringResource(R.string.today_answer_no_a11y, new Object[]{habitName}, composer);
            long noColor = AppColors.noColor;
            boolean noChanged = callbackBits == 32;
            // The no callback is rebuilt on the same condition as the yes callback, since both
            // depend only on onAnswer.
            Object onNo = composer.rememberedValue();
            if (noChanged || onNo == empty) {
                onNo = new AnswerCallback(onAnswer, 5);
                composer.updateRememberedValue(onNo);
            }
            answerChip(noLabel, noDescription, noColor, (NoArgFunction) onNo, composer, 0);
            composer.end(true);
        } else {
            composer.skipToGroupEnd();
        }
        RestartScope scope = composer.endRestartGroup();
        if (scope != null) {
            // The restart lambda carries the caller's changed flags together with habitName and
            // onAnswer, so the row can be redrawn with the same arguments.
            scope.updateBlock = new GenericRestart(changed, 28, habitName, onAnswer);
        }
    }

    /**
     * The row stores weekStart by its ISO number and leaves every optional column null; toSchedule
     * can read such a row back only for DAILY or TIMES_PER_DAY, because every other kind throws
     * "Required value was null." on it.
     */
    public static final ScheduleEntity newScheduleRow(long id, String kind, DayOfWeek weekStart) {
        return new ScheduleEntity(id, kind, null, null, null, null, null, weekStart.getValue(), null);
    }
}
