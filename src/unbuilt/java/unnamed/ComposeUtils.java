/*
 * Collects static helpers for a Compose and Android text UI, plus a small abstract base whose kind
 * changes toString and hashCode. The helpers fall into a few groups. One group edits a shared
 * persistent linked map by compare-and-set. Others build Android spans and resolve text style
 * defaults. Another computes selection anchors and shifts text ranges after deletions. The last
 * group runs two composables, actionButton and actionButtonLayout, where the first fills in theme
 * defaults and calls the second. The composables pass change bits through their changed and
 * defaults parameters. Only primaryCache and secondaryCache are mutable static state, and no shown
 * code here assigns them.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.LocaleList;
import android.text.Spannable;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.LocaleSpan;
import android.text.style.RelativeSizeSpan;

import com.gartelor.constanza.R;

import java.lang.reflect.Method;
import java.time.DayOfWeek;
import java.time.Instant;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

/**
 * Abstract base whose kind selects the behaviour of toString and hashCode, and which also holds
 * static helpers.
 */
public abstract class ComposeUtils {
    public static final int NO_VALUE = 0;
    public static LazyValue primaryCache;
    public static LazyValue secondaryCache;

    /**
     * Only kind 21 changes behaviour in toString and hashCode. Every other value falls back to
     * Object's versions.
     */
    public final int kind;

    /**
     * The field is final, so a subclass fixes its kind once and cannot change it later.
     */
    public ComposeUtils(int kind) {
        this.kind = kind;
    }

    /**
     * Removes key from the shared linked-entry state in a compare-and-set retry loop. Each pass
     * builds a fresh immutable state from the one just read, so a concurrent writer only costs
     * another pass. A key that is not present ends the loop without writing.
     */
    public static void removeEntry(EntryKey key) {
        // The loop is left only through the two returns at its end. Each pass reads a fresh
        // snapshot, so retries never build on a stale map.
        while (true) {
            // The holder is read again on every pass. A pass whose compare-and-set fails therefore
            // starts from whatever the other writer stored.
            AtomicState r = SharedStates.entryState;
            LinkedEntries oldState = (LinkedEntries) r.getValue();
            PersistentLinkMap oldKeyMappings = oldState.links;
            // Each value is a Links pair naming the previous and next keys. This makes the
            // persistent map work as a doubly linked list over its keys, with firstKey and lastKey
            // as the ends.
            Links entry = (Links) oldKeyMappings.get(key);
            LinkedEntries newState;

            if (entry == null) {
                newState = oldState;
            } else {
                Object previous = entry.previous;
                Object next = entry.next;
                TrieNode oldRootNode = oldKeyMappings.root;
                // A null key uses hash 0 for the trie lookup.
                int hash = key != null ? key.hashCode() : 0;
                // remove hands back the same root when the key is not stored under this hash, so
                // the map is rebuilt only on a real removal. A null root means the last key went
                // away, so the shared EMPTY map is used.
                TrieNode newRootNode = oldRootNode.remove(hash, 0, key);
                if (oldRootNode != newRootNode) {
                    if (newRootNode == null) {
                        oldKeyMappings = PersistentLinkMap.EMPTY;
                    } else {
                        // Exactly one key left the map, so the size drops by one.
                        oldKeyMappings = new PersistentLinkMap(newRootNode, oldKeyMappings.size - 1);
                    }
                }

                Object none = UiConstants.NONE;
                // UiConstants.NONE marks "no neighbour". A neighbour that is named must still be
                // in the map. getClass() is there to throw NullPointerException if it is not,
                // before the cast.
                if (previous != none) {
                    Object k = oldKeyMappings.get(previous);
                    k.getClass();
                    Links entryA = (Links) k;
                    // The neighbours are relinked around the removed key. For A<->B<->C, removing
                    // B gives A.next = C and C.previous = A.
                    oldKeyMappings = oldKeyMappings.put(previous, new Links(entryA.previous, next));
                }

                if (next != none) {
                    Object k = oldKeyMappings.get(next);
                    k.getClass();
                    Links entryB = (Links) k;
                    // This reads from the map that may already hold the previous neighbour's
                    // update. Both relinks therefore end up in the same map value.
                    oldKeyMappings = oldKeyMappings.put(next, new Links(previous, entryB.next));
                }

                // A removed head hands its role to its next key, and a removed tail to its
                // previous key. Removing A from A<->B<->C makes B the first key. Removing the only
                // key leaves both ends at NONE.
                Object newFirstKey = previous != none ? oldState.firstKey : next;
                Object newLastKey = next != none ? oldState.lastKey : previous;
                // The two ends and the map form one immutable snapshot. The compare-and-set below
                // publishes them together or not at all.
                newState = new LinkedEntries(newFirstKey, newLastKey, oldKeyMappings);
            }

            // Nothing changed, so there is no reason to compete in a compare-and-set.
            if (oldState == newState) return;
            // This fails when another thread replaced the state after it was read. The loop then
            // rereads and recomputes from the newer state.
            if (r.compareAndSet(oldState, newState)) return;
        }
    }

    /**
     * Suppressing a throwable into itself is skipped, since Throwable.addSuppressed throws
     * IllegalArgumentException for that. A null sdkInt is treated as 19 or above. Below 19
     * reflection is used, and the suppressed throwable is dropped when no method was found.
     */
    public static void addSuppressedSafely(Throwable primary, Throwable suppressed) {
        // The whole body is wrapped so that reflective failures and the addSuppressed call itself
        // leave through the same rethrow.
        try {
            if (primary == suppressed) return;
            // sdkInt is a boxed static and may be unset. A null value takes the direct-call
            // branch.
            Integer version = ApiVersion.sdkInt;
            if (version == null || version.intValue() >= 19) {
                primary.addSuppressed(suppressed);
            } else {
                Method method = ReflectionHolder.addSuppressedMethod;
                if (method != null) {
                    // A failure inside the invoked method arrives wrapped, for example as
                    // InvocationTargetException, and is rethrown as that wrapper.
                    method.invoke(primary, suppressed);
                }
            }
        } catch (Throwable thrown) {
            // Anything thrown here, including reflection failures, escapes unchecked.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Blank names and SQLite's special ":memory:" name are refused, so the builder always gets a
     * real file name.
     */
    public static final DatabaseBuilder buildDatabase(Context context, Class cls, String name) {
        if (StringHelpers.isBlank(name)) {
            // The null return is what a caller sees if fail returns instead of throwing.
            LogUtils.fail("Cannot build a database with null or empty name. If you are trying to create an in memory database, use Room.inMemoryDatabaseBuilder");
            return null;
        } else if (name.equals(":memory:")) {
            LogUtils.fail("Cannot build a database with the special name ':memory:'. If you are trying to create an in memory database, use Room.inMemoryDatabaseBuilder");
            return null;
        } else {
            // The name is passed on exactly as given, with no trimming.
            return new DatabaseBuilder(context, cls, name);
        }
    }

    public static final void restoreViewModelState(ViewModelBase savedStateRegistry, StateRegistry registry, LifecycleImpl lifecycle) {
        // The controller is looked up under a fixed tag key. A view model without that entry gives
        // null, and the method then does nothing.
        StateHandleController existingProvider = (StateHandleController) savedStateRegistry.getCloseable("androidx.lifecycle.savedstate.vm.tag");
        // Only a provider that exists and is not yet attached is attached. This makes a second
        // call a no-op.
        if (existingProvider != null && !existingProvider.attached) {
            // Attaching happens before either scheduling path. The provider is therefore attached
            // whether the restore runs now or later through the observer.
            existingProvider.attachToLifecycle(registry, lifecycle);
            LifecycleStage currentState = lifecycle.currentState;
            // In INITIALIZED, or at STARTED and above, the restore is scheduled now. Any state in
            // between waits for an observer.
            if (currentState != LifecycleStage.INITIALIZED) {
                if (currentState.compareTo(LifecycleStage.STARTED) >= 0) {
                    registry.scheduleRestore();
                } else {
                    // The observer is given both the lifecycle and the registry, so it can act
                    // once the lifecycle moves on.
                    lifecycle.addObserver(new LifecycleCallback(1, lifecycle, registry));
                }
            } else {
                registry.scheduleRestore();
            }

        }
    }

    /**
     * Each call returns a new container holding null, so callers never share an instance.
     */
    public static StateContainer createEmptyState() {
        return new StateContainer(null);
    }

    /**
     * Appends one menu entry per available text processor, with the same divider before and after
     * the group. Nothing is added for an empty processor list.
     */
    public static final void populateAppEntries(MenuBuilder providerScope, final Context context, final boolean showKeyboard, final String queryText, final long focusRequestKey) {
        // Entries are added only for a non-collapsed selection and non-empty text. Dividers are
        // added only when at least one text processor exists.
        if (!TextRanges.isCollapsed(focusRequestKey) && queryText.length() != 0) {

            // The package manager is fetched once and reused for every label lookup in the loop.
            final PackageManager pm = context.getPackageManager();
            final List specs = (List) ResultContract.textProcessors.load(context);
            if (!specs.isEmpty()) {

                final ItemList state = providerScope.items;
                // The divider is a singleton, so the same instance is added at both ends of the
                // group.
                final MenuDivider emptyResult = MenuDivider.INSTANCE;
                state.add(emptyResult);

                int size = specs.size();
                for (int idx = 0; idx < size; ++idx) {
                    final ResolveInfo spec = (ResolveInfo) specs.get(idx);
                    // Items are keyed by their index in the processor list.
                    final MenuItemKey leading = new MenuItemKey(idx);
                    // loadLabel returns a CharSequence, which is flattened to a String for the
                    // item title.
                    final String title = spec.loadLabel(pm).toString();
                    // The action captures the text, the packed selection and the keyboard flag as
                    // they are now. Later edits to the field do not change what a click sends.
                    final ProcessTextAction onClick = new ProcessTextAction(context, spec, showKeyboard, queryText, focusRequestKey);
                    state.add(new MenuItem(leading, title, 0, onClick));
                }

                state.add(emptyResult);
            }
        }
    }

    /**
     * Width is bounded by the constraints' max width only when forceWidth is set or width is 2, 4
     * or 5. Otherwise it is unbounded. The result always has a min width and min height of 0.
     */
    public static final long coerceWidth(long constraints, boolean forceWidth, int width, float density) {
        // Example: forceWidth false and width 3 give Integer.MAX_VALUE. Width 2 with a bounded max
        // width of 200 gives 200. Width 2 with unbounded width still gives Integer.MAX_VALUE.
        int widthInt = forceWidth || width == 2 || width == 4 || width == 5 ? (ConstraintUtils.hasBoundedWidth(constraints) ? ConstraintUtils.maxWidth(constraints) : Integer.MAX_VALUE) : Integer.MAX_VALUE;
        // When the min width already equals the chosen width, the clamp is skipped and the chosen
        // width is kept.
        if (ConstraintUtils.minWidth(constraints) != widthInt) {
            int minWidth = LayoutFunctions.ceilToInt(density);
            // The ceiling of density is clamped into [minWidth, widthInt]. Example: density 120.3
            // with constraints 0..200 gives 121.
            widthInt = CommonFunctions.coerceIn(minWidth, ConstraintUtils.minWidth(constraints), widthInt);
        }

        // Only the max height comes from the original constraints. Both minimums are reset to 0.
        return LayoutHelpers.constraints(0, widthInt, 0, ConstraintUtils.maxHeight(constraints));
    }

    /**
     * The first unit type uses plain toPx while the font scale is at most 1.05. Above that, the
     * size is scaled proportionally through toSp(density). The second unit type is its value times
     * density; for example 1.5 with density 16 gives 24. Any other type yields NaN.
     */
    public static final float toPixels(long size, float density, DensityConverter converter) {
        // type extracts the unit tag from the packed size. The two long constants are compared
        // through isSame, never with ==.
        long unit = TextUnits.type(size);
        if (TextUnitTypes.isSame(unit, 4294967296L)) {
            // Example: at font scale 1.0 the result is just converter.toPx(size). At 1.3 the value
            // is divided by the value of toSp(density) and multiplied by density.
            return !(converter.fontScale() > 1.05) ? converter.toPx(size) : TextUnits.value(size) / TextUnits.value(converter.toSp(density)) * density;
        } else {
            return TextUnitTypes.isSame(unit, 8589934592L) ? TextUnits.value(size) * density : Float.NaN;
        }
    }

    /**
     * Only a density that is a number below 1 scales the alpha; NaN or 1 and above return the
     * colour unchanged. Example: alpha 0.8 with density 0.5 becomes 0.4.
     */
    public static final long scaleColor(final float density, long color) {
        return !Float.isNaN(density) && !(density >= 1.0F) ? ColorUtils.withAlpha(ColorUtils.alpha(color) * density, color) : color;
    }

    /**
     * Returns a copy of the style with every unset field replaced by its default, so later stages
     * never see an unspecified value.
     */
    public static final StyleSpec mergeParagraphStyle(StyleSpec style, final LayoutDirectionValue layoutDirection) {
        SpanStyleSpec spanStyle = style.spanStyle;
        TextForegroundValue foreground = spanStyle.textForeground;
        // The comparison uses equals rather than identity, so any foreground equal to the
        // unspecified marker gets the default.
        TextForegroundValue resolvedForeground = foreground.equals(UnspecifiedForeground.INSTANCE) ? SpanDefaults.textForeground : foreground;

        long fontSize = spanStyle.fontSize;
        // A zero in bits 32 to 39 of the packed value marks it as unset. The same test is used for
        // letter spacing and line height.
        long resolvedFontSize = (fontSize & 0xff00000000L) == 0L ? SpanDefaults.fontSize : fontSize;
        FontWeightValue fontWeight = spanStyle.fontWeight;
        // A null weight falls back to FontWeightValue.defaultWeight.
        FontWeightValue resolvedFontWeight = fontWeight == null ? FontWeightValue.defaultWeight : fontWeight;

        FontStyleValue fontStyle = spanStyle.fontStyle;
        // A missing font style becomes 0 and a missing synthesis becomes 65535. Both are wrapped
        // in fresh value objects when the span style is built.
        int fontStyleValue = fontStyle != null ? fontStyle.value : 0;
        FontSynthesisValue fontSynthesis = spanStyle.fontSynthesis;
        int fontSynthesisValue = fontSynthesis != null ? fontSynthesis.value : 65535;
        FontFamilyValue fontFamily = spanStyle.fontFamily;
        FontFamilyValue resolvedFontFamily = fontFamily == null ? FontFamilyValue.DEFAULT : fontFamily;

        String featureSettings = spanStyle.fontFeatureSettings;
        String resolvedFeatureSettings = featureSettings == null ? "" : featureSettings;

        long letterSpacing = spanStyle.letterSpacing;
        long resolvedLetterSpacing = (letterSpacing & 0xff00000000L) == 0L ? SpanDefaults.letterSpacing : letterSpacing;
        BaselineShiftValue baselineShift = spanStyle.baselineShift;
        float shift;
        if (baselineShift != null) {
            shift = baselineShift.multiplier;
        } else {
            shift = 0.0F;
        }
        // A NaN multiplier is normalised to 0, so the rebuilt BaselineShiftValue always holds a
        // number.
        float resolvedShift = !Float.isNaN(shift) ? shift : 0.0F;

        GeometricTransformValue transform = spanStyle.textGeometricTransform;
        GeometricTransformValue resolvedTransform = transform == null ? GeometricTransformValue.NONE : transform;

        LocaleListValue localeList = spanStyle.localeList;
        if (localeList == null) {
            // The locale is taken when this runs, so the same style can resolve differently after
            // the device locale changes.
            localeList = LocaleProvider.INSTANCE.current();
        }

        long background = spanStyle.background;
        // 16 is the same colour value that applyColorSpan treats as adding no span. Here it is
        // replaced by the default background.
        long resolvedBackground = background == 16L ? SpanDefaults.background : background;
        TextDecorationValue decoration = spanStyle.textDecoration;
        TextDecorationValue resolvedDecoration = decoration == null ? TextDecorationValue.NONE : decoration;

        ShadowValue shadow = spanStyle.shadow;
        ShadowValue resolvedShadow = shadow == null ? ShadowValue.NONE : shadow;

        PlatformSpanStyleValue platformSpanStyle = spanStyle.platformStyle;
        DrawStyleValue drawStyle = spanStyle.drawStyle;
        DrawStyleValue resolvedDrawStyle = drawStyle == null ? FillStyle.INSTANCE : drawStyle;

        // platformSpanStyle is the only span field passed through with no default. localeList was
        // filled from the current locale above when it was missing.
        SpanStyleSpec paraStyle = new SpanStyleSpec(resolvedForeground, resolvedFontSize, resolvedFontWeight, new FontStyleValue(fontStyleValue), new FontSynthesisValue(fontSynthesisValue), resolvedFontFamily, resolvedFeatureSettings, resolvedLetterSpacing, new BaselineShiftValue(resolvedShift), resolvedTransform, localeList, resolvedBackground, resolvedDecoration, resolvedShadow, platformSpanStyle, resolvedDrawStyle);
        ParagraphStyleSpec paragraphStyle = style.paragraphStyle;
        int textAlign = paragraphStyle.textAlign;
        // fallbackDirection starts at 5. It changes to 4 on the direction-3 path for layout
        // ordinal 0, and to 2 on the direction-0 path for ordinal 1.
        int fallbackDirection = 5;
        if (textAlign == 0) {
            // An unset alignment of 0 becomes 5. Any other alignment is kept.
            textAlign = 5;
        }

        // 3 and 0 are resolved against the layout direction.
        int textDirection = paragraphStyle.textDirection;
        // 3 becomes 4 for layout ordinal 0 and 5 for ordinal 1. 0 becomes 1 for ordinal 0 and 2
        // for ordinal 1. Any other ordinal reaches unreachable and returns null.
        if (textDirection == 3) {
            int ordinal = layoutDirection.ordinal();
            if (ordinal != 0) {
                if (ordinal != 1) {
                    LogUtils.unreachable();
                    return null;
                }
            } else {
                fallbackDirection = 4;
            }
            textDirection = fallbackDirection;
        } else if (textDirection == 0) {
            int ordinal = layoutDirection.ordinal();
            if (ordinal == 0) {
                textDirection = 1;
            } else {
                if (ordinal != 1) {
                    LogUtils.unreachable();
                    return null;
                }
                fallbackDirection = 2;
                textDirection = fallbackDirection;
            }
        }

        long lineHeight = paragraphStyle.lineHeight;
        // dir holds the resolved line height, taking the paragraph default when the packed value
        // has no unit bits.
        long dir = (lineHeight & 0xff00000000L) == 0L ? ParagraphDefaults.lineHeight : lineHeight;
        TextIndentValue textIndent = paragraphStyle.textIndent;
        TextIndentValue resolvedIndent = textIndent == null ? TextIndentValue.NONE : textIndent;

        PlatformParagraphStyleValue platformParagraphStyle = paragraphStyle.platformStyle;
        LineHeightStyleValue lineHeightStyle = paragraphStyle.lineHeightStyle;
        int lineBreak = paragraphStyle.lineBreak;
        int resolvedLineBreak = lineBreak == 0 ? LineBreakValues.DEFAULT : lineBreak;

        int hyphens = paragraphStyle.hyphens;
        // Unset hyphens (0) become 1. Any other value is kept.
        int resolvedHyphens = hyphens == 0 ? 1 : hyphens;

        TextMotionValue textMotion = paragraphStyle.textMotion;
        TextMotionValue resolvedMotion = textMotion == null ? TextMotionValue.DEFAULT : textMotion;

        // lineHeightStyle and the platform styles are carried over as given, including null.
        ParagraphStyleSpec newPlaceholderStyle = new ParagraphStyleSpec(textAlign, textDirection, dir, resolvedIndent, platformParagraphStyle, lineHeightStyle, resolvedLineBreak, resolvedHyphens, resolvedMotion);
        PlatformTextStyleValue platformStyle = style.platformStyle;
        // The outer platform style is passed on unchanged, so the returned StyleSpec differs from
        // the input only in its two resolved halves.
        return new StyleSpec(paraStyle, newPlaceholderStyle, platformStyle);
    }

    /**
     * A null locale list adds no span. The flag 33 is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE, so text
     * typed at either edge is not covered.
     */
    public static final void applyLocaleSpan(Spannable spannable, LocaleListValue locale, int start, int end) {
        if (locale != null) {
            // The list is pre-sized from the locale list, with 10 as the fallback capacity.
            ArrayList list = new ArrayList<>(CollectionHelpers.sizeOrDefault(locale, 10));
            for (LocaleValue item : (List<LocaleValue>) locale.locales) {
                list.add(item.locale);
            }

            // Passing a zero-length array makes toArray allocate an array of exactly the list's
            // size.
            Locale[] locales = (Locale[]) list.toArray(new Locale[0]);
            // The LocaleList is built from its own copy of the array.
            Locale[] copy = Arrays.copyOf(locales, locales.length);
            LocaleList localeList = new LocaleList(copy);
            spannable.setSpan(new LocaleSpan(localeList), start, end, 33);
        }
    }

    /**
     * Produces a label in the style of Object.toString, but with the simple class name where one
     * exists.
     */
    public static final String describeObject(Object obj) {
        // Anonymous classes have an empty simple name, so they use the full binary name instead.
        String className = obj.getClass().isAnonymousClass() ? obj.getClass().getName() : obj.getClass().getSimpleName();
        // The identity hash is printed in hex, zero-padded to at least seven digits. For example,
        // hash 0x1f gives "Name@000001f".
        return StringConcat.concat(className, "@",
                String.format("%07x", Arrays.copyOf(new Object[]{Integer.valueOf(System.identityHashCode(obj))}, 1)));
    }

    // Float bits in the upper half, the two flags in the lowest bits.
    public static final long packFlags(final float density, final boolean isVertical, final boolean isBorderLess) {
        // The mask keeps the flags inside the low 32 bits. Example: density 1.0 has raw bits
        // 0x3F800000. With both flags set, the result is 0x3F80000000000003.
        return ((isVertical ? 1L : 0L) | (isBorderLess ? 2L : 0L)) & 4294967295L | (long) Float.floatToRawIntBits(density) << 32;
    }

    /**
     * A colour equal to 16 adds no span.
     */
    public static final void applyColorSpan(Spannable spannable, long color, int start, int end) {
        if (color != 16L) {
            // toArgb converts the packed long colour to the int ARGB value that
            // ForegroundColorSpan takes.
            ForegroundColorSpan span = new ForegroundColorSpan(Widgets.toArgb(color));
            spannable.setSpan(span, start, end, 33);
        }
    }

    /**
     * The first unit type becomes an AbsoluteSizeSpan in rounded pixels, since false means the
     * size is not in dips. The second becomes a RelativeSizeSpan with the raw value as multiplier.
     * Any other type adds nothing.
     */
    public static final void applyFontSizeSpan(Spannable spannable, long size, DensityConverter density, int start, int end) {
        long type = TextUnits.type(size);
        if (TextUnitTypes.isSame(type, 4294967296L)) {
            // The value is converted to pixels and rounded to an int before the span is created.
            // The span therefore holds whole pixels.
            AbsoluteSizeSpan span = new AbsoluteSizeSpan(EffectHelpers.roundToInt(density.toPx(size)), false);
            spannable.setSpan(span, start, end, 33);
        } else if (TextUnitTypes.isSame(type, 8589934592L)) {
            RelativeSizeSpan span = new RelativeSizeSpan(TextUnits.value(size));
            spannable.setSpan(span, start, end, 33);
        }
    }

    public static final SelectionRange createSelectionRange(SelectionLayoutImpl layout, SelectionAdjustment textLayoutResult) {
        // Whether the selection is crossed decides which boundary edge each handle snaps to in
        // computeOffset.
        boolean isCrossed = layout.crossStatus() == CrossStatus.CROSSED;
        SelectableInfo input = (SelectableInfo) layout.info;
        // The start and end anchors are computed independently from the same info and the same
        // mode, each with the shared crossed flag.
        return new SelectionRange(computeOffset(input, isCrossed, true, textLayoutResult), computeOffset(input, isCrossed, false, textLayoutResult), isCrossed);
    }

    /**
     * Finds the boundary around the raw handle offset and returns its start or its end. Mode 3
     * uses segment bounds computed from the text itself. Every other mode uses the layout's word
     * boundary.
     */
    public static final SelectionAnchor computeOffset(SelectableInfo info, boolean isCrossed, boolean isStart, SelectionAdjustment textLayoutResult) {
        // This is the unsnapped handle offset. Snapping comes only from the boundary chosen below.
        int offset = isStart ? info.rawStartOffset : info.rawEndOffset;
        long boundary;
        switch (textLayoutResult.mode) {
            case 3: {
                // Mode 3 works on the laid-out input's text string. The segment start and end
                // around the offset are packed into one range in the same form as wordBoundary.
                String text = ((LayoutResult) info.layoutResult).layoutInput.text.content;
                boundary = LayoutFunctions.packRange(UtilityFunctions.segmentStart(text, offset), UtilityFunctions.segmentEnd(text, offset));
                break;
            }
            default:
                boundary = ((LayoutResult) info.layoutResult).wordBoundary(offset);
                break;
        }
        // The boundary packs its start in the upper 32 bits and its end in the lower 32. A start
        // handle takes the start unless the selection is crossed, and an end handle takes the end
        // unless crossed. For example, a crossed end handle takes the start.
        int edge = (int) (isStart ^ isCrossed ? boundary >> 32 : boundary & 4294967295L);
        return info.anchorForOffset(edge);
    }

    public static final SelectionAnchor withOffset(SelectionAnchor anchor, SelectableInfo rawPhaseInput, int offset) {
        TextDirectionValue direction = ((LayoutResult) rawPhaseInput.layoutResult).bidiRunDirection(offset);
        long selectableId = anchor.selectableId;
        // Only the selectableId of the old anchor is kept. The direction is looked up again from
        // the bidi run at the new offset.
        return new SelectionAnchor(direction, offset, selectableId);
    }

    /**
     * The state is remembered once and starts false. The effect is rebuilt when the caller's bits
     * say flag changed, or, if they are inconclusive, when the composer sees a different flag.
     */
    public static final MutableValue rememberFlag(final InteractionTracker flag, Composer composer, int changed) {
        // The remembered slots are read in a fixed order, first the state and then the effect.
        // This order must stay the same on every composition so the slots line up.
        Object value = composer.rememberedValue();
        EmptyMarker empty = ComposerMarkers.EMPTY;
        if (value == empty) {
            value = StateFactory.mutableStateOf(Boolean.FALSE);
            composer.updateRememberedValue(value);
        }
        MutableValue state = (MutableValue) value;
        // For the flag's bits (changed & 0xe): 0 or 8 and above asks the composer, 4 forces a
        // rebuild, and 2 or 6 alone do not. Example: changed 0 asks composer.changed(flag),
        // changed 4 rebuilds, and changed 2 keeps the remembered effect.
        boolean invalid = ((changed & 0xe ^ 6) > 4 && composer.changed(flag)) || (changed & 6) == 4;
        Object effect = composer.rememberedValue();
        if (invalid || effect == empty) {
            // The new block captures both the flag and the state it writes to.
            effect = new SuspendBlock(flag, state, null, 22);
            composer.updateRememberedValue(effect);
        }
        // The effect is keyed on flag, so a different tracker restarts it.
        EffectHelpers.launchedEffect((TwoArgFunction) effect, composer, flag);
        return state;
    }

    public static final void actionButton(NoArgFunction onClick, UiModifier modifier, ShapeValue shape, long containerColor,
            long contentColor, ElevationValues elevation, ComposableLambda content, Composer composer, int changed, int defaults) {
        // The group key is a constant. The same call site therefore maps to the same group in
        // every composition.
        composer.startRestartGroup(748201188);
        // onClick is always compared here. 4 marks it changed and 2 marks it unchanged.
        int dirty = changed | (composer.changedInstance(onClick) ? 4 : 2);
        // Bit 2 of defaults means the modifier was not supplied, and EmptyModifier is used.
        int modifierDefault = defaults & 2;
        UiModifier resolvedModifier;
        if (modifierDefault != 0) {
            dirty |= 0x30;
            resolvedModifier = modifier;
        } else if ((changed & 0x30) == 0) {
            resolvedModifier = modifier;
            dirty |= composer.changed(modifier) ? 32 : 16;
        } else {
            resolvedModifier = modifier;
        }
        // Fixed bits are ORed in for the parameters that are never compared here: shape, colours,
        // elevation and content.
        int dirtyAll = dirty | 0x192480;
        ShapeValue resolvedShape;
        ElevationValues resolvedElevation;
        // The body runs if bit 0 of dirty forces it, or if any compared slot is not in its
        // unchanged state.
        if (composer.shouldExecute(dirtyAll & 1, (0x492493 & dirtyAll) != 4793490)) {
            composer.startDefaults();
            int forwarded;
            // When the caller's defaults are still valid, the passed shape and elevation are kept.
            // Otherwise the shape, colours and elevations are loaded from the theme tokens.
            if ((changed & 1) != 0 && !composer.defaultsInvalid()) {
                composer.skipToGroupEnd();
                // The same mask clears a block of bits on both paths before dirty is forwarded to
                // actionButtonLayout.
                forwarded = dirtyAll & ~0x7ff80;
                resolvedShape = shape;
                resolvedElevation = elevation;
            } else {
                resolvedModifier = modifierDefault != 0 ? EmptyModifier.INSTANCE : resolvedModifier;
                resolvedShape = ShapeResolver.resolve(ComposeTokens.fabShape, composer);
                // The container colour comes from the theme token. The content colour is then
                // derived from that container colour, so the two always match.
                containerColor = ColorSchemeAccess.fromToken(LayoutHelpers.fabContainerColor, composer);
                contentColor = ColorSchemeAccess.contentColorFor(containerColor, composer);
                float defaultElevation = LayoutHelpers.fabElevation;
                float pressedElevation = LayoutHelpers.fabPressedElevation;
                float focusedElevation = LayoutHelpers.fabFocusedElevation;
                float hoveredElevation = LayoutHelpers.fabHoveredElevation;
                // The four theme elevations are passed in the order default, pressed, focused,
                // hovered.
                resolvedElevation = new ElevationValues(defaultElevation, pressedElevation, focusedElevation, hoveredElevation);
                forwarded = dirtyAll & ~0x7ff80;
            }
            composer.endDefaults();
            // The text style comes from the button-label typography token and the minimum width
            // from ComposeTokens.fabSize. Neither can be overridden by callers of actionButton.
            actionButtonLayout(onClick, TypographyAccess.fromToken(TypographyTokens.buttonLabel, composer), ComposeTokens.fabSize,
                    resolvedModifier, resolvedShape, containerColor, contentColor, resolvedElevation, content, composer,
                    0x30000000 | (forwarded << 9 & 0xe000 | (forwarded & 0xe | 0xd80)), 6);
        } else {
            composer.skipToGroupEnd();
            resolvedShape = shape;
            resolvedElevation = elevation;
        }
        RestartScope scope = composer.endRestartGroup();
        if (scope != null) {
            // The restart block captures the resolved modifier, shape and elevation together with
            // the original changed and defaults. A restart therefore replays the same default
            // handling.
            scope.updateBlock = new ActionButtonRestart(onClick, resolvedModifier, resolvedShape, containerColor, contentColor,
                    resolvedElevation, content, changed, defaults);
        }
    }

    public static final void actionButtonLayout(NoArgFunction onClick, StyleSpec textStyle, float minWidth, UiModifier modifier,
            ShapeValue shape, long containerColor, long contentColor, ElevationValues elevation, ComposableLambda content,
            Composer composer, int changed, int changed1) {
        composer.startRestartGroup(121669932);
        int dirty;
        // Each slot is compared only when the caller left its bits at 0. Bits the caller already
        // set are trusted.
        if ((changed & 6) == 0) {
            dirty = (composer.changedInstance(onClick) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if ((changed & 0x30) == 0) {
            dirty |= composer.changed(textStyle) ? 32 : 16;
        }
        if ((changed & 0x180) == 0) {
            dirty |= composer.changed(minWidth) ? 256 : 128;
        }
        if ((changed & 0xc00) == 0) {
            // This slot compares the constant 56 rather than a parameter. After the first
            // composition it reads as unchanged.
            dirty |= composer.changed(56.0F) ? 2048 : 1024;
        }
        if ((changed & 0x6000) == 0) {
            dirty |= composer.changed(modifier) ? 16384 : 8192;
        }
        if ((0x30000 & changed) == 0) {
            dirty |= composer.changed(shape) ? 131072 : 65536;
        }
        if ((0x180000 & changed) == 0) {
            dirty |= composer.changed(containerColor) ? 1048576 : 524288;
        }
        if ((0xc00000 & changed) == 0) {
            dirty |= composer.changed(contentColor) ? 8388608 : 4194304;
        }
        if ((changed & 0x6000000) == 0) {
            dirty |= composer.changed(elevation) ? 67108864 : 33554432;
        }
        if ((changed & 0x30000000) == 0) {
            // A constant null is compared here, so this slot also settles as unchanged after the
            // first composition.
            dirty |= composer.changed((Object) null) ? 536870912 : 268435456;
        }
        int dirty1 = (changed1 & 6) == 0 ? changed1 | (composer.changedInstance(content) ? 4 : 2) : changed1;
        // 306783378 is 0x12492492, the unchanged bits of every slot in dirty. The body is skipped
        // only if content is unchanged as well.
        if (composer.shouldExecute(dirty & 1, (dirty & 0x12492493) != 306783378 || (dirty1 & 3) != 2)) {
            composer.startDefaults();
            if ((changed & 1) != 0 && !composer.defaultsInvalid()) {
                composer.skipToGroupEnd();
            }
            composer.endDefaults();
            composer.startReplaceGroup(-282833393);
            Object trackerValue = composer.rememberedValue();
            EmptyMarker empty = ComposerMarkers.EMPTY;
            // The interaction tracker is created once and survives recompositions, so the effects
            // below keep the same source.
            if (trackerValue == empty) {
                trackerValue = new InteractionTracker();
                composer.updateRememberedValue(trackerValue);
            }
            InteractionTracker interactions = (InteractionTracker) trackerValue;
            // This closes the replace group opened just above, so the remembered tracker lives
            // inside that group.
            composer.end(false);
            Object semanticsBlock = composer.rememberedValue();
            if (semanticsBlock == empty) {
                // The semantics block is created once and reused, so the semantics modifier gets
                // the same block on every pass.
                semanticsBlock = new RoleSemantics(16, (byte) 0);
                composer.updateRememberedValue(semanticsBlock);
            }
            UiModifier semanticsModifier = SemanticsModifiers.semantics(modifier, false, (OneArgFunction) semanticsBlock);
            float defaultElevation = elevation.defaultElevation;
            // Shifting by 21 moves elevation's slot bits down to bits 4 to 6. The test below then
            // mirrors rememberFlag's check, shifted left by three bits.
            int elevationFlags = dirty >> 21;
            int elevationBits = elevationFlags & 0x70;
            boolean trackerChanged = composer.changed(interactions);
            Object animatorValue = composer.rememberedValue();
            // A new animator is created only for a new tracker, so elevation changes reach it
            // through the effect instead.
            if (trackerChanged || animatorValue == empty) {
                // The animator starts from the current elevation values. The later elevations
                // reach it only through the effect launched below.
                animatorValue = new ElevationAnimator(elevation.defaultElevation, elevation.pressedElevation,
                        elevation.hoveredElevation, elevation.focusedElevation);
                composer.updateRememberedValue(animatorValue);
            }
            ElevationAnimator animator = (ElevationAnimator) animatorValue;
            boolean elevationChanged = composer.changedInstance(animator)
                    | ((elevationBits ^ 0x30) > 32 && composer.changed(elevation) || (elevationFlags & 0x30) == 32);
            Object elevationEffect = composer.rememberedValue();
            if (elevationChanged || elevationEffect == empty) {
                elevationEffect = new SuspendBlock(animator, elevation, null, 20);
                composer.updateRememberedValue(elevationEffect);
            }
            // The effect is keyed on elevation, so a value that is not equal restarts the block
            // with the current animator.
            EffectHelpers.launchedEffect((TwoArgFunction) elevationEffect, composer, elevation);
            boolean collectorChanged = composer.changed(interactions) | composer.changedInstance(animator);
            Object collectorEffect = composer.rememberedValue();
            if (collectorChanged || collectorEffect == empty) {
                collectorEffect = new InteractionCollector(interactions, animator, null);
                composer.updateRememberedValue(collectorEffect);
            }
            // Keyed on the tracker, so the collector restarts only when the tracker instance
            // itself changes.
            EffectHelpers.launchedEffect((TwoArgFunction) collectorEffect, composer, interactions);
            // The current animated value is read here and handed to the surface.
            float animatedElevation = ((DpBox) animator.animatable.internalState.valueState.getValue()).value;
            ComposableLambda body = ComposeTokens.composableLambda(-1779603465,
                    new ActionButtonContent(contentColor, textStyle, minWidth, content), composer);
            int forwarded = dirty >> 6;
            SurfaceComposables.surface(onClick, semanticsModifier, false, shape, containerColor, contentColor, defaultElevation,
                    animatedElevation, null, interactions, body, composer,
                    dirty & 0xe | forwarded & 0x1c00 | 0xe000 & forwarded | forwarded & 0x70000, 260);
        } else {
            composer.skipToGroupEnd();
        }
        RestartScope scope = composer.endRestartGroup();
        if (scope != null) {
            scope.updateBlock = new ActionButtonLayoutRestart(onClick, textStyle, minWidth, modifier, shape, containerColor,
                    contentColor, elevation, content, changed, changed1);
        }
    }

    // Moves the range so that it still points at the same text after the deleted range is removed.
    public static final long adjustForDeletion(long range, long deleted) {
        // Ranges are treated as half-open. Example with range [10,20): deleting [2,5) gives
        // [7,17), deleting [25,30) leaves it alone, and deleting [5,25) collapses it to [5,5).
        int start = TextRanges.start(range);
        int end = TextRanges.end(range);
        // The non-short-circuit & evaluates both overlap tests. An empty deletion never counts as
        // overlapping, so it falls through to a shift of zero.
        if (TextRanges.start(deleted) < TextRanges.end(range) & TextRanges.start(range) < TextRanges.end(deleted)) {
            // The range lies wholly inside the deletion, so it collapses to the deletion's start.
            if (TextRanges.start(deleted) <= TextRanges.start(range) & TextRanges.end(range) <= TextRanges.end(deleted)) {
                start = TextRanges.start(deleted);
                end = start;
            } else if (TextRanges.start(range) <= TextRanges.start(deleted) & TextRanges.end(deleted) <= TextRanges.end(range)) {
                end -= TextRanges.length(deleted);
            } else {
                int deletedStart = TextRanges.start(deleted);
                // The deletion overlaps only the tail, so the range is cut at its start. Example:
                // [10,20) minus [15,25) gives [10,15).
                if (start >= TextRanges.end(deleted) || deletedStart > start) {
                    end = TextRanges.start(deleted);
                } else {
                    // The deletion overlaps only the head. Example: [10,20) minus [5,12) gives
                    // [5,13).
                    start = TextRanges.start(deleted);
                    end -= TextRanges.length(deleted);
                }
            }
        } else if (end > TextRanges.start(deleted)) {
            start -= TextRanges.length(deleted);
            end -= TextRanges.length(deleted);
        }
        // Start and end are packed back into one long in the same layout that TextRanges reads.
        return LayoutFunctions.packRange(start, end);
    }

    /**
     * Picks the anchor for the moving handle. It keeps the previous anchor when the handle has not
     * moved, and follows the raw offset when the selection shrinks or the previous anchor was not
     * on a word edge. Otherwise it snaps through the lazily built anchor.
     */
    public static final SelectionAnchor adjustAnchor(SelectionLayoutImpl layout, SelectableInfo info, SelectionAnchor previous) {
        int rawEnd = info.rawEndOffset;
        int rawStart = info.rawStartOffset;
        boolean isStartHandle = layout.isStartHandle;
        int currentOffset;
        if (isStartHandle) {
            currentOffset = rawStart;
        } else {
            currentOffset = rawEnd;
        }
        LayoutResult layoutResult = (LayoutResult) info.layoutResult;
        int previousOffset = info.rawPreviousHandleOffset;
        LineLambda lineLambda = new LineLambda(info, currentOffset);
        LazyMode mode = LazyMode.NONE;
        // Both values are lazy, so the line lookup and the snapped anchor are computed only on the
        // paths that return them.
        LazyRef currentLine = LazyFactory.create(mode, lineLambda);
        // otherOffset is the raw offset of the handle that is not moving, and it is handed to the
        // snapping lambda.
        int otherOffset = isStartHandle ? rawEnd : rawStart;
        LazyRef anchorRef = LazyFactory.create(mode, new AnchorLambda(info, currentOffset, otherOffset, layout, currentLine));
        // Any previous anchor whose selectableId is not 1 goes straight to the snapped anchor.
        if (1L != previous.selectableId) {
            return (SelectionAnchor) anchorRef.getValue();
        }
        if (currentOffset == previousOffset) {
            return previous;
        }
        // Line of the previous handle position. It is compared with the current line, which is
        // computed lazily.
        int previousLine = layoutResult.multiParagraph.lineForOffset(previousOffset);
        // Moving to a different line than the previous handle position always re-snaps.
        if (((Number) currentLine.getValue()).intValue() != previousLine) {
            return (SelectionAnchor) anchorRef.getValue();
        }
        int anchorOffset = previous.offset;
        // The word boundary is taken around the previous anchor's offset, not the current one. It
        // is used to tell whether that anchor had been snapped.
        long wordBoundary = layoutResult.wordBoundary(anchorOffset);
        // A previousOffset of -1 skips the shrink test and goes straight to the word-edge check.
        if (previousOffset != -1) {
            if (currentOffset == previousOffset) {
                return info.anchorForOffset(currentOffset);
            }
            CrossStatus crossed = CrossStatus.CROSSED;
            // The test is true when the handle moves in the direction that shrinks the selection:
            // rightwards for an uncrossed start handle, leftwards for an uncrossed end handle. A
            // crossed selection swaps the two. Shrinking then follows the raw offset without
            // snapping.
            if (((rawStart < rawEnd ? CrossStatus.NOT_CROSSED : rawStart > rawEnd ? crossed : CrossStatus.COLLAPSED) == crossed)
                    ^ isStartHandle ? currentOffset >= previousOffset : currentOffset <= previousOffset) {
                // Example: an uncrossed start handle with end at 10 moves from 5 to 7. This
                // shrinks the selection, so the anchor at 7 is returned unsnapped.
                return info.anchorForOffset(currentOffset);
            }
        }
        // If the previous anchor was not at either end of its word, it had not been snapped. The
        // handle then keeps character granularity.
        if (anchorOffset != (int) (wordBoundary >> 32) && anchorOffset != (int) (0xffffffffL & wordBoundary)) {
            // Example: a previous anchor at 3 inside the word [0,6) was not snapped, so the handle
            // returns the anchor at the raw offset.
            return info.anchorForOffset(currentOffset);
        }
        return (SelectionAnchor) anchorRef.getValue();
    }

    /**
     * The suspension marker is passed back unchanged so the caller suspends. Any completed result
     * is replaced by Unit.
     */
    public static final Object runForKey(KeyedStore store, String key, LayoutDirectionValue continuation) {
        // A new lambda is created on every call and handed to the store with the key.
        Object result = store.run(key, new StoreLambda(25), continuation);
        // The marker is matched by identity, which is how a suspending call reports that it has
        // not finished.
        if (result == CoroutineMarkers.COROUTINE_SUSPENDED) {
            return result;
        }
        return UnitValue.INSTANCE;
    }

    @Override
    public int hashCode() {
        // For kind 21 the hash comes from the class simple name, so all kind-21 instances of one
        // class share a hash.
        switch (kind) {
            case 21:
                return toString().hashCode();
            default:
                return super.hashCode();
        }
    }

    @Override
    public String toString() {
        switch (kind) {
            case 21: {
                String name = ClassReflection.kotlinClass(getClass()).simpleName();
                // When no simple name is available this throws NullPointerException, so kind 21
                // never returns a null string.
                Objects.requireNonNull(name);
                return name;
            }
            default:
                // Every other kind uses Object's class-name-and-hash form.
                return super.toString();
        }
    }

    /**
     * Each concrete subclass supplies the action for its kind.
     */
    public abstract void perform();

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The type parameter T is inferred as RuntimeException at the call site, so checked
        // throwables get past the compiler. The cast is erased and never fails at run time. The
        // method never returns, and the return type exists only so callers can write "throw
        // sneakyThrow(...)".
        throw (T) thrown;
    }
}
