/*
 * Builds the schedule part of a habit editor screen out of composer-driven functions that each
 * take a zg0 composer and a changed bit set. ScheduleEditor maps the schedule subtype held in
 * HabitEditorUiState to a ScheduleKind and shows ScheduleKindSection. It then shows one
 * subtype-specific section (slot list, stepper, weekday selector or every-N-days field) and, for
 * every subtype except TimesPerDaySchedule, a single ReminderTimeRow. Apart from
 * scheduleKindLabelRes, each function packs per-parameter change flags into three-bit slots of an
 * int and passes them on to children by shifting. Edits reach the caller through the dg0 and sf0
 * callback objects built here, which are stored in the composer and reused across calls.
 */
package unnamed;

import android.content.res.Configuration;

import com.gartelor.constanza.R;

import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Set;

public abstract class HabitScheduleEditorKt {
    /**
     * NumberStepper falls back to this range when the 0x10 bit of its defaults argument is set.
     * NumberStepper reads its d field as the lowest value and its e field as the highest value the
     * buttons allow.
     */
    public static final wp0 DefaultSlotRange = new wp0(1, Integer.MAX_VALUE, 1);

    /**
     * Renders the weekday picker by handing days, onDaysChange and the current Locale to a tt1
     * content object inside n50.b, with 8.0F spacing between items.
     */
    public static final void DaysOfWeekSelector(Set days, dg0 onDaysChange, s31 modifier, zg0 composer, int changed) {
        composer.W(1977235128);
        // Each parameter owns a three-bit slot: days gives 4 or 2 in bits 0-2 and onDaysChange
        // gives 32 or 16 in bits 3-5, depending on what the composer reports for them. The
        // caller's changed bits are ORed in on top.
        int dirty = (composer.f(days) ? 4 : 2) | changed | (composer.h(onDaysChange) ? 32 : 16);
        // 0x93 is 147 and 146 is 0x92, so the test is false only when bit 0 is clear and every
        // slot carries its 2, 16 or 128 bit. A slot showing 4, 32 or 256 clears that bit and makes
        // the second argument true.
        if (composer.N(dirty & 1, (dirty & 0x93) != 146)) {
            // Only the first entry of the configuration's locale list is used, so a device with
            // several locales formats the day names for its primary one.
            Locale locale = ((Configuration) composer.j(d5.a)).getLocales().get(0);
            n50.b(modifier.c(xz1.a), new nc(8.0F, new jc(0)), null, null, 0, 0,
                    tn2.G(-567163939, new tt1(days, onDaysChange, locale, 2), composer), composer, 1572912, 60);
        } else {
            composer.Q();
        }
        // When r() returns a scope, an n1 holding the original arguments and the caller's changed
        // value, not the computed dirty value, is stored in its d field.
        um1 scope = composer.r();
        if (scope != null) {
            scope.d = new n1(days, onDaysChange, modifier, changed, 7);
        }
    }

    /**
     * Shows a NumberStepper for intervalDays and, beneath it, a text field holding the raw text.
     * onChange feeds both controls, and isError adds an error icon to the field.
     */
    public static final void EveryNDaysSection(EveryNDaysSchedule schedule, String text, boolean isError, dg0 onChange,
            zg0 composer, int changed) {
        composer.W(24645332);
        int dirty;
        // Each slot is queried only when the caller left both upper bits of that slot clear. For
        // example, changed = 6 skips the h(schedule) check and keeps the caller's bits as they
        // are.
        if ((changed & 6) == 0) {
            dirty = (composer.h(schedule) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if ((changed & 0x30) == 0) {
            dirty |= composer.f(text) ? 32 : 16;
        }
        if ((changed & 0x180) == 0) {
            dirty |= composer.g(isError) ? 256 : 128;
        }
        // onChange sits in the fourth slot, bits 9-11, and reports 2048 or 1024.
        int dirtyFull = (changed & 0xc00) == 0 ? dirty | (composer.h(onChange) ? 2048 : 1024) : dirty;
        // 0x493 is 1171 and 1170 clears only bit 0, so the check extends the three-slot test to
        // four slots.
        if (composer.N(dirtyFull & 1, (dirtyFull & 0x493) != 1170)) {
            s31 columnModifier = sq0.T(p31.d, 0.0F, 8.0F, 0.0F, 0.0F, 13);
            yn measurePolicy = wn.a(pc.c, g3.q, composer, 0);
            // This layout block matches the one in every other function here: a key hash and local
            // map are read and the modifier is materialized. S chooses between k(fu0.S) and i0(),
            // and then the four f60.E calls pass measure policy, locals, key hash and modifier in
            // that order.
            int compositeKeyHash = Long.hashCode(composer.T);
            lg1 localMap = composer.l();
            s31 materialized = sq0.N(composer, columnModifier);
            composer.Y();
            if (composer.S) {
                composer.k(fu0.S);
            } else {
                composer.i0();
            }
            f60.E(g3.y, composer, measurePolicy);
            f60.E(g3.x, composer, localMap);
            Integer keyHash = compositeKeyHash;
            f60.E(g3.z, composer, keyHash);
            f60.A(composer);
            f60.E(g3.w, composer, materialized);
            String label = l50.R(R.string.habit_editor_every_n_days_label, composer);
            int intervalDays = schedule.intervalDays;
            int callbackChanged = dirtyFull & 0x1c00;
            // Both callbacks capture only onChange, so the 2048 flag of that slot is the only
            // change that forces them to be rebuilt. Otherwise the stored object is reused unless
            // the composer hands back empty.
            int invalidStepper = callbackChanged == 2048 ? 1 : 0;
            Object stepperCallback = composer.K();
            hn empty = mq.a;
            if (invalidStepper != 0 || stepperCallback == empty) {
                stepperCallback = new qh0(onChange, 3);
                composer.f0(stepperCallback);
            }
            // defaults 24 is 8 | 16, so NumberStepper uses its own modifier and DefaultSlotRange
            // and never queries the composer for either.
            NumberStepper(label, intervalDays, (dg0) stepperCallback, null, null, composer, 0, 24);
            // With isError false the field gets no trailing icon at all, rather than a hidden one.
            ip trailingIcon = isError ? e2.h : null;
            s31 fieldModifier = sq0.T(xz1.a, 0.0F, 8.0F, 0.0F, 0.0F, 13);
            int invalidText = callbackChanged == 2048 ? 1 : 0;
            Object textCallback = composer.K();
            if (invalidText != 0 || textCallback == empty) {
                textCallback = new qh0(onChange, 6);
                composer.f0(textCallback);
            }
            // dirtyFull >> 3 & 0xe moves text's 32/16 flag down to 4/2, matching text being
            // o70.c's first argument. dirtyFull << 3 & 0x1c00 moves isError's 256/128 flag up to
            // 2048/1024.
            o70.c(text, (dg0) textCallback, fieldModifier, false, false, null, e2.i, null, trailingIcon, isError, null, null,
                    null, 0, 0, null, null, composer,
                    dirtyFull >> 3 & 0xe | 0x180180, dirtyFull << 3 & 0x1c00, 8376248);
            composer.p(true);
        } else {
            composer.Q();
        }
        um1 scope = composer.r();
        if (scope != null) {
            scope.d = new ri0(schedule, text, isError, onChange, changed);
        }
    }

    /**
     * Draws a label, a decrement button, the current value and an increment button in one row.
     * Each button is enabled only while value stays strictly inside the range limits. The
     * component never clamps value itself; it only passes value to the yv callbacks.
     */
    public static final void NumberStepper(String label, int value, dg0 onValueChange, s31 modifier, wp0 range,
            zg0 composer, int changed, int defaults) {
        composer.W(294474343);
        int dirty = (composer.f(label) ? 4 : 2) | changed | (composer.d(value) ? 32 : 16)
                | (composer.h(onValueChange) ? 256 : 128);
        // Bit 8 of defaults marks modifier as omitted. The 0xc00 slot is then forced to "both bits
        // set" so the composer is not asked about a placeholder argument.
        int modifierDefault = defaults & 8;
        s31 actualModifier;
        if (modifierDefault != 0) {
            dirty |= 0xc00;
            actualModifier = modifier;
        } else if ((changed & 0xc00) == 0) {
            actualModifier = modifier;
            dirty |= composer.f(modifier) ? 2048 : 1024;
        } else {
            actualModifier = modifier;
        }
        int rangeFlag;
        wp0 actualRange;
        // Without the 0x10 default the range is checked and gets 16384 or 8192. When the range is
        // omitted, only the 8192 bit is recorded.
        if ((defaults & 0x10) == 0) {
            actualRange = range;
            if (composer.h(range)) {
                rangeFlag = 16384;
            } else {
                rangeFlag = 8192;
            }
        } else {
            actualRange = range;
            rangeFlag = 8192;
        }
        int flags = dirty | rangeFlag;
        // 0x2493 is 9363, so this is the same skip test widened to the fifth slot, with 9362 as
        // the all-unchanged pattern.
        if (composer.N(flags & 1, (flags & 0x2493) != 9362)) {
            composer.S();
            s31 companion = p31.d;
            // When bit 0 of changed is set and x() is false, the defaults are not reapplied, and
            // the range slot bits are cleared if the range was omitted.
            if ((changed & 1) != 0 && !composer.x()) {
                composer.Q();
                if ((defaults & 0x10) != 0) {
                    flags &= ~0xe000;
                }
            } else {
                // Apply default parameter values
                if (modifierDefault != 0) {
                    // p31.d stands in for an omitted modifier; xz1.a is then chained onto
                    // whichever modifier is in effect.
                    actualModifier = companion;
                }
                if ((defaults & 0x10) != 0) {
                    flags &= ~0xe000;
                    // The range bits are cleared here because DefaultSlotRange is a shared static
                    // value, so its slot carries no change information.
                    actualRange = HabitScheduleEditorKt.DefaultSlotRange;
                }
            }
            composer.q();
            s31 rowModifier = actualModifier.c(xz1.a);
            ig verticalAlignment = g3.o;
            cr1 measurePolicy = br1.a(pc.a, verticalAlignment, composer, 48);
            int compositeKeyHash = Long.hashCode(composer.T);
            lg1 localMap = composer.l();
            s31 materialized = sq0.N(composer, rowModifier);
            composer.Y();
            if (composer.S) {
                composer.k(fu0.S);
            } else {
                composer.i0();
            }
            f60.E(g3.y, composer, measurePolicy);
            f60.E(g3.x, composer, localMap);
            Integer keyHash = compositeKeyHash;
            f60.E(g3.z, composer, keyHash);
            f60.A(composer);
            f60.E(g3.w, composer, materialized);
            oa2.b(label, new vu0(1.0F, true), 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, flags & 0xe,
                    262140);
            int callbackChanged = flags & 0x380;
            int valueChanged = flags & 0x70;
            // The decrement and increment callbacks capture both onValueChange and value, so a
            // change flag on either one (256 or 32) forces a new yv. Without the value check, a
            // button would keep sending the value it captured earlier.
            int invalidDecrement = (callbackChanged == 256 ? 1 : 0) | (valueChanged == 32 ? 1 : 0);
            Object decrementCallback = composer.K();
            hn empty = mq.a;
            if (invalidDecrement != 0 || decrementCallback == empty) {
                decrementCallback = new yv(onValueChange, value, 2);
                composer.f0(decrementCallback);
            }
            sf0 onDecrement = (sf0) decrementCallback;
            int min = actualRange.d;
            // Example: with min 1 and value 1 the decrement button is disabled; with value 2 it is
            // enabled.
            boolean canDecrement = value > min;
            c5.l(onDecrement, null, canDecrement, null, null, tn2.C(value > min, composer), null, e2.f, composer,
                    805306368);
            oa2.b(String.valueOf(value), sq0.R(companion, 12.0F, 0.0F, 2), 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0,
                    null, composer, 48, 262140);
            int invalidIncrement = (valueChanged == 32 ? 1 : 0) | (callbackChanged == 256 ? 1 : 0);
            Object incrementCallback = composer.K();
            if (invalidIncrement != 0 || incrementCallback == empty) {
                incrementCallback = new yv(onValueChange, value, 3);
                composer.f0(incrementCallback);
            }
            sf0 onIncrement = (sf0) incrementCallback;
            // With DefaultSlotRange the upper limit is read from its e field, the same way the
            // lower limit comes from d.
            int max = actualRange.e;
            c5.l(onIncrement, null, value < max, null, null, tn2.C(value < max, composer), null, e2.g, composer,
                    805306368);
            composer.p(true);
        } else {
            composer.Q();
        }
        um1 scope = composer.r();
        if (scope != null) {
            // The stored wt1 receives actualModifier and actualRange after any defaults were
            // applied, along with the original changed and defaults bits.
            scope.d = new wt1(label, value, onValueChange, actualModifier, actualRange, changed, defaults);
        }
    }

    /**
     * Lists one SlotRow per entry of slots, shows an error line when hasError is true, and ends
     * with an add button. The add button calls onSlotChange through an iy wrapper.
     */
    public static final void SlotsSection(List slots, boolean hasError, dg0 onSlotChange, zg0 composer, int changed) {
        composer.W(-317549495);
        int dirty;
        if ((changed & 6) == 0) {
            // Bit 8 of changed selects whether slots is compared with f or with h.
            dirty = (((changed & 8) == 0 ? composer.f(slots) : composer.h(slots)) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if ((changed & 0x30) == 0) {
            dirty |= composer.g(hasError) ? 32 : 16;
        }
        if ((changed & 0x180) == 0) {
            dirty |= composer.h(onSlotChange) ? 256 : 128;
        }
        if (composer.N(dirty & 1, (dirty & 0x93) != 146)) {
            p31 companion = p31.d;
            s31 columnModifier = sq0.T(companion, 0.0F, 8.0F, 0.0F, 0.0F, 13);
            yn measurePolicy = wn.a(pc.c, g3.q, composer, 0);
            int compositeKeyHash = Long.hashCode(composer.T);
            lg1 localMap = composer.l();
            s31 materialized = sq0.N(composer, columnModifier);
            composer.Y();
            if (composer.S) {
                composer.k(fu0.S);
            } else {
                composer.i0();
            }
            f60.E(g3.y, composer, measurePolicy);
            f60.E(g3.x, composer, localMap);
            Integer keyHash = compositeKeyHash;
            f60.E(g3.z, composer, keyHash);
            f60.A(composer);
            f60.E(g3.w, composer, materialized);
            oa2.b(l50.R(R.string.habit_editor_slots_label, composer), null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0,
                    null, composer, 0, 262142);
            composer.V(-1023191215);
            Iterator iterator = slots.iterator();
            int index = 0;
            while (iterator.hasNext()) {
                Object slot = iterator.next();
                int nextIndex = index + 1;
                // The index turns negative only after the counter wraps past Integer.MAX_VALUE;
                // that branch ends in throw null and so never renders a row.
                if (index < 0) {
                    lp2.Y();
                    throw null;
                }
                // onSlotChange occupies the 0x380 slot in both functions, so its flags pass
                // through unchanged. The index and slot bits stay zero, which makes SlotRow query
                // the composer for them.
                SlotRow(index, (SlotItem) slot, onSlotChange, composer, dirty & 0x380);
                index = nextIndex;
            }
            composer.p(false);
            // Both branches pair V with a distinct constant and p(false), so the calls match
            // whichever branch runs.
            if (hasError) {
                composer.V(-1653990617);
                String errorText = l50.R(R.string.habit_editor_slots_error, composer);
                long errorColor = ((nn) composer.j(pn.a)).w;
                oa2.b(errorText, sq0.T(companion, 0.0F, 4.0F, 0.0F, 0.0F, 13), errorColor, 0L, null, 0L, null, 0L, 0,
                        false, 0, 0, null, composer, 48, 262136);
                composer.p(false);
            } else {
                composer.V(-1653788497);
                composer.p(false);
            }
            // The add callback captures only onSlotChange, so it is rebuilt only when that flag is
            // 256 or nothing has been stored yet.
            int invalidAdd = (dirty & 0x380) == 256 ? 1 : 0;
            Object addCallback = composer.K();
            if (invalidAdd != 0 || addCallback == mq.a) {
                addCallback = new iy(onSlotChange, 3);
                composer.f0(addCallback);
            }
            c5.r((sf0) addCallback, sq0.T(companion, 0.0F, 4.0F, 0.0F, 0.0F, 13), false, null, null, null, e2.j,
                    composer, 805306416, 508);
            composer.p(true);
        } else {
            composer.Q();
        }
        um1 scope = composer.r();
        if (scope != null) {
            scope.d = new j8(slots, hasError, onSlotChange, changed, 2);
        }
    }

    /**
     * Renders one slot as a row: a TimeField for slot.time, a checkbox-style control for
     * slot.enabled with its label, and a remove button. Each control reports back through
     * onSlotChange tagged with index.
     */
    public static final void SlotRow(int index, SlotItem slot, dg0 onSlotChange, zg0 composer, int changed) {
        composer.W(548425863);
        int dirty;
        if ((changed & 6) == 0) {
            dirty = (composer.d(index) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if ((changed & 0x30) == 0) {
            dirty |= composer.h(slot) ? 32 : 16;
        }
        if ((changed & 0x180) == 0) {
            dirty |= composer.h(onSlotChange) ? 256 : 128;
        }
        if (composer.N(dirty & 1, (dirty & 0x93) != 146)) {
            s31 rowModifier = sq0.T(xz1.a, 0.0F, 8.0F, 0.0F, 0.0F, 13);
            ig verticalAlignment = g3.o;
            cr1 measurePolicy = br1.a(pc.a, verticalAlignment, composer, 48);
            int compositeKeyHash = Long.hashCode(composer.T);
            lg1 localMap = composer.l();
            s31 materialized = sq0.N(composer, rowModifier);
            composer.Y();
            if (composer.S) {
                composer.k(fu0.S);
            } else {
                composer.i0();
            }
            f60.E(g3.y, composer, measurePolicy);
            f60.E(g3.x, composer, localMap);
            Integer keyHash = compositeKeyHash;
            f60.E(g3.z, composer, keyHash);
            f60.A(composer);
            f60.E(g3.w, composer, materialized);
            int time = slot.time;
            int callbackChanged = dirty & 0x380;
            int indexChanged = dirty & 0xe;
            // The time, enabled and remove callbacks capture onSlotChange and index but not slot.
            // So only those two flags (256 for the callback, 4 for index) invalidate them, and
            // editing a slot's fields reuses the same objects.
            int invalidTime = (callbackChanged == 256 ? 1 : 0) | (indexChanged == 4 ? 1 : 0);
            Object timeCallback = composer.K();
            hn empty = mq.a;
            if (invalidTime != 0 || timeCallback == empty) {
                // ut1 is built with mode 0 here and mode 1 for the enabled callback below, so one
                // onSlotChange serves both kinds of edit.
                timeCallback = new ut1(onSlotChange, index, 0);
                composer.f0(timeCallback);
            }
            TimeFieldKt.TimeField(time, (dg0) timeCallback, new vu0(1.0F, true), null, composer, 0, 8);
            boolean enabled = slot.enabled;
            int invalidEnabled = (callbackChanged == 256 ? 1 : 0) | (indexChanged == 4 ? 1 : 0);
            Object enabledCallback = composer.K();
            if (invalidEnabled != 0 || enabledCallback == empty) {
                enabledCallback = new ut1(onSlotChange, index, 1);
                composer.f0(enabledCallback);
            }
            dg0 onEnabledChange = (dg0) enabledCallback;
            p31 companion = p31.d;
            e2.a(enabled, onEnabledChange, sq0.T(companion, 8.0F, 0.0F, 0.0F, 0.0F, 14), false, null, composer, 384);
            oa2.b(l50.R(R.string.habit_editor_slot_enabled_label, composer), null, 0L, 0L, null, 0L, null, 0L, 0,
                    false, 0, 0, null, composer, 0, 262142);
            int invalidRemove = (callbackChanged == 256 ? 1 : 0) | (indexChanged == 4 ? 1 : 0);
            Object removeCallback = composer.K();
            if (invalidRemove != 0 || removeCallback == empty) {
                // Removal uses a yv wrapper instead of ut1, again capturing only onSlotChange and
                // index.
                removeCallback = new yv(onSlotChange, index, 1);
                composer.f0(removeCallback);
            }
            c5.r((sf0) removeCallback, sq0.T(companion, 8.0F, 0.0F, 0.0F, 0.0F, 14), false, null, null, null, e2.k,
                    composer, 805306416, 508);
            composer.p(true);
        } else {
            composer.Q();
        }
        um1 scope = composer.r();
        if (scope != null) {
            scope.d = new xv(index, slot, onSlotChange, changed);
        }
    }

    /**
     * Renders a column with a switch row and, below it, either a TimeField for the slot's time or
     * a "none" line. A null slot means no reminder: the switch shows off and the none text is
     * shown.
     */
    public static final void ReminderTimeRow(SlotItem slot, dg0 onSlotChange, zg0 composer, int changed) {
        composer.W(1564533506);
        int dirty;
        if ((changed & 6) == 0) {
            dirty = changed | (composer.h(slot) ? 4 : 2);
        } else {
            dirty = changed;
        }
        int dirtyFull = (changed & 0x30) == 0 ? dirty | (composer.h(onSlotChange) ? 32 : 16) : dirty;
        // Only two slots here: 0x13 is 19 and 18 is the unchanged pattern for slot and
        // onSlotChange.
        if (composer.N(dirtyFull & 1, (dirtyFull & 0x13) != 18)) {
            p31 companion = p31.d;
            s31 columnModifier = sq0.T(companion, 0.0F, 16.0F, 0.0F, 0.0F, 13);
            yn columnPolicy = wn.a(pc.c, g3.q, composer, 0);
            int columnKeyHash = Long.hashCode(composer.T);
            lg1 columnLocals = composer.l();
            s31 columnMaterialized = sq0.N(composer, columnModifier);
            composer.Y();
            boolean inserting = composer.S;
            // The node factory and the four g3 setters are kept in locals so the nested row below
            // can reuse them for its own block.
            oj0 nodeFactory = fu0.S;
            if (inserting) {
                composer.k(nodeFactory);
            } else {
                composer.i0();
            }
            tp setMeasurePolicy = g3.y;
            f60.E(setMeasurePolicy, composer, columnPolicy);
            tp setLocals = g3.x;
            f60.E(setLocals, composer, columnLocals);
            Integer keyHash = columnKeyHash;
            tp setKeyHash = g3.z;
            f60.E(setKeyHash, composer, keyHash);
            f60.A(composer);
            tp setModifier = g3.w;
            f60.E(setModifier, composer, columnMaterialized);
            // fillMaxWidth is used both as the inner row's modifier and as the base for the
            // TimeField's padding.
            wa0 fillMaxWidth = xz1.a;
            ig verticalAlignment = g3.o;
            cr1 rowPolicy = br1.a(pc.a, verticalAlignment, composer, 48);
            int rowKeyHash = Long.hashCode(composer.T);
            lg1 rowLocals = composer.l();
            s31 rowMaterialized = sq0.N(composer, fillMaxWidth);
            composer.Y();
            if (composer.S) {
                composer.k(nodeFactory);
            } else {
                composer.i0();
            }
            f60.E(setMeasurePolicy, composer, rowPolicy);
            f60.E(setLocals, composer, rowLocals);
            f60.E(setKeyHash, composer, rowKeyHash);
            f60.A(composer);
            f60.E(setModifier, composer, rowMaterialized);
            oa2.b(l50.R(R.string.habit_editor_reminder_time_switch, composer), new vu0(1.0F, true), 0L, 0L, null, 0L,
                    null, 0L, 0, false, 0, 0, null, composer, 0, 262140);
            // The switch state comes only from whether a slot exists; turning it on or off goes
            // through qh0 mode 7, so this function never creates or clears a slot itself.
            boolean hasReminder = slot != null;
            int callbackChanged = dirtyFull & 0x70;
            int invalidToggle = callbackChanged == 32 ? 1 : 0;
            Object toggleCallback = composer.K();
            hn empty = mq.a;
            if (invalidToggle != 0 || toggleCallback == empty) {
                toggleCallback = new qh0(onSlotChange, 7);
                composer.f0(toggleCallback);
            }
            g62.a(hasReminder, (dg0) toggleCallback, null, false, null, composer, 0);
            // The row's content ends with this p(true) before the slot check, so the TimeField or
            // none text is emitted after the switch row, inside the outer column.
            composer.p(true);
            // Both branches capture onSlotChange only through the qh0 wrappers; the time callback
            // (mode 8) shares the 32 flag test with the toggle.
            if (slot != null) {
                composer.V(977867986);
                int time = slot.time;
                String label = l50.R(R.string.habit_editor_reminder_time_label, composer);
                s31 fieldModifier = sq0.T(fillMaxWidth, 0.0F, 8.0F, 0.0F, 0.0F, 13);
                int invalidTime = callbackChanged == 32 ? 1 : 0;
                Object timeCallback = composer.K();
                if (invalidTime != 0 || timeCallback == empty) {
                    timeCallback = new qh0(onSlotChange, 8);
                    composer.f0(timeCallback);
                }
                TimeFieldKt.TimeField(time, (dg0) timeCallback, fieldModifier, label, composer, 0, 0);
                composer.p(false);
            } else {
                // The none text takes its style from composer.j(fh2.a) and its colour from
                // composer.j(pn.a), with 4.0F of top padding.
                composer.V(978217728);
                String noneText = l50.R(R.string.habit_editor_reminder_time_none, composer);
                ib2 textStyle = ((dh2) composer.j(fh2.a)).l;
                long textColor = ((nn) composer.j(pn.a)).s;
                oa2.b(noneText, sq0.T(companion, 0.0F, 4.0F, 0.0F, 0.0F, 13), textColor, 0L, null, 0L, null, 0L, 0,
                        false, 0, 0, textStyle, composer, 48, 131064);
                composer.p(false);
            }
            composer.p(true);
        } else {
            composer.Q();
        }
        um1 scope = composer.r();
        if (scope != null) {
            scope.d = new wa(changed, 8, slot, onSlotChange);
        }
    }

    /**
     * Shows a dropdown for choosing the schedule kind. Its open or closed flag comes from
     * m70.A(Boolean.FALSE) and is stored in the composer, so it persists across calls and is
     * shared by the toggle callback and the tt1 content.
     */
    public static final void ScheduleKindSection(ScheduleKind selectedKind, dg0 onKindChange, zg0 composer, int changed) {
        composer.W(1931427700);
        // selectedKind is compared by its ordinal through d, so a null kind fails here on
        // ordinal().
        int dirty = (composer.d(selectedKind.ordinal()) ? 4 : 2) | changed | (composer.h(onKindChange) ? 32 : 16);
        if (composer.N(dirty & 1, (dirty & 0x13) != 18)) {
            Object rememberedState = composer.K();
            hn empty = mq.a;
            // The state object is created only the first time, when K() returns empty; later calls
            // reuse it, so the dropdown keeps its open state.
            if (rememberedState == empty) {
                rememberedState = m70.A(Boolean.FALSE);
                composer.f0(rememberedState);
            }
            e61 showKindDropdown = (e61) rememberedState;
            boolean expanded = (Boolean) showKindDropdown.getValue();
            Object expandedCallback = composer.K();
            // This callback captures only the stored state object, so it is never rebuilt after
            // the first call.
            if (expandedCallback == empty) {
                expandedCallback = new x8(showKindDropdown, 9);
                composer.f0(expandedCallback);
            }
            // 3120 is passed as the change bits to m70.d; the content object captures the kind,
            // the state and onKindChange together.
            m70.d(expanded, (dg0) expandedCallback, null,
                    tn2.G(1548827422, new tt1(selectedKind, showKindDropdown, onKindChange), composer), composer, 3120);
        } else {
            composer.Q();
        }
        um1 scope = composer.r();
        if (scope != null) {
            scope.d = new ab1(changed, 22, selectedKind, onKindChange);
        }
    }

    /**
     * Top-level schedule editor: it derives the kind from the schedule's runtime type and shows
     * the kind picker, then the section for that kind and, unless slots are explicit, a reminder
     * row. Edits made in the kind-specific sections go through onKindChange, and slot edits go
     * through onSlotChange.
     */
    public static final void ScheduleEditor(HabitEditorUiState uiState, dg0 onKindChange, dg0 onSlotChange,
            zg0 composer, int changed) {
        // slots and schedule are read before any composer call, so a null uiState throws before W
        // runs.
        List slots = uiState.slots;
        Schedule schedule = uiState.schedule;
        composer.W(-1850342705);
        int dirty;
        if ((changed & 6) == 0) {
            dirty = (((changed & 8) == 0 ? composer.f(uiState) : composer.h(uiState)) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if ((changed & 0x30) == 0) {
            dirty |= composer.h(onKindChange) ? 32 : 16;
        }
        int dirtyFull = (changed & 0x180) == 0 ? dirty | (composer.h(onSlotChange) ? 256 : 128) : dirty;
        if (composer.N(dirtyFull & 1, (dirtyFull & 0x93) != 146)) {
            yn measurePolicy = wn.a(pc.c, g3.q, composer, 0);
            int compositeKeyHash = Long.hashCode(composer.T);
            lg1 localMap = composer.l();
            p31 companion = p31.d;
            s31 materialized = sq0.N(composer, companion);
            composer.Y();
            if (composer.S) {
                composer.k(fu0.S);
            } else {
                composer.i0();
            }
            f60.E(g3.y, composer, measurePolicy);
            f60.E(g3.x, composer, localMap);
            Integer keyHash = compositeKeyHash;
            f60.E(g3.z, composer, keyHash);
            f60.A(composer);
            f60.E(g3.w, composer, materialized);
            Set defaultSet = HabitEditorDefaults.defaultSet;
            // isDaily is kept and tested again below, so the kind mapping and the section choice
            // stay in the same type order.
            boolean isDaily = schedule instanceof DailySchedule;
            ScheduleKind kind;
            if (isDaily) {
                kind = ScheduleKind.DAILY;
            } else if (schedule instanceof TimesPerDaySchedule) {
                kind = ScheduleKind.TIMES_PER_DAY;
            } else if (schedule instanceof NTimesPerWeekSchedule) {
                kind = ScheduleKind.N_TIMES_PER_WEEK;
            } else if (schedule instanceof DaysOfWeekSchedule) {
                kind = ScheduleKind.DAYS_OF_WEEK;
            } else if (schedule instanceof MonthlySchedule) {
                kind = ScheduleKind.MONTHLY;
            } else {
                // A schedule of any other subtype calls jc.p() and returns here, before the kind
                // section and the scope step.
                if (!(schedule instanceof EveryNDaysSchedule)) {
                    jc.p();
                    return;
                }
                kind = ScheduleKind.EVERY_N_DAYS;
            }
            // onKindChange sits in bits 3-5, so 32 marks it changed; every qh0 wrapper below
            // (modes 1, 2, 4, 5) depends only on that flag.
            int callbackChanged = dirtyFull & 0x70;
            int invalidKind = callbackChanged == 32 ? 1 : 0;
            Object kindCallback = composer.K();
            hn empty = mq.a;
            if (invalidKind != 0 || kindCallback == empty) {
                kindCallback = new qh0(onKindChange, 1);
                composer.f0(kindCallback);
            }
            // Passing 0 as changed makes ScheduleKindSection query the composer for both of its
            // arguments.
            ScheduleKindSection(kind, (dg0) kindCallback, composer, 0);
            if (isDaily) {
                composer.V(-1002775671);
                composer.p(false);
            } else if (schedule instanceof TimesPerDaySchedule) {
                composer.V(-1002774073);
                // Only TimesPerDaySchedule shows the slot list, and dirtyFull & 0x380 forwards
                // onSlotChange's flag in the same slot position.
                SlotsSection(slots, uiState.slotsError, onSlotChange, composer, dirtyFull & 0x380);
                composer.p(false);
            } else if (schedule instanceof NTimesPerWeekSchedule) {
                composer.V(-1002767369);
                String label = l50.R(R.string.habit_editor_times_per_week_label, composer);
                int timesPerWeek = ((NTimesPerWeekSchedule) schedule).timesPerWeek;
                int invalidTimes = callbackChanged == 32 ? 1 : 0;
                Object timesCallback = composer.K();
                if (invalidTimes != 0 || timesCallback == empty) {
                    timesCallback = new qh0(onKindChange, 2);
                    composer.f0(timesCallback);
                }
                // 3072 fills the modifier slot, and defaults 16 leaves the range out, so the
                // weekly count is limited by DefaultSlotRange.
                NumberStepper(label, timesPerWeek, (dg0) timesCallback, sq0.T(companion, 0.0F, 8.0F, 0.0F, 0.0F, 13),
                        null, composer, 3072, 16);
                composer.p(false);
            } else if (schedule instanceof DaysOfWeekSchedule) {
                composer.V(-1002756372);
                Set days = ((DaysOfWeekSchedule) schedule).days;
                int invalidDays = callbackChanged == 32 ? 1 : 0;
                Object daysCallback = composer.K();
                if (invalidDays != 0 || daysCallback == empty) {
                    daysCallback = new qh0(onKindChange, 4);
                    composer.f0(daysCallback);
                }
                DaysOfWeekSelector(days, (dg0) daysCallback, sq0.T(companion, 0.0F, 8.0F, 0.0F, 0.0F, 13), composer,
                        384);
                composer.p(false);
            } else if (schedule instanceof MonthlySchedule) {
                composer.V(-1020406355);
                String label = l50.R(R.string.habit_editor_day_of_month_label, composer);
                int dayOfMonth = ((MonthlySchedule) schedule).dayOfMonth;
                // The day-of-month stepper gets its own wp0(1, 31, 1) range instead of
                // DefaultSlotRange, with defaults 0 so this range is used.
                wp0 dayRange = new wp0(1, 31, 1);
                s31 stepperModifier = sq0.T(companion, 0.0F, 8.0F, 0.0F, 0.0F, 13);
                int invalidDay = callbackChanged == 32 ? 1 : 0;
                Object dayCallback = composer.K();
                if (invalidDay != 0 || dayCallback == empty) {
                    dayCallback = new qh0(onKindChange, 5);
                    composer.f0(dayCallback);
                }
                NumberStepper(label, dayOfMonth, (dg0) dayCallback, stepperModifier, dayRange, composer, 3072, 0);
                composer.p(false);
            } else {
                // This fallback is reached only for a subtype outside the six checked, and it also
                // returns before the reminder row.
                if (!(schedule instanceof EveryNDaysSchedule)) {
                    composer.V(-1002776382);
                    composer.p(false);
                    jc.p();
                    return;
                }
                composer.V(-1002734728);
                // dirtyFull << 6 & 0x1c00 moves onKindChange's 32/16 flag to 2048/1024, the
                // onChange slot of EveryNDaysSection. For example, 32 << 6 = 2048.
                EveryNDaysSection((EveryNDaysSchedule) schedule, uiState.everyNDaysText, uiState.everyNDaysError,
                        onKindChange, composer, dirtyFull << 6 & 0x1c00);
                composer.p(false);
            }
            // Schedules without explicit slots get a single reminder time row
            if (!(schedule instanceof TimesPerDaySchedule)) {
                composer.V(-1019705228);
                // dirtyFull >> 3 & 0x70 moves onSlotChange's 256/128 flag to 32/16 for
                // ReminderTimeRow's second slot. For example, 256 >> 3 = 32. The value bn.n0 takes
                // from slots may be null, which ReminderTimeRow renders as no reminder.
                ReminderTimeRow((SlotItem) bn.n0(slots), onSlotChange, composer, dirtyFull >> 3 & 0x70);
                composer.p(false);
            } else {
                composer.V(-1019604323);
                composer.p(false);
            }
            composer.p(true);
        } else {
            composer.Q();
        }
        um1 scope = composer.r();
        if (scope != null) {
            // The wv stores uiState and both callbacks with the caller's original changed value.
            scope.d = new wv(uiState, onKindChange, onSlotChange, changed, 16);
        }
    }

    /**
     * Maps a ScheduleKind's ordinal to a string resource: 0 to schedule_kind_daily, 1 to
     * times_per_day, 2 to n_times_per_week, 3 to days_of_week, 4 to monthly and 5 to every_n_days.
     * Reordering the enum's constants would change every mapping.
     */
    public static final int scheduleKindLabelRes(ScheduleKind kind) {
        int ordinal = kind.ordinal();
        if (ordinal != 0) {
            if (ordinal != 1) {
                if (ordinal != 2) {
                    if (ordinal != 3) {
                        if (ordinal != 4) {
                            if (ordinal == 5) {
                                return R.string.schedule_kind_every_n_days;
                            }
                            // An ordinal above 5 calls jc.p() and then returns 0, which is not any
                            // of the resources above.
                            jc.p();
                            return 0;
                        }
                        return R.string.schedule_kind_monthly;
                    }
                    return R.string.schedule_kind_days_of_week;
                }
                return R.string.schedule_kind_n_times_per_week;
            }
            return R.string.schedule_kind_times_per_day;
        }
        return R.string.schedule_kind_daily;
    }
}
