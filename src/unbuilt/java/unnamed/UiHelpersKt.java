/*
 * Static helpers shared by the UI and background-work code. The static block sets up shared empty
 * and sentinel constants once, and one method pair packs size limits into a single long. A tagged
 * binary key/value codec has toByteArray and writeValue produce exactly what fromByteArray and
 * readValue consume, and both directions share one magic short, version 1, a 10240-byte limit and
 * one null marker. Collection helpers return the shared empty arrays and lists rather than new
 * ones. resumeContinuation and visitAncestorsBeyond drive coroutine resumption and beyond-bounds
 * item fetching. Each composable opens a restart group, folds per-parameter change bits into an
 * int mask, skips work when nothing changed, and registers a block that reruns it with the same
 * arguments.
 */
package unnamed;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcelable;
import android.util.Size;
import android.util.SizeF;

import com.gartelor.constanza.R;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;
import java.lang.reflect.Array;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Abstract and made only of static members. The zero-length arrays and lists it hands out are
 * shared by every caller.
 */
public abstract class UiHelpersKt {
    /**
     * Null until getAutoMirroredArrowBack fills it on first use. It is public and not final, so
     * any code can replace or clear it, and clearing it makes the next call build the icon again.
     */
    public static VectorIcon cachedArrowBackIcon;
    public static final MeasureKind zeroKind = new MeasureKind(0);
    public static final MeasureKind oneKind = new MeasureKind(1);
    /**
     * toArrayFromCollection returns this same instance for every empty input.
     */
    public static final Object[] EMPTY_ARRAY = new Object[0];
    public static final ComposableBlock defaultTransition;
    public static final ComposableBlock alternateTransition;
    public static final SentinelToken undefinedToken;
    public static final SentinelToken reusableClaimedToken;
    public static final ColorRole defaultContainerColor;
    public static final float smallPadding;
    public static final float mediumPadding;
    public static final float largePadding;
    public static final float tinyPadding;
    /**
     * listToArray returns this instance for null or empty lists.
     */
    public static final ItemCollection[] EMPTY_ITEM_COLLECTIONS;
    /**
     * A snapshot of size 0 whose long and object arrays are both empty.
     */
    public static final SnapshotArrays EMPTY_SNAPSHOT;
    public static final Object sentinelOne;
    public static final Object sentinelTwo;
    public static final Object sentinelThree;
    public static final Object sentinelFour;
    public static final Object sentinelFive;

    static {
        LambdaArity lambdaArity = new LambdaArity(18);
        defaultTransition = new ComposableBlock(-22982411, lambdaArity, false);
        ComposeKey composeKey = new ComposeKey(0, (byte) 0);
        alternateTransition = new ComposableBlock(-1759434350, composeKey, false);
        undefinedToken = new SentinelToken("UNDEFINED", 2);
        reusableClaimedToken = new SentinelToken("REUSABLE_CLAIMED", 2);
        defaultContainerColor = ColorRole.PrimaryContainer;
        // Small, medium and tiny padding are separate fields that happen to share 6.0, and only
        // large differs at 8.0, so changing one does not move the others.
        smallPadding = 6.0F;
        mediumPadding = 6.0F;
        largePadding = 8.0F;
        tinyPadding = 6.0F;
        EMPTY_ITEM_COLLECTIONS = new ItemCollection[0];
        EMPTY_SNAPSHOT = new SnapshotArrays(0, new long[0], new Object[0]);
        // These sentinels are distinct identities meant only for == comparison.
        sentinelOne = new Object();
        sentinelTwo = new Object();
        sentinelThree = new Object();
        sentinelFour = new Object();
        sentinelFive = new Object();
    }

    /**
     * Null or empty input returns the shared EMPTY_ITEM_COLLECTIONS, so callers must not write
     * into a zero-length result.
     */
    public static final ItemCollection[] listToArray(List list) {
        // Folding the empty case into null lets the single null check below cover both null and
        // empty input.
        if(list == null || list.isEmpty()) {
            list = null;
        }
        if(list != null) {
            // A zero-length typed array makes toArray allocate an ItemCollection[] of the right
            // size. A list holding other element types fails here with ArrayStoreException.
            ItemCollection[] items = (ItemCollection[])list.toArray(new ItemCollection[0]);
            // A null result from toArray falls through to the shared empty array instead of
            // reaching the caller.
            if(items != null) {
                return items;
            }
        }
        return UiHelpersKt.EMPTY_ITEM_COLLECTIONS;
    }

    /**
     * Returns a new, mutable builder on every call, and finishBuilder later freezes it.
     */
    public static BuildableMap createBuildableMap() {
        return new BuildableMap(10);
    }

    /**
     * Packs the min and max width and height into one long. Height is clamped to 262142 first, and
     * the largest finite height then decides how many bits are left for width. Integer.MAX_VALUE
     * means unbounded and passes through unclamped. Example: maxHeight 40000 gives largestHeight
     * 40000, which caps widths at 32766, so a minWidth of 50000 becomes 32766. With maxHeight
     * 5000, widths may go up to 262142.
     */
    public static long packSizeLimits(int minWidth, int maxWidth, int minHeight, int maxHeight) {
        // This is the width budget while height stays under 8191. The steps below lower it to
        // 65534, 32766 and 8190 as height reaches 8191, 32767 and 65535.
        int limit = 262142;
        // Math.min only caps from above, so a negative min height passes through unchanged.
        int minHeight2 = Math.min(minHeight, 262142);
        int maxHeight2;
        // MAX_VALUE is tested before clamping so that unbounded is not turned into 262142.
        if(maxHeight == Integer.MAX_VALUE) {
            maxHeight2 = Integer.MAX_VALUE;
        }
        else {
            maxHeight2 = Math.min(maxHeight, 262142);
        }
        int largestHeight;
        // With an unbounded max height only the min height needs bits, so it alone picks the width
        // budget.
        if(maxHeight2 == Integer.MAX_VALUE) {
            largestHeight = minHeight2;
        }
        else {
            largestHeight = maxHeight2;
        }
        // The more bits the height needs, the fewer remain for the width
        if(largestHeight >= 8191) {
            if(largestHeight < 32767) {
                limit = 65534;
            }
            else if(largestHeight < 65535) {
                limit = 32766;
            }
            else {
                if(largestHeight >= 262143) {
                    ConstraintPacker.invalidSize(largestHeight);
                    LogUtils.unreachable();
                    return 0L;
                }
                limit = 8190;
            }
        }
        // An unbounded max width stays Integer.MAX_VALUE. A finite max width and the min width are
        // both cut to the budget, so a min wider than the budget is shrunk without any error.
        int maxWidth2 = maxWidth != Integer.MAX_VALUE ? Math.min(limit, maxWidth) : Integer.MAX_VALUE;
        // Example: minHeight 100 with an unbounded maxHeight gives largestHeight 100, so the
        // budget stays 262142. A minWidth of 300000 then packs as 262142, and an unbounded
        // maxWidth passes through as Integer.MAX_VALUE.
        return ConstraintPacker.pack(Math.min(limit, minWidth), maxWidth2, minHeight2, maxHeight2);
    }

    /**
     * Mirror of packSizeLimits. Width keeps the wide range and picks the height budget. For
     * example, maxWidth 70000 caps heights at 8190.
     */
    public static long packSizeLimitsSwapped(int minWidth, int maxWidth, int minHeight, int maxHeight) {
        int limit = 262142;
        // The same clamp and MAX_VALUE rule as packSizeLimits, applied to width instead of height.
        int minWidth2 = Math.min(minWidth, 262142);
        int maxWidth2;
        if(maxWidth == Integer.MAX_VALUE) {
            maxWidth2 = Integer.MAX_VALUE;
        }
        else {
            maxWidth2 = Math.min(maxWidth, 262142);
        }
        int largestWidth;
        if(maxWidth2 == Integer.MAX_VALUE) {
            largestWidth = minWidth2;
        }
        else {
            largestWidth = maxWidth2;
        }
        // The more bits the width needs, the fewer remain for the height
        if(largestWidth >= 8191) {
            if(largestWidth < 32767) {
                limit = 65534;
            }
            else if(largestWidth < 65535) {
                limit = 32766;
            }
            else {
                if(largestWidth >= 262143) {
                    ConstraintPacker.invalidSize(largestWidth);
                    LogUtils.unreachable();
                    return 0L;
                }
                limit = 8190;
            }
        }
        int maxHeight2 = maxHeight != Integer.MAX_VALUE ? Math.min(limit, maxHeight) : Integer.MAX_VALUE;
        // Example: maxWidth 40000 gives largestWidth 40000 and a budget of 32766, so a maxHeight
        // of 50000 packs as 32766, while an unbounded maxHeight stays Integer.MAX_VALUE. minHeight
        // is cut only by the budget, which never exceeds 262142.
        return ConstraintPacker.pack(minWidth2, maxWidth2, Math.min(limit, minHeight), maxHeight2);
    }

    /**
     * Parses bytes written by toByteArray, or a Java object stream laid out as an int count
     * followed by key/object pairs. Input over 10240 bytes is reported as an illegal state before
     * any parsing. An empty array maps to DataContainer.EMPTY, which is also what the empty array
     * returned by toByteArray on an I/O error reads back as. On an IOException or
     * ClassNotFoundException the error is logged and the container keeps whatever entries were
     * read before the failure, so a truncated stream yields a partial map rather than an
     * exception.
     */
    public static DataContainer fromByteArray(byte[] bytes) {
        // Calling getClass() makes a null array throw NullPointerException before the size check.
        bytes.getClass();
        // The size limit is checked before the empty case, but an empty array passes it anyway.
        if(bytes.length <= 10240) {
            if(bytes.length == 0) {
                return DataContainer.EMPTY;
            }
            // A LinkedHashMap keeps the order in which keys were first read, and DataContainer
            // receives that order.
            LinkedHashMap linkedHashMap = new LinkedHashMap<>();
            try {
                ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(bytes);
                byte[] byteArray = new byte[2];
                // Only the first two bytes are peeked to pick the format. A one-byte input leaves
                // the second slot zero, so it takes the data-stream path, fails there on the short
                // read, and ends up as a logged IOException.
                byteArrayInputStream.read(byteArray);
                // 0xACED starts a Java object serialization stream
                boolean isObjectStream = byteArray[0] == -84 && byteArray[1] == -19;
                // reset() goes back to position 0, the default mark of a ByteArrayInputStream, so
                // whichever reader follows sees the header bytes again. ObjectInputStream needs
                // its stream header, and the data path rereads them as the magic short.
                byteArrayInputStream.reset();
                if(isObjectStream) {
                    // Building the ObjectInputStream reads and checks the stream header. A bad
                    // header throws an IOException, which the catch below logs.
                    ObjectInputStream objectInputStream = new ObjectInputStream(byteArrayInputStream);
                    try {
                        int readInt = objectInputStream.readInt();
                        for(int i = 0; i < readInt; i++) {
                            // Java evaluates arguments left to right, so in this format the key is
                            // read before its object. The data-stream path below reads them the
                            // other way round.
                            linkedHashMap.put(objectInputStream.readUTF(), objectInputStream.readObject());
                        }
                    }
                    catch(Throwable e) {
                        // The stream is closed before e is rethrown, so an IOException or
                        // ClassNotFoundException raised inside still reaches the logging catches
                        // below.
                        NodeHelpers.closeFinally(objectInputStream, e);
                        throw e;
                    }
                    // On the success path the stream is closed here rather than in the catch.
                    objectInputStream.close();
                }
                else {
                    DataInputStream dataInputStream = new DataInputStream(byteArrayInputStream);
                    try {
                        short readShort = dataInputStream.readShort();
                        // Must equal the first short written by toByteArray. Its high byte differs
                        // from the object-stream header byte tested above, so the two formats
                        // cannot be confused.
                        if(readShort != -21521) {
                            String s = Utils.concatNumber("Magic number doesn't match: ", readShort);
                            throw new IllegalStateException(s.toString());
                        }
                        short readShort2 = dataInputStream.readShort();
                        // Only version 1 is understood. This IllegalStateException and the
                        // magic-number one are not caught below, so unlike I/O errors they reach
                        // the caller after the stream is closed.
                        if(readShort2 != 1) {
                            String s = Utils.concatNumber("Unsupported version number: ", readShort2);
                            throw new IllegalStateException(s.toString());
                        }
                        int readInt2 = dataInputStream.readInt();
                        // A zero or negative count skips the loop and yields an empty container.
                        for(int i2 = 0; i2 < readInt2; i2++) {
                            // Each entry stores its type tag and value before its key, matching
                            // writeValue, which writes the key last. Reading the key first would
                            // misalign every later entry. A repeated key keeps the last value at
                            // the position of its first insertion.
                            Serializable serializable = UiHelpersKt.readValue(dataInputStream, dataInputStream.readByte());
                            linkedHashMap.put(dataInputStream.readUTF(), serializable);
                        }
                    }
                    catch(Throwable e) {
                        NodeHelpers.closeFinally(dataInputStream, e);
                        throw e;
                    }
                    dataInputStream.close();
                }
            }
            catch(IOException e) {
                String tag = ContainerTags.TAG;
                ContainerLogger.get().error(tag, "Error in Data#fromByteArray: ", e);
            }
            catch(ClassNotFoundException e) {
                String tag = ContainerTags.TAG;
                ContainerLogger.get().error(tag, "Error in Data#fromByteArray: ", e);
            }
            // A new container is built even after a logged failure, holding only the entries read
            // before the error.
            return new DataContainer(linkedHashMap);
        }
        LogUtils.illegalState("Data cannot occupy more than 10240 bytes when serialized");
        return null;
    }

    /**
     * Inverse of the tags in writeValue. 0 is null, 1 to 7 are a single boolean, byte, int, long,
     * float, double or string, and 8 to 14 are arrays of those same seven types in boxed form,
     * each prefixed by an int length. Any other tag is reported as an illegal state. A negative
     * length makes the array allocation throw NegativeArraySizeException.
     */
    public static final Serializable readValue(DataInputStream dataInputStream, byte type) throws IOException {
        // The tags are tested one at a time, and each scalar branch returns its value boxed
        // through autoboxing, for example a boolean becomes a Boolean.
        if(type == 0) {
            return null;
        }
        if(type == 1) {
            return dataInputStream.readBoolean();
        }
        if(type == 2) {
            return dataInputStream.readByte();
        }
        if(type == 3) {
            return dataInputStream.readInt();
        }
        if(type == 4) {
            return dataInputStream.readLong();
        }
        if(type == 5) {
            return dataInputStream.readFloat();
        }
        if(type == 6) {
            return dataInputStream.readDouble();
        }
        if(type == 7) {
            return dataInputStream.readUTF();
        }
        // One counter serves every array branch, because only one branch runs per call.
        int i2 = 0;
        if(type == 8) {
            int length = dataInputStream.readInt();
            // Arrays always come back in boxed form, such as Boolean[] and not boolean[]. These
            // are the only array classes writeValue accepts, so a round trip keeps the array type.
            Boolean[] values1 = new Boolean[length];
            for(; i2 < length; ++i2) {
                values1[i2] = dataInputStream.readBoolean();
            }
            return values1;
        }
        if(type == 9) {
            int length = dataInputStream.readInt();
            Byte[] values2 = new Byte[length];
            for(; i2 < length; ++i2) {
                values2[i2] = dataInputStream.readByte();
            }
            return values2;
        }
        if(type == 10) {
            int length = dataInputStream.readInt();
            Integer[] values3 = new Integer[length];
            for(; i2 < length; ++i2) {
                values3[i2] = dataInputStream.readInt();
            }
            return values3;
        }
        if(type == 11) {
            int length = dataInputStream.readInt();
            Long[] values4 = new Long[length];
            for(; i2 < length; ++i2) {
                values4[i2] = dataInputStream.readLong();
            }
            return values4;
        }
        if(type == 12) {
            int length = dataInputStream.readInt();
            Float[] values5 = new Float[length];
            for(; i2 < length; ++i2) {
                values5[i2] = dataInputStream.readFloat();
            }
            return values5;
        }
        if(type == 13) {
            int length = dataInputStream.readInt();
            Double[] values6 = new Double[length];
            for(; i2 < length; ++i2) {
                values6[i2] = dataInputStream.readDouble();
            }
            return values6;
        }
        if(type == 14) {
            int length = dataInputStream.readInt();
            String[] values7 = new String[length];
            for(; i2 < length; ++i2) {
                String readUTF = dataInputStream.readUTF();
                // The fixed marker string encodes a null element. It is the only way a null
                // survives in a string array, and writeValue substitutes it on the way out.
                if(ComposeHelpers.areEqual(readUTF, "androidx.work.Data-95ed6082-b8e9-46e8-a73f-ff56f00f5d9d")) {
                    readUTF = null;
                }
                values7[i2] = readUTF;
            }
            return values7;
        }
        // Every tag outside 0 to 14, negatives included, reaches this report.
        LogUtils.illegalState(Utils.concatNumber("Unsupported type ", type));
        return null;
    }

    /**
     * Returns element itself when its key equals key and null otherwise. The getClass() call makes
     * a null key throw NullPointerException.
     */
    public static MapEntry firstWithKey(MapEntry element, Key key) {
        key.getClass();
        if(ComposeHelpers.areEqual(element.getKey(), key)) {
            return element;
        }
        return null;
    }

    /**
     * Built on the first call and cached in cachedArrowBackIcon. Later calls return that same
     * instance.
     */
    public static final VectorIcon getAutoMirroredArrowBack() {
        VectorIcon composableIcon = UiHelpersKt.cachedArrowBackIcon;
        if(composableIcon != null) {
            return composableIcon;
        }
        // The builder gets the icon name, four 24 sizes, a 0L value, 0, true and 96. Only the name
        // and sizes are read off this call, and the other arguments are used as given.
        VectorIconBuilder builder = new VectorIconBuilder("AutoMirrored.Filled.ArrowBack", 24.0F, 24.0F, 24.0F, 24.0F, 0L, 0, true, 96);
        int fillType = VectorDefaults.defaultFillType;
        SolidBrush brush = new SolidBrush(ColorValue.ICON_DEFAULT);
        IconPathBuilder pathBuilder = new IconPathBuilder();
        pathBuilder.moveTo(20.0F, 11.0F);
        PathArc arc = new PathArc(7.83F);
        // PathArc nodes are appended straight to the builder's own node list between builder
        // calls, so they sit in drawing order among the moves and lines.
        ArrayList nodes = pathBuilder.nodes;
        nodes.add(arc);
        pathBuilder.lineToRelative(5.59F, -5.59F);
        pathBuilder.lineTo(12.0F, 4.0F);
        pathBuilder.lineToRelative(-8.0F, 8.0F);
        pathBuilder.lineToRelative(8.0F, 8.0F);
        pathBuilder.lineToRelative(1.41F, -1.41F);
        pathBuilder.lineTo(7.83F, 13.0F);
        nodes.add(new PathArc(20.0F));
        pathBuilder.verticalLineToRelative(-2.0F);
        pathBuilder.close();
        // The whole node list becomes one path filled with the solid default icon brush.
        VectorIconBuilder.addPath(builder, nodes, brush);
        composableIcon = builder.build();
        // Storing the result before returning means later calls take the early return above.
        UiHelpersKt.cachedArrowBackIcon = composableIcon;
        return composableIcon;
    }

    /**
     * Long.hashCode XORs the high and low 32 bits. A compound key hash of 0x100000001 therefore
     * gives 1 ^ 1 = 0.
     */
    public static final int currentCompositeKeyHash(UiComposer composer0) {
        composer0.getClass();
        return Long.hashCode(composer0.compoundKeyHash);
    }

    /**
     * An empty list gives -1, and getClass() makes a null list throw NullPointerException.
     */
    public static int lastIndex(List list) {
        list.getClass();
        return list.size() - 1;
    }

    /**
     * Only a ValueStateRecord yields a value. Anything else gives null.
     */
    public static final Object currentValueOrNull(ComposerState composerState0) {
        // latestValue may return any record type, and only ValueStateRecord is unwrapped.
        Object k = composerState0.latestValue();
        ValueStateRecord r0 = (k instanceof ValueStateRecord ? ((ValueStateRecord)k) : null);
        return r0 == null ? null : r0.value;
    }

    /**
     * then appends the TagModifier after everything already in modifier, so it comes last in the
     * chain.
     */
    public static final UiModifier modifierWithTag(UiModifier modifier, Object tag) {
        return modifier.then(new TagModifier(tag));
    }

    /**
     * The list cannot be changed in size, and a null element is accepted by
     * Collections.singletonList.
     */
    public static List singletonListOf(Object element) {
        List list = Collections.singletonList(element);
        list.getClass();
        return list;
    }

    /**
     * Arrays.asList is fixed-size and writes through to elements. An empty call returns the shared
     * NoItemsList.
     */
    public static List listOfAll(Object... elements) {
        // A zero-length call skips asList and returns the shared NoItemsList.
        if(elements.length > 0) {
            List list = Arrays.asList(elements);
            list.getClass();
            return list;
        }
        return NoItemsList.INSTANCE;
    }

    /**
     * Removing the matching key leaves EmptyContext. Any other key leaves the element as it was.
     */
    public static TaskContext findKeyOrEmpty(MapEntry element, Key key) {
        key.getClass();
        return ComposeHelpers.areEqual(element.getKey(), key) ? EmptyContext.INSTANCE : element;
    }

    /**
     * A zero-length call returns a plain new ArrayList without building the ArrayCollectionView.
     * Either way the result is a new, growable ArrayList.
     */
    public static ArrayList newArrayListOf(Object... elements) {
        if(elements.length == 0) {
            return new ArrayList<>();
        }
        return new ArrayList<>(new ArrayCollectionView(elements));
    }

    public static final UiModifier modifierWithCallback(UiModifier modifier, ContentLambda callback) {
        return modifier.then(new CallbackModifier(callback));
    }

    /**
     * One element is copied into a singleton and zero gives the shared NoItemsList. Larger lists
     * come back as the same instance, not a copy.
     */
    public static final List listOrSingle(List list) {
        int size = list.size();
        if(size != 0) {
            if(size != 1) {
                return list;
            }
            return UiHelpersKt.singletonListOf(list.get(0));
        }
        return NoItemsList.INSTANCE;
    }

    /**
     * Adding to EmptyContext returns the element itself. Otherwise it is folded into the existing
     * context.
     */
    public static TaskContext plusElement(MapEntry element, TaskContext context) {
        // A null context throws NullPointerException here.
        context.getClass();
        if(context == EmptyContext.INSTANCE) {
            return element;
        }
        // The merge itself is done by context.fold with a ComposeKey(5, 0) argument. Its result is
        // cast to TaskContext, so fold must return one.
        return (TaskContext)context.fold(new ComposeKey(5, (byte) 0), element);
    }

    /**
     * The holder is remembered under group 206, so the same reference survives recompositions. Its
     * composition-local scope is refreshed on every call.
     */
    public static final CompositionContextRef rememberScrollState(UiComposer composer) {
        // This group must be closed by the endGroup(false) below before the method returns.
        composer.startGroup(206, GroupKeys.CONTEXT_KEY);
        // When the composer is inserting new content, markGroup is applied to its writer before
        // the slot is read.
        if(composer.inserting) {
            SlotWriterOps.markGroup(composer.writer);
        }
        // nextSlot reads whatever was stored at this position on the previous composition, which
        // is where the holder survives between calls.
        Object obj1 = composer.nextSlot();
        RememberedHolder holder;
        if(obj1 instanceof RememberedHolder) {
            holder = (RememberedHolder)obj1;
        }
        else {
            holder = null;
        }
        if(holder == null) {
            // The reference captures the composer's key hash, its two collecting flags and the
            // composition's observer holder at creation. Later calls reuse it and do not refresh
            // those values.
            holder = new RememberedEntry(new ContextHolder(new CompositionContextRef(composer, composer.compoundKeyHash, composer.collectingParameterInformation, composer.collectingSourceInformation, composer.composition.observerHolder)), -1);
            // Storing the new holder in the slot just read is what makes the next composition take
            // the instanceof branch.
            composer.updateValue(holder);
        }
        CompositionContextRef reference = ((ContextHolder)holder.value).reference;
        LocalCompositionScope localCompositionScope0 = composer.currentCompositionLocalScope();
        // Only the local scope is updated on every call. The captured fields above stay as they
        // were.
        reference.localScopeState.setValue(localCompositionScope0);
        composer.endGroup(false);
        return reference;
    }

    /**
     * The init factory is replaced only when changedInt(0) reports a change or nothing has been
     * remembered yet.
     */
    public static final ScrollHolder rememberIntervalState(UiComposer composer) {
        // An empty argument array goes to rememberSaveableWithSaver as its inputs.
        Object[] args = new Object[0];
        // changedInt is given the constant 0 on every call.
        boolean invalid = composer.changedInt(0);
        Object rememberedValue = composer.rememberedValue();
        if(invalid || rememberedValue == SlotMarkers.EMPTY) {
            // The factory is a FrameHolder built with 29 and is stored before use, so the next
            // call sees it as remembered.
            rememberedValue = new FrameHolder(29);
            composer.updateRememberedValue(rememberedValue);
        }
        ComposableAction init = (ComposableAction)rememberedValue;
        // The ScrollHolder comes from rememberSaveableWithSaver, which gets ScrollHolder.SAVER and
        // the remembered factory.
        return (ScrollHolder)SaveableHelpers.rememberSaveableWithSaver(args, ScrollHolder.SAVER, init, composer, 0);
    }

    /**
     * Resumes continuation0 with value, which may be a wrapped failure. A plain continuation is
     * resumed directly on the calling thread. A dispatched one is either sent to its dispatcher or
     * run on this thread's event loop.
     */
    public static final void resumeContinuation(Resumable continuation0, Object value) {
        if(continuation0 instanceof DispatchedResumable) {
            DispatchedResumable dispatched = (DispatchedResumable)continuation0;
            TaskDispatcher dispatcher = dispatched.dispatcher;
            ContinuationFrame continuation = dispatched.continuation;
            // A failed result is unwrapped into its Throwable, and a success gives null and keeps
            // value as it is.
            Throwable exception = ResultOps.exceptionOrNull(value);
            Object state;
            if(exception == null) {
                state = value;
            }
            else {
                state = new ResultFailure(exception, false);
            }
            // Before a thread hop, state and resumeMode 1 are stored so the task sees them when it
            // runs later. A failure is stored as ResultFailure because dispatch carries that
            // state, not the raw result.
            if(dispatcher.isDispatchNeeded(continuation.getContext())) {
                dispatched.state = state;
                dispatched.resumeMode = 1;
                dispatcher.dispatch(continuation.getContext(), dispatched);
                return;
            }
            // The event loop belongs to the calling thread, and its use count decides between
            // running inline and queueing.
            LoopRunner eventLoop0 = EventLoops.current();
            // From 4294967296 (2^32) upward, the use count causes the resume to be queued on this
            // loop through dispatchUnconfined instead of running inline. Below that it runs right
            // here.
            if(eventLoop0.useCount >= 4294967296L) {
                dispatched.state = state;
                dispatched.resumeMode = 1;
                eventLoop0.dispatchUnconfined(dispatched);
            }
            else {
                // Every increment must be matched by decrementUseCount(true) on every exit,
                // including the path where handleFatalException itself throws.
                eventLoop0.incrementUseCount(true);
                try {
                    // The job is looked up in the continuation's context under JOB_KEY. A context
                    // without a job skips the cancellation check.
                    JobHandle job = (JobHandle)continuation.getContext().get(CommonKeys.JOB_KEY);
                    // A job that is no longer active turns the resume into a failure carrying its
                    // cancellation exception, and the value is dropped.
                    if(job != null && !job.isActive()) {
                        dispatched.resumeWith(ResultUtilsKt.failure(job.cancellationException()));
                    }
                    else {
                        Object countOrElement = dispatched.countOrElement;
                        TaskContext context = continuation.getContext();
                        Object oldValue = ComposeHelpers.updateThreadContext(context, countOrElement);
                        UndispatchedMarker marker;
                        // The thread context is swapped only for the duration of resumeWith and
                        // restored in finally. When a marker exists, its clearThreadContext
                        // decides whether this frame still restores it.
                        if(oldValue != ComposeHelpers.NO_THREAD_ELEMENTS) {
                            marker = UiExtensions.updateUndispatched(continuation, context, oldValue);
                        }
                        else {
                            marker = null;
                        }
                        try {
                            continuation.resumeWith(value);
                        }
                        finally {
                            if(marker == null || marker.clearThreadContext()) {
                                ComposeHelpers.restoreThreadContext(context, oldValue);
                            }
                        }
                    }
                    // Drains work queued on this loop during the resume before the use count
                    // drops.
                    while(eventLoop0.processUnconfinedEvent()) {
                    }
                }
                catch(Throwable e) {
                    // A throwable from the resume or the drain goes to handleFatalException
                    // instead of the caller. Only a throwable from that handler propagates.
                    try {
                        dispatched.handleFatalException(e);
                    }
                    catch(Throwable e2) {
                        eventLoop0.decrementUseCount(true);
                        throw e2;
                    }
                }
                // Reached after a normal finish and after handleFatalException returns, so
                // together with the decrement in the inner catch every increment has exactly one
                // decrement.
                eventLoop0.decrementUseCount(true);
            }
            return;
        }
        // Any Resumable that is not a DispatchedResumable is resumed inline with value, with no
        // dispatcher, event loop or job check.
        continuation0.resumeWith(value);
    }

    /**
     * Walks up from beyondBoundsNode to the nearest ancestor BeyondBoundsNode, which carries kind
     * bit 0x400. It descends into delegate chains and uses a stack when a delegate holds several
     * such nodes. If that ancestor shares this node's layout scope, the method returns null
     * without fetching. Otherwise it lays out items past the visible edge, one at a time, until
     * block returns non-null.
     */
    public static final Object visitAncestorsBeyond(BeyondBoundsNode beyondBoundsNode, int direction, ContentLambda block) {
        // The attachment check runs before the parent link is read.
        if(!beyondBoundsNode.node.isAttached) {
            NodeChecks.checkFailed("visitAncestors called on an unattached node");
        }
        // The walk starts at the node's parent link inside its own layout node, so
        // beyondBoundsNode itself is never a candidate.
        NodeLink nodeLink = beyondBoundsNode.node.parent;
        TreeNode layoutNode0 = NodeHelpers.requireLayoutNode(beyondBoundsNode);
        int fetchCount;
        int itemsPerViewport;
        Object result;
        NodeLink found;
        search:
        while(true) {
            // These three are reset on every outer pass, so once the search ends they always start
            // at 0, 1 and null.
            fetchCount = 0;
            itemsPerViewport = 1;
            result = null;
            if(layoutNode0 == null) {
                found = null;
                break;
            }
            // The aggregate child mask lets the scan skip a whole layout node whose chain has no
            // 0x400 kind anywhere.
            if((layoutNode0.nodes.head.aggregateChildKindSet & 0x400) != 0) {
                for(; nodeLink != null; nodeLink = nodeLink.parent) {
                    if((nodeLink.kindSet & 0x400) != 0) {
                        found = nodeLink;
                        NodeStack nodeStack = null;
                        while(found != null) {
                            // The first BeyondBoundsNode found ends the whole search through the
                            // labelled break.
                            if(found instanceof BeyondBoundsNode) {
                                break search;
                            }
                            if((found.kindSet & 0x400) != 0 && found instanceof DelegateNode) {
                                NodeLink child = ((DelegateNode)found).delegate;
                                int count = 0;
                                for(; child != null; child = child.child) {
                                    if((child.kindSet & 0x400) != 0) {
                                        // The first matching child continues the walk directly.
                                        // Siblings go onto the stack, together with that first
                                        // child once a second one appears, so they are visited by
                                        // pop afterwards.
                                        if(++count == 1) {
                                            found = child;
                                        }
                                        else {
                                            if(nodeStack == null) {
                                                nodeStack = new NodeStack(new NodeLink[16]);
                                            }
                                            if(found != null) {
                                                nodeStack.add(found);
                                                found = null;
                                            }
                                            nodeStack.add(child);
                                        }
                                    }
                                }
                                if(count == 1) {
                                    continue;
                                }
                            }
                            // Without a single matching delegate, the next candidate is popped
                            // from the stack, and the while loop ends once pop yields null.
                            found = NodeHelpers.pop(nodeStack);
                        }
                    }
                }
            }
            // After a layout node's chain is used up, the walk moves to the parent layout node and
            // restarts from the tail of that node's chain.
            layoutNode0 = layoutNode0.parentNode();
            if(layoutNode0 != null) {
                NodeChain chain = layoutNode0.nodes;
                if(chain != null) {
                    nodeLink = chain.tail;
                    continue;
                }
            }
            // With no parent, nodeLink is cleared and the next pass finds layoutNode0 null, so the
            // search ends with found null.
            nodeLink = null;
        }
        BeyondBoundsNode beyondBoundsNode1 = (BeyondBoundsNode)found;
        if(beyondBoundsNode1 == null || !ComposeHelpers.areEqual(beyondBoundsNode1.layoutScope(), beyondBoundsNode.layoutScope())) {
            LazyLayoutScope lazyLayoutScope0 = beyondBoundsNode.layoutScope();
            // A node without a lazy layout scope returns null and never calls block.
            if(lazyLayoutScope0 != null) {
                // Directions 3 to 6 pass through unchanged, while 1 and 2 swap. Any other value is
                // reported as unsupported.
                int beyondBoundsDirection = 5;
                if(direction != 5) {
                    beyondBoundsDirection = 6;
                    if(direction != 6) {
                        beyondBoundsDirection = 3;
                        if(direction != 3) {
                            beyondBoundsDirection = 4;
                            if(direction != 4) {
                                switch(direction) {
                                    case 1: {
                                        beyondBoundsDirection = 2;
                                        break;
                                    }
                                    case 2: {
                                        beyondBoundsDirection = 1;
                                        break;
                                    }
                                    default: {
                                        LogUtils.illegalState("Unsupported direction for beyond bounds layout");
                                        return null;
                                    }
                                }
                            }
                        }
                    }
                }
                // When there are no items, nothing is visible or the scope is disabled, nothing is
                // fetched and block is called once with EMPTY_SCOPE.
                if(lazyLayoutScope0.state.measure.layoutInfo().totalItemsCount > 0 && !lazyLayoutScope0.state.measure.layoutInfo().visibleItems.isEmpty() && lazyLayoutScope0.enabled) {
                    // isForward maps the converted direction to a flag that picks which end of the
                    // pinned range grows.
                    boolean forward = lazyLayoutScope0.isForward(beyondBoundsDirection);
                    LazyStateHolder state = lazyLayoutScope0.state;
                    int start;
                    if(forward) {
                        // Forward fetching starts from the last visible index, capped at the last
                        // item. Backward fetching starts from the scroll position index, floored
                        // at 0.
                        start = Math.min(state.measure.layoutInfo().totalItemsCount - 1, ((LazyItemInfo)CollectionUtils.last(state.measure.layoutInfo().visibleItems)).index);
                    }
                    else {
                        start = Math.max(0, ((IntStateHolder)state.measure.scrollPosition.indexState).intValue());
                    }
                    ValueRef range0 = new ValueRef();
                    BeyondBoundsInfo beyondBoundsInfo0 = lazyLayoutScope0.beyondBoundsInfo;
                    beyondBoundsInfo0.getClass();
                    // The range starts as the single index start and is registered in
                    // beyondBoundsInfo before any fetch, so that item is pinned from the first
                    // remeasure.
                    IndexRange indexRange0 = new IndexRange(start, start);
                    beyondBoundsInfo0.intervals.add(indexRange0);
                    range0.element = indexRange0;
                    LazyMeasureState result0 = lazyLayoutScope0.state.measure;
                    if(result0.layoutInfo().visibleItems.isEmpty()) {
                        itemsPerViewport = 0;
                    }
                    else {
                        LazyMeasureInfo info = result0.layoutInfo();
                        // This is the viewport length along the scroll axis: the low 32 bits of
                        // viewportSize for vertical lists and the high 32 bits otherwise.
                        int viewport = (int)(info.orientation == ScrollAxis.Vertical ? info.viewportSize() & 0xffffffffL : info.viewportSize() >> 32);
                        LazyMeasureInfo info1 = result0.layoutInfo();
                        List items = info1.visibleItems;
                        int averageSize;
                        if(items.isEmpty()) {
                            averageSize = 0;
                        }
                        else {
                            int size = items.size();
                            int total = 0;
                            for(int k = 0; k < size; k++) {
                                total += ((LazyItemInfo)items.get(k)).size;
                            }
                            // Mean visible item size plus spacing. Sizes 100 and 120 with spacing
                            // 10 give 120, so a viewport of 1000 holds 8 items and lookahead
                            // becomes 16, capped at totalItemsCount. If the average is 0 or larger
                            // than the viewport, itemsPerViewport stays 1.
                            averageSize = total / items.size() + info1.itemSpacing;
                        }
                        if(averageSize != 0) {
                            int perViewport = viewport / averageSize;
                            if(perViewport >= 1) {
                                itemsPerViewport = perViewport;
                            }
                        }
                    }
                    int lookaheadCount = itemsPerViewport * 2;
                    int count = lazyLayoutScope0.state.measure.layoutInfo().totalItemsCount;
                    if(lookaheadCount > count) {
                        lookaheadCount = count;
                    }
                    // Each pass widens the pinned range by one item, requests a remeasure and then
                    // calls block. The loop stops at the first non-null result, when
                    // hasMoreContent is false, or after lookaheadCount passes.
                    for(; result == null && lazyLayoutScope0.hasMoreContent((IndexRange)range0.element, beyondBoundsDirection) && fetchCount < lookaheadCount; result = block.invoke(new LazyBeyondBoundsFetch(lazyLayoutScope0, range0, beyondBoundsDirection))) {
                        // Forward fetches raise the exclusive end by one, and backward fetches
                        // lower the start by one. For example, [10, 10] becomes [10, 11] or [9,
                        // 10].
                        IndexRange indexRange1 = (IndexRange)range0.element;
                        int start1 = indexRange1.start;
                        int endExclusive = indexRange1.end;
                        if(lazyLayoutScope0.isForward(beyondBoundsDirection)) {
                            ++endExclusive;
                        }
                        else {
                            --start1;
                        }
                        BeyondBoundsInfo beyondBoundsInfo1 = lazyLayoutScope0.beyondBoundsInfo;
                        beyondBoundsInfo1.getClass();
                        IndexRange nextItems = new IndexRange(start1, endExclusive);
                        // The widened interval is added before the old one is removed, so the
                        // pinned items never leave beyondBoundsInfo between the two calls.
                        beyondBoundsInfo1.intervals.add(nextItems);
                        BeyondBoundsInfo beyondBoundsInfo2 = lazyLayoutScope0.beyondBoundsInfo;
                        IndexRange previous = (IndexRange)range0.element;
                        beyondBoundsInfo2.intervals.remove(previous);
                        range0.element = nextItems;
                        ++fetchCount;
                        // The remeasure is requested after the interval swap, so the next layout
                        // pass already sees the widened range when block runs in the loop update.
                        NodeHelpers.requireLayoutNode(lazyLayoutScope0).remeasure();
                    }
                    // The last interval is always removed and a remeasure requested, so pinned
                    // items are released whether or not block produced a result.
                    BeyondBoundsInfo beyondBoundsInfo3 = lazyLayoutScope0.beyondBoundsInfo;
                    IndexRange previous1 = (IndexRange)range0.element;
                    beyondBoundsInfo3.intervals.remove(previous1);
                    NodeHelpers.requireLayoutNode(lazyLayoutScope0).remeasure();
                    return result;
                }
                // block still runs exactly once here, and its result is returned without touching
                // beyondBoundsInfo.
                return block.invoke(LazyLayoutScope.EMPTY_SCOPE);
            }
        }
        return null;
    }

    /**
     * Always throws and never returns normally.
     */
    public static void throwIndexOverflow() {
        throw new ArithmeticException("Index overflow has happened.");
    }

    /**
     * Copies a collection into a fresh array and tolerates a size() that disagrees with iteration.
     * Extra elements grow the array and missing ones trim it. An empty collection returns the
     * shared EMPTY_ARRAY, so callers must not write into a zero-length result.
     */
    public static final Object[] toArrayFromCollection(Collection collection) {
        collection.getClass();
        int size = collection.size();
        Object[] empty = UiHelpersKt.EMPTY_ARRAY;
        if(size == 0) {
            return empty;
        }
        Iterator iterator = collection.iterator();
        // A collection that reports a positive size but yields no elements also returns the shared
        // empty array.
        if(!iterator.hasNext()) {
            return empty;
        }
        Object[] array = new Object[size];
        int index = 0;
        while(true) {
            int next = index + 1;
            // next is always index + 1, so after this store next is the number of elements written
            // so far.
            array[index] = iterator.next();
            if(next >= array.length) {
                if(!iterator.hasNext()) {
                    return array;
                }
                // Grows by about half: (next*3+1)>>>1 turns 4 into 6 and 10 into 15. If that
                // overflows to a value not above next, capacity is pinned at 2147483645. An array
                // already full at that size throws OutOfMemoryError.
                int i1 = next * 3 + 1 >>> 1;
                if(i1 <= next) {
                    i1 = 2147483645;
                    if(next >= 2147483645) {
                        throw new OutOfMemoryError();
                    }
                }
                array = Arrays.copyOf(array, i1);
            }
            else if(!iterator.hasNext()) {
                // Example: size() says 3 but iteration yields 5. The array fills at 3, grows to
                // (3*3+1)>>>1 = 5, takes two more elements, and is returned at length 5. If only 2
                // arrive instead, this line trims it to length 2.
                return Arrays.copyOf(array, next);
            }
            index = next;
        }
    }

    /**
     * Each parameter gets three bits of the change mask: 4 shifted into its slot when the composer
     * saw a change, 2 when it did not. Comparing the mask 0x13 with 18 gives shouldExecute a false
     * second argument only when both parameters read unchanged and bit 0 of $changed is clear.
     */
    public static final void ColorSection(boolean z, ComposableAction composableAction1, UiComposer composer0, int $changed) {
        composer0.startRestartGroup(-1188421039);
        // Bits 1 to 3 hold z's state (4 changed, 2 unchanged), and bits 4 to 6 hold
        // composableAction1's (32 or 16). The caller's $changed is ORed in first, so any bit it
        // sets stays set.
        int v = $changed | (composer0.changedFlag(z) ? 4 : 2) | (composer0.changedInstance(composableAction1) ? 32 : 16);
        if(composer0.shouldExecute(v & 1, (v & 0x13) != 18)) {
            UiModifier modifier0 = ComposeHelpers.paddingWithMask(SizeModifiers.FILL_MAX_WIDTH, 0.0F, 16.0F, 0.0F, 0.0F, 13);
            VerticalAlignment alignment = CommonKeys.CENTER_VERTICALLY;
            RowPolicy measurePolicy0 = RowMeasure.rowPolicy(Arrangements.START, alignment, composer0, 48);
            int v1 = Long.hashCode(composer0.compoundKeyHash);
            LocalCompositionScope localCompositionScope0 = composer0.currentCompositionLocalScope();
            UiModifier modifier1 = ComposeHelpers.materializeModifier(composer0, modifier0);
            UiNodeFactory.INSTANCE.getClass();
            // A node is created only when inserting, and otherwise the existing one is reused. The
            // endGroup(true) below closes it.
            composer0.startReusableNode();
            if(composer0.inserting) {
                composer0.createNode(TreeNode.CONSTRUCTOR);
            }
            else {
                composer0.useNode();
            }
            // The measure policy, local map, key hash and modifier are set in the same order in
            // every layout in this class.
            ComposeUtils.set(CommonKeys.SET_MEASURE_POLICY, composer0, measurePolicy0);
            ComposeUtils.set(CommonKeys.SET_LOCAL_MAP, composer0, localCompositionScope0);
            Integer keyHash = v1;
            ComposeUtils.set(CommonKeys.SET_KEY_HASH, composer0, keyHash);
            ComposeUtils.syncKeyHash(composer0);
            ComposeUtils.set(CommonKeys.SET_MODIFIER, composer0, modifier1);
            TextComponent.text(ResultUtilsKt.stringResource(R.string.habit_editor_color_label, composer0), new Pointer(1.0F, true), 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer0, 0, 262140);
            // The expander label follows z, switching between the show-fewer and show-more
            // strings.
            int labelRes = z ? R.string.habit_editor_color_show_fewer : R.string.habit_editor_color_show_more;
            // v >> 3 & 0xe moves composableAction1's change bits from slot 2 into slot 1 for
            // iconButton. A changed action's 32 becomes 4. The 0x30000030 part is fixed.
            UiExtensions.iconButton(composableAction1, TestTags.testTag(EmptyModifier.INSTANCE, "habit_color_expander"), false, null, null, null, ComposeLambdas.remember(-188725966, new LabelContent(labelRes, z), composer0), composer0, v >> 3 & 0xe | 0x30000030, 508);
            composer0.endGroup(true);
        }
        else {
            composer0.skipToGroupEnd();
        }
        // When a scope comes back, its block reruns this function with the same arguments and the
        // original $changed. Each composable below ends the same way.
        ScopeUpdate scopeUpdate0 = composer0.endRestartGroup();
        if(scopeUpdate0 != null) {
            scopeUpdate0.block = new ColorSectionScope(z, composableAction1, $changed, 0);
        }
    }

    /**
     * Follows the Collection.toArray(T[]) contract. A big-enough array is filled in place, with
     * null written just past the last element when room remains. A smaller array is replaced by a
     * new one of the same component type. An empty collection only nulls slot 0, and does not even
     * do that when the array has length 0.
     */
    public static final Object[] toTypedArrayInto(Collection collection, Object[] array) {
        collection.getClass();
        array.getClass();
        int size = collection.size();
        int index = 0;
        if(size == 0) {
            if(array.length > 0) {
                array[0] = null;
                return array;
            }
        }
        else {
            Iterator iterator = collection.iterator();
            if(iterator.hasNext()) {
                Object[] array1;
                if(size <= array.length) {
                    array1 = array;
                }
                else {
                    // Array.newInstance keeps the runtime component type, so a String[] argument
                    // still yields a String[] when it has to be reallocated.
                    Object created = Array.newInstance(array.getClass().getComponentType(), size);
                    array1 = (Object[])created;
                }
                while(true) {
                    int next = index + 1;
                    array1[index] = iterator.next();
                    if(next >= array1.length) {
                        if(!iterator.hasNext()) {
                            return array1;
                        }
                        // Same growth rule and overflow cap as toArrayFromCollection.
                        int i2 = next * 3 + 1 >>> 1;
                        if(i2 <= next) {
                            i2 = 2147483645;
                            if(next >= 2147483645) {
                                throw new OutOfMemoryError();
                            }
                        }
                        array1 = Arrays.copyOf(array1, i2);
                    }
                    else if(!iterator.hasNext()) {
                        // The caller's own array comes back with a null terminator rather than
                        // trimmed, so its length does not give the element count.
                        if(array1 == array) {
                            array[next] = null;
                            return array;
                        }
                        return Arrays.copyOf(array1, next);
                    }
                    index = next;
                }
            }
            if(array.length > 0) {
                array[0] = null;
            }
        }
        return array;
    }

    /**
     * Forwards to LabeledSection with the swatch drawn by SwatchContent. Shifting by 3 drops the
     * slot for i, so z lands in LabeledSection's first slot and the strings and action follow in
     * order.
     */
    public static final void ColorSwatch(int i, boolean z, String s, String s1, ComposableAction composableAction1, UiComposer composer0, int $changed) {
        composer0.startRestartGroup(-400108139);
        int v = $changed | (composer0.changedInt(i) ? 4 : 2) | (composer0.changedFlag(z) ? 32 : 16) | (composer0.changed(s) ? 256 : 128) | (composer0.changed(s1) ? 2048 : 1024) | (composer0.changedInstance(composableAction1) ? 16384 : 8192);
        if(composer0.shouldExecute(v & 1, (v & 0x2493) != 9362)) {
            // The swatch content is remembered under a fixed key and rebuilt from i and z.
            ComposableBlock content = ComposeLambdas.remember(833480917, new SwatchContent(i, z), composer0);
            int v1 = v >> 3;
            // The 0x6000 fills LabeledSection's fifth slot. LabeledSection computes a slot only
            // when it is 0, so it does not compare the content block again.
            LabeledSection(z, s, s1, composableAction1, content, composer0, v1 & 0xe | 0x6000 | v1 & 0x70 | v1 & 0x380 | v1 & 0x1c00);
        }
        else {
            composer0.skipToGroupEnd();
        }
        ScopeUpdate scopeUpdate0 = composer0.endRestartGroup();
        if(scopeUpdate0 != null) {
            scopeUpdate0.block = new SwatchScope(i, z, s, s1, composableAction1, $changed);
        }
    }

    /**
     * Writes the magic short, version 1, the entry count, and then the entries in the map's
     * iteration order. The 10240-byte limit is checked only after flush, so an oversized container
     * is fully encoded before it is refused. That IllegalStateException, and any
     * IllegalArgumentException from writeValue, reach the caller. An IOException is logged and
     * yields an empty array.
     */
    public static byte[] toByteArray(DataContainer container) {
        container.getClass();
        // container.values is a HashMap, so entries are written in HashMap iteration order, not
        // insertion order. fromByteArray then keeps whatever order was written.
        HashMap values = container.values;
        try {
            ByteArrayOutputStream byteOutputStream = new ByteArrayOutputStream();
            DataOutputStream dataOutputStream = new DataOutputStream(byteOutputStream);
            byte[] array;
            try {
                dataOutputStream.writeShort(-21521);
                dataOutputStream.writeShort(1);
                // The count comes from size() and is written before any entry, so it must match
                // the number of writeValue calls below.
                dataOutputStream.writeInt(values.size());
                for(Map.Entry entry: (Set<Map.Entry>)values.entrySet()) {
                    UiHelpersKt.writeValue(dataOutputStream, (String)entry.getKey(), entry.getValue());
                }
                dataOutputStream.flush();
                // Same limit as fromByteArray. Change both together, or data this method accepts
                // could be rejected on read.
                if(dataOutputStream.size() > 10240) {
                    throw new IllegalStateException("Data cannot occupy more than 10240 bytes when serialized");
                }
                array = byteOutputStream.toByteArray();
            }
            catch(Throwable e) {
                // The stream is closed before rethrowing, and an IOException still reaches the
                // logging catch below.
                NodeHelpers.closeFinally(dataOutputStream, e);
                throw e;
            }
            // Closing happens only after the bytes have been copied out of the
            // ByteArrayOutputStream.
            dataOutputStream.close();
            return array;
        }
        catch(IOException e) {
            String tag = ContainerTags.TAG;
            ContainerLogger.get().error(tag, "Error in Data#toByteArray: ", e);
            return new byte[0];
        }
    }

    /**
     * The state list is remembered once for this call site and handed to the custom swatch content
     * on every composition.
     */
    public static final void CustomColorSwatch(int i, boolean z, ComposableAction composableAction1, UiComposer composer0, int $changed) {
        composer0.startRestartGroup(-848417788);
        // Slots are i (4 or 2), z (32 or 16) and composableAction1 (256 or 128). The mask 0x93
        // with 146 tests that none changed and bit 0 is clear.
        int v = (composer0.changedInt(i) ? 4 : 2) | $changed | (composer0.changedFlag(z) ? 32 : 16) | (composer0.changedInstance(composableAction1) ? 256 : 128);
        if(composer0.shouldExecute(v & 1, (v & 0x93) != 146)) {
            Object rememberedValue0 = composer0.rememberedValue();
            if(rememberedValue0 == SlotMarkers.EMPTY) {
                rememberedValue0 = ComposeHelpers.newStateList();
                composer0.updateRememberedValue(rememberedValue0);
            }
            List list = (List)rememberedValue0;
            // The test tag is fixed because a custom color has no palette ARGB to put in it.
            LabeledSection(z, ResultUtilsKt.stringResource(R.string.habit_color_custom, composer0), "habit_color_swatch_custom", composableAction1, ComposeLambdas.remember(601653060, new CustomSwatchLambda(z, i, list), composer0), composer0, v >> 3 & 0xe | 0x6180 | v << 3 & 0x1c00);
        }
        else {
            composer0.skipToGroupEnd();
        }
        ScopeUpdate scopeUpdate0 = composer0.endRestartGroup();
        if(scopeUpdate0 != null) {
            // The restart block reuses CustomSwatchLambda with tag 3 and the original $changed.
            scopeUpdate0.block = new CustomSwatchLambda(i, z, composableAction1, $changed, 3);
        }
    }

    /**
     * Writes one tagged value and then its key, the order readValue and fromByteArray expect. Null
     * elements in the boolean and numeric arrays are written as false or zero, so they read back
     * as those values, not as null. Only string arrays keep their nulls. Arrays are matched by
     * their exact class, so an Object[] that happens to hold only strings is rejected with
     * IllegalArgumentException.
     */
    public static final void writeValue(DataOutputStream dataOutputStream, String key, Object object) throws IOException {
        // Boolean and Byte are tested before the other Number types, and any non-array value that
        // is none of the listed types, such as a Short or Character, ends in the
        // IllegalArgumentException below.
        if(object == null) {
            dataOutputStream.writeByte(0);
        }
        else if(object instanceof Boolean) {
            dataOutputStream.writeByte(1);
            dataOutputStream.writeBoolean((Boolean)object);
        }
        else if(object instanceof Byte) {
            dataOutputStream.writeByte(2);
            dataOutputStream.writeByte(((Number)object).byteValue());
        }
        else if(object instanceof Integer) {
            dataOutputStream.writeByte(3);
            dataOutputStream.writeInt(((Number)object).intValue());
        }
        else if(object instanceof Long) {
            dataOutputStream.writeByte(4);
            dataOutputStream.writeLong(((Number)object).longValue());
        }
        else if(object instanceof Float) {
            dataOutputStream.writeByte(5);
            dataOutputStream.writeFloat(((Number)object).floatValue());
        }
        else if(object instanceof Double) {
            dataOutputStream.writeByte(6);
            dataOutputStream.writeDouble(((Number)object).doubleValue());
        }
        else if(object instanceof String) {
            dataOutputStream.writeByte(7);
            dataOutputStream.writeUTF((String)object);
        }
        else {
            if(!(object instanceof Object[])) {
                throw new IllegalArgumentException("Unsupported value type " + ClassRefs.of(object.getClass()).simpleName());
            }
            Object[] array1 = (Object[])object;
            ClassKey classKey0 = ClassRefs.of(array1.getClass());
            int v2;
            if(classKey0.equals(ClassRefs.of(Boolean[].class))) {
                v2 = 8;
            }
            else if(classKey0.equals(ClassRefs.of(Byte[].class))) {
                v2 = 9;
            }
            else if(classKey0.equals(ClassRefs.of(Integer[].class))) {
                v2 = 10;
            }
            else if(classKey0.equals(ClassRefs.of(Long[].class))) {
                v2 = 11;
            }
            else if(classKey0.equals(ClassRefs.of(Float[].class))) {
                v2 = 12;
            }
            else if(classKey0.equals(ClassRefs.of(Double[].class))) {
                v2 = 13;
            }
            else {
                if(!classKey0.equals(ClassRefs.of(String[].class))) {
                    throw new IllegalArgumentException("Unsupported value type " + ClassRefs.of(array1.getClass()).qualifiedName());
                }
                v2 = 14;
            }
            dataOutputStream.writeByte(v2);
            // The element count is written before the elements, which is the length readValue
            // reads to size its array.
            dataOutputStream.writeInt(array1.length);
            for(Object element: array1) {
                Boolean booleanValue = null;
                Byte byteValue = null;
                Integer intValue = null;
                Long longValue = null;
                Float floatValue = null;
                Double doubleValue = null;
                String stringValue = null;
                // The array tag picked above decides the branch for every element, so one array
                // always uses a single encoding.
                if(v2 == 8) {
                    if(element instanceof Boolean) {
                        booleanValue = (Boolean)element;
                    }
                    dataOutputStream.writeBoolean(booleanValue != null ? booleanValue.booleanValue() : false);
                }
                else if(v2 == 9) {
                    if(element instanceof Byte) {
                        byteValue = (Byte)element;
                    }
                    dataOutputStream.writeByte(byteValue != null ? (int)byteValue.byteValue() : 0);
                }
                else if(v2 == 10) {
                    if(element instanceof Integer) {
                        intValue = (Integer)element;
                    }
                    dataOutputStream.writeInt(intValue != null ? intValue.intValue() : 0);
                }
                else if(v2 == 11) {
                    if(element instanceof Long) {
                        longValue = (Long)element;
                    }
                    dataOutputStream.writeLong(longValue != null ? longValue.longValue() : 0L);
                }
                else if(v2 == 12) {
                    if(element instanceof Float) {
                        floatValue = (Float)element;
                    }
                    dataOutputStream.writeFloat(floatValue != null ? floatValue.floatValue() : 0.0F);
                }
                else if(v2 == 13) {
                    if(element instanceof Double) {
                        doubleValue = (Double)element;
                    }
                    dataOutputStream.writeDouble(doubleValue != null ? doubleValue.doubleValue() : 0.0);
                }
                else if(v2 == 14) {
                    if(element instanceof String) {
                        stringValue = (String)element;
                    }
                    if(stringValue == null) {
                        // Must be the same marker that readValue turns back into null.
                        stringValue = "androidx.work.Data-95ed6082-b8e9-46e8-a73f-ff56f00f5d9d";
                    }
                    dataOutputStream.writeUTF(stringValue);
                }
            }
        }
        // The key is written last for every value, null included.
        dataOutputStream.writeUTF(key);
    }

    /**
     * Returns a new ScalePair of 1.0 by 1.0 on each call.
     */
    public static ScalePair defaultScale() {
        return new ScalePair(1.0F, 1.0F);
    }

    /**
     * Without stops there must be at least two colors. With stops, both lists must have the same
     * length.
     */
    public static final void validateColorStops(List list, List list1) {
        // A non-null stops list only has to match colors in length, with no minimum, so two empty
        // lists pass.
        if(list1 == null) {
            if(list.size() < 2) {
                LogUtils.illegalArgument("colors must have length of at least 2 if colorStops is omitted.");
                return;
            }
        }
        else if(list.size() != list1.size()) {
            LogUtils.illegalArgument("colors and colorStops arguments must have equal length.");
            return;
        }
    }

    /**
     * Animates the menu surface from one transition on expandedState0.targetState. Scale runs from
     * 0.8 to 1 with the fast spatial spec, and alpha from 0 to 1 with the fast effects spec.
     */
    public static final void DropdownMenuBox(UiModifier modifier, ExpandedState expandedState0, StateHolder stateHolder0, ScrollHolder scrollHolder0, ShapeSpec shapeSpec0, long color, float elevation, ComposableBlock content, UiComposer composer0, int $changed) {
        composer0.startRestartGroup(848986741);
        // stateHolder0 adds no change bits, so its slot holds only what the caller passed. The
        // padding slot always compares the constant 0.0F, and another slot always compares null.
        int v = $changed | (composer0.changed(modifier) ? 4 : 2) | (composer0.changed(expandedState0) ? 32 : 16) | (composer0.changed(scrollHolder0) ? 2048 : 1024) | (composer0.changed(shapeSpec0) ? 16384 : 8192)
                | (composer0.changedLong(color) ? 131072 : 65536) | (composer0.changedFloat(0.0F) ? 1048576 : 524288) | (composer0.changedFloat(elevation) ? 8388608 : 4194304)
                | (composer0.changed(null) ? 67108864 : 33554432) | (composer0.changedInstance(content) ? 536870912 : 268435456);
        if(composer0.shouldExecute(v & 1, (v & 0x12492493) != 306783378)) {
            int v1 = 0x30 | v >> 3 & 0xe;
            // v1 puts expandedState0's bits into slot 1. If it changed, 32 becomes 4, and (4 & 6)
            // == 4 is true. If unchanged, 16 becomes 2 and both tests fail, so the transition is
            // rebuilt only on a change or when nothing is remembered yet.
            int v2 = (v1 & 0xe ^ 6) > 4 && composer0.changed(expandedState0) || (v1 & 6) == 4 ? 1 : 0;
            Object rememberedValue0 = composer0.rememberedValue();
            EmptyMarker empty = SlotMarkers.EMPTY;
            if(v2 != 0 || rememberedValue0 == empty) {
                SnapshotHandle snapshot = ComposeOps.currentSnapshot();
                ContentLambda readObserver;
                if(snapshot != null) {
                    readObserver = snapshot.readObserver();
                }
                else {
                    readObserver = null;
                }
                // The transition is built with the current snapshot made non-observable, so state
                // reads in its constructor do not subscribe this scope. The finally restores the
                // previous snapshot and read observer even if construction throws.
                SnapshotHandle previous = ComposeOps.makeCurrentNonObservable(snapshot);
                MenuTransition transition;
                try {
                    transition = new MenuTransition(expandedState0, null, "DropDownMenu");
                }
                finally {
                    ComposeOps.restoreNonObservable(snapshot, previous, readObserver);
                }
                composer0.updateRememberedValue(transition);
                rememberedValue0 = transition;
            }
            MenuTransition transition0 = (MenuTransition)rememberedValue0;
            composer0.startReplaceGroup(-1356407283);
            // animateTo receives the current target every composition, and the transition's own
            // target state is read right after.
            transition0.animateTo(expandedState0.targetState.getValue(), composer0, 0);
            TargetState target = transition0.target;
            composer0.endGroup(false);
            boolean transitionChanged = composer0.changed(transition0);
            Object rememberedValue1 = composer0.rememberedValue();
            if(transitionChanged || rememberedValue1 == empty) {
                // The disposer is tied to this transition instance and replaced whenever the
                // transition changes.
                rememberedValue1 = new TransitionDisposer(transition0, 1);
                composer0.updateRememberedValue(rememberedValue1);
            }
            // The disposable effect is keyed on the transition, so a new transition disposes the
            // old effect.
            EffectHelpers.disposableEffect(transition0, (ContentLambda)rememberedValue1, composer0);
            AnimationSpecValue spatialSpec = LayoutHelpers.motionSpec(AnimationTokens.FastSpatial, composer0);
            AnimationSpecValue effectsSpec = LayoutHelpers.motionSpec(AnimationTokens.FastEffects, composer0);
            FloatConverter converter = Converters.FLOAT;
            boolean booleanValue = (Boolean)transition0.currentState();
            // The current and target values are each computed inside a replace group with the same
            // key, so the slot table lines up on both calls.
            composer0.startReplaceGroup(143964305);
            float f4 = 1.0F;
            // Scale is 1.0 when expanded and 0.8 when collapsed, once for the current state and
            // once for the target.
            float f5 = booleanValue ? 1.0F : 0.8F;
            composer0.endGroup(false);
            Float f6 = f5;
            boolean booleanValue1 = (Boolean)target.getValue();
            composer0.startReplaceGroup(143964305);
            float f7 = booleanValue1 ? 1.0F : 0.8F;
            composer0.endGroup(false);
            Float f8 = f7;
            transition0.checkSeeking();
            composer0.startReplaceGroup(-745957716);
            composer0.endGroup(false);
            TransitionValue scaleValue = TransitionHelpers.createAnimation(transition0, f6, f8, spatialSpec, converter, composer0, 0);
            boolean booleanValue2 = (Boolean)transition0.currentState();
            composer0.startReplaceGroup(892761509);
            float f9 = booleanValue2 ? 1.0F : 0.0F;
            composer0.endGroup(false);
            Float f10 = f9;
            boolean booleanValue3 = (Boolean)target.getValue();
            composer0.startReplaceGroup(892761509);
            // Alpha is 1.0 when the target is expanded and 0.0 when not.
            float f11 = !booleanValue3 ? 0.0F : f4;
            composer0.endGroup(false);
            Float f12 = f11;
            transition0.checkSeeking();
            composer0.startReplaceGroup(2839488);
            composer0.endGroup(false);
            TransitionValue alphaValue = TransitionHelpers.createAnimation(transition0, f10, f12, effectsSpec, converter, composer0, 0);
            // The layer block is rebuilt when inspection mode, either animated value, or
            // expandedState0 changes. The (v & 0x70) == 32 test reads expandedState0's change
            // slot.
            boolean inspection = (Boolean)composer0.consume(InspectionKeys.LOCAL_INSPECTION);
            boolean z = composer0.changedFlag(inspection) | composer0.changed(scaleValue) | (v & 0x70) == 32 | composer0.changed(alphaValue);
            Object rememberedValue2 = composer0.rememberedValue();
            if(z || rememberedValue2 == empty) {
                rememberedValue2 = new MenuLayerBlock(inspection, expandedState0, stateHolder0, scaleValue, alphaValue);
                composer0.updateRememberedValue(rememberedValue2);
            }
            ContentLambda layerBlock = (ContentLambda)rememberedValue2;
            UiModifier modifier0 = ComposeLambdas.graphicsLayer(EmptyModifier.INSTANCE, layerBlock);
            // The menu body wraps modifier, scrollHolder0 and content. The outer layer modifier,
            // not modifier, goes to the surface.
            ComposableBlock body = ComposeLambdas.remember(-1463404422, new MenuBody(modifier, scrollHolder0, content, 1), composer0);
            int v4 = v >> 9;
            int v5 = v >> 6;
            // The shifts by 9 and 6 route shapeSpec0, color and elevation change bits into
            // surface's slots. Reordering surface's parameters requires redoing these masks.
            Surfaces.surface(modifier0, shapeSpec0, color, 0L, 0.0F, elevation, null, body, composer0,
                    v4 & 0x380 | (v4 & 0x70 | 0xc00000) | 0xe000 & v5 | 0x70000 & v5 | v5 & 0x380000, 8);
        }
        else {
            composer0.skipToGroupEnd();
        }
        ScopeUpdate scopeUpdate0 = composer0.endRestartGroup();
        if(scopeUpdate0 != null) {
            scopeUpdate0.block = new DropdownScope(modifier, expandedState0, stateHolder0, scrollHolder0, shapeSpec0, color, elevation, content, $changed);
        }
    }

    /**
     * Clips to a rectangle and makes the content scroll vertically under holder0, with its
     * overscroll effect applied last.
     */
    public static UiModifier applyLayoutModifiers(UiModifier modifier, ScrollHolder holder0) {
        InteractionHolder interactionSource = holder0.interactionSource;
        return modifier.then(EffectHelpers.clip(EmptyModifier.INSTANCE, ShapeDefaults.RECTANGLE)).then(new ScrollableModifier(null, null, null, interactionSource, ScrollAxis.Vertical, holder0, true, true)).then(new ScrollOverscroll(holder0));
    }

    /**
     * A row at least 112 and at most 280 wide. Each parameter's change bits are computed only when
     * the caller left its slot at 0. Otherwise the caller's bits are used as given.
     */
    public static final void ReminderSection(ComposableBlock content, ComposableAction onClick, UiModifier modifier, boolean z, ReminderTime time, ReminderState state, UiComposer composer0, int $changed) {
        composer0.startRestartGroup(-1325192924);
        int changed;
        // Each parameter's bits are computed only when the caller left its slot at 0, so a caller
        // can pin a slot it already knows.
        if(($changed & 6) == 0) {
            changed = (composer0.changedInstance(content) ? 4 : 2) | $changed;
        }
        else {
            changed = $changed;
        }
        if(($changed & 0x30) == 0) {
            changed |= composer0.changedInstance(onClick) ? 32 : 16;
        }
        if(($changed & 0x180) == 0) {
            changed |= composer0.changed(modifier) ? 256 : 128;
        }
        if(($changed & 0xc00) == 0) {
            // Slots 4, 5 and 9 always compare null, so they only ever record whether null changed.
            changed |= composer0.changedInstance(null) ? 2048 : 1024;
        }
        if(($changed & 0x6000) == 0) {
            changed |= composer0.changedInstance(null) ? 16384 : 8192;
        }
        if((0x30000 & $changed) == 0) {
            changed |= composer0.changedFlag(z) ? 131072 : 65536;
        }
        if((0x180000 & $changed) == 0) {
            changed |= composer0.changed(time) ? 1048576 : 524288;
        }
        if((0xc00000 & $changed) == 0) {
            changed |= composer0.changed(state) ? 8388608 : 4194304;
        }
        if((0x6000000 & $changed) == 0) {
            changed |= composer0.changed(null) ? 67108864 : 33554432;
        }
        if(composer0.shouldExecute(changed & 1, (0x2492493 & changed) != 38347922)) {
            // The row is clickable with a ripple while z is true, calls onClick, fills the width,
            // stays within 112 to 280, and is padded by state.
            UiModifier modifier0 = ComposeHelpers.paddingOf(SizeModifiers.widthIn(ComposeLambdas.clickableWithRipple(modifier, null, Ripples.create(true, 0.0F, 6), z, null, onClick, 24).then(SizeModifiers.FILL_MAX_WIDTH), 112.0F, 280.0F, 8), state);
            VerticalAlignment alignment = CommonKeys.CENTER_VERTICALLY;
            RowPolicy measurePolicy0 = RowMeasure.rowPolicy(Arrangements.START, alignment, composer0, 48);
            int v1 = UiHelpersKt.currentCompositeKeyHash(composer0);
            LocalCompositionScope localCompositionScope0 = composer0.currentCompositionLocalScope();
            UiModifier modifier1 = ComposeHelpers.materializeModifier(composer0, modifier0);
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
            ComposeKey keyHashKey = CommonKeys.SET_KEY_HASH;
            // The key hash is written only on insertion or when the remembered value differs,
            // rather than unconditionally as in the other layouts here.
            if(composer0.inserting || !ComposeHelpers.areEqual(composer0.rememberedValue(), v1)) {
                Utils.setKeyHash(v1, composer0, v1, keyHashKey);
            }
            ComposeUtils.set(CommonKeys.SET_MODIFIER, composer0, modifier1);
            // The content is shown under the labelLarge style from the current typography, with
            // time and z captured in the remembered lambda.
            TextComponent.provideTextStyle(((ThemeTokens)composer0.consume(ThemeKeys.LOCAL_TYPOGRAPHY)).labelLarge, ComposeLambdas.remember(865999929, new ReminderContent(time, z, content), composer0), composer0, 48);
            composer0.endGroup(true);
        }
        else {
            composer0.skipToGroupEnd();
        }
        ScopeUpdate scopeUpdate0 = composer0.endRestartGroup();
        if(scopeUpdate0 != null) {
            scopeUpdate0.block = new ReminderScope(content, onClick, modifier, z, time, state, $changed);
        }
    }

    /**
     * The getClass() call makes a null function12 throw NullPointerException. The 0x180 ORed into
     * v marks modifier's slot as known, and the execute branch does not read modifier.
     */
    public static final void HabitColorPicker(int i, ContentLambda function12, UiModifier modifier, UiComposer composer0, int $changed) {
        function12.getClass();
        composer0.startRestartGroup(517576313);
        int v = (composer0.changedInt(i) ? 4 : 2) | $changed | (composer0.changedInstance(function12) ? 32 : 16) | 0x180;
        UiModifier modifier1;
        if(composer0.shouldExecute(v & 1, (v & 0x93) != 146)) {
            Object[] args0 = new Object[0];
            Object rememberedValue0 = composer0.rememberedValue();
            EmptyMarker empty = SlotMarkers.EMPTY;
            // Two saved booleans are created from StateFactory 25 and 26. The first chooses the
            // palette and drives the expander, and the second shows the custom-color dialog.
            if(rememberedValue0 == empty) {
                rememberedValue0 = new StateFactory(25);
                composer0.updateRememberedValue(rememberedValue0);
            }
            StateHolder stateHolder0 = (StateHolder)SaveableHelpers.rememberSaveable(args0, (ComposableAction)rememberedValue0, composer0, 48);
            Object[] args1 = new Object[0];
            Object rememberedValue1 = composer0.rememberedValue();
            if(rememberedValue1 == empty) {
                rememberedValue1 = new StateFactory(26);
                composer0.updateRememberedValue(rememberedValue1);
            }
            StateHolder stateHolder1 = (StateHolder)SaveableHelpers.rememberSaveable(args1, (ComposableAction)rememberedValue1, composer0, 48);
            List list0;
            // The expander state picks the full palette or the main one, so a color found only in
            // ALL_COLORS counts as custom while the picker is collapsed.
            if((Boolean)stateHolder0.getValue()) {
                list0 = ColorPalette.ALL_COLORS;
            }
            else {
                list0 = ColorPalette.MAIN_COLORS;
            }
            // The selection is custom unless it matches one of the shown palette colors
            boolean isCustom = true;
            // An empty palette leaves isCustom true.
            if(list0 == null || !list0.isEmpty()) {
                Iterator iterator0 = list0.iterator();
                while(iterator0.hasNext()) {
                    // A palette entry matches only on the exact ARGB int, so colors that differ
                    // only in alpha do not match.
                    if(((ColorItem)iterator0.next()).argb == i) {
                        isCustom = false;
                        break;
                    }
                }
            }
            FillModifier modifier2 = SizeModifiers.FILL_MAX_WIDTH;
            ColumnPolicy columnMeasure0 = ColumnMeasure.columnPolicy(Arrangements.TOP, CommonKeys.START, composer0, 0);
            int v3 = Long.hashCode(composer0.compoundKeyHash);
            LocalCompositionScope localCompositionScope0 = composer0.currentCompositionLocalScope();
            UiModifier modifier3 = ComposeHelpers.materializeModifier(composer0, modifier2);
            UiNodeFactory.INSTANCE.getClass();
            composer0.startReusableNode();
            if(composer0.inserting) {
                composer0.createNode(TreeNode.CONSTRUCTOR);
            }
            else {
                composer0.useNode();
            }
            ComposeUtils.set(CommonKeys.SET_MEASURE_POLICY, composer0, columnMeasure0);
            ComposeUtils.set(CommonKeys.SET_LOCAL_MAP, composer0, localCompositionScope0);
            Integer keyHash = v3;
            ComposeUtils.set(CommonKeys.SET_KEY_HASH, composer0, keyHash);
            ComposeUtils.syncKeyHash(composer0);
            ComposeUtils.set(CommonKeys.SET_MODIFIER, composer0, modifier3);
            boolean expanded = (Boolean)stateHolder0.getValue();
            boolean expandedChanged = composer0.changed(stateHolder0);
            Object rememberedValue2 = composer0.rememberedValue();
            if(expandedChanged || rememberedValue2 == empty) {
                rememberedValue2 = new StateToggle(stateHolder0, 7);
                composer0.updateRememberedValue(rememberedValue2);
            }
            // ColorSection receives the current expanded flag and a toggle that is rebuilt
            // whenever the state holder changes.
            ColorSection(expanded, (ComposableAction)rememberedValue2, composer0, 0);
            // The grid is a flow row with spacing 4 in both directions. Its content gets i,
            // isCustom, both state holders and function12, so swatch taps can select a color or
            // open the dialog.
            FlowLayouts.flowRow(TestTags.testTag(SemanticsModifiers.semantics(modifier2, false, new SemanticsBlock(21)), "habit_color_grid"), new Spacing(4.0F, new LogUtils(0)),
                    new Spacing(4.0F, new LogUtils(0)), null, 6, 0, ComposeLambdas.remember(-820145324, new GridContent(i, isCustom, stateHolder1, function12, stateHolder0), composer0), composer0, 1597446,
                    40);
            boolean z1 = true;
            composer0.endGroup(true);
            // The custom-color dialog is composed only while the second saved flag is true. Its
            // pick handler and dismiss toggle are rebuilt whenever that state holder changes.
            if((Boolean)stateHolder1.getValue()) {
                composer0.startReplaceGroup(185332751);
                // (v & 0x70) == 32 means function12 changed, and either that or a new dialog state
                // rebuilds the pick handler.
                boolean z2 = ((v & 0x70) != 32 ? false : z1) | composer0.changed(stateHolder1);
                Object rememberedValue3 = composer0.rememberedValue();
                if(z2 || rememberedValue3 == empty) {
                    rememberedValue3 = new PickHandler(function12, stateHolder1, 0);
                    composer0.updateRememberedValue(rememberedValue3);
                }
                ContentLambda onPick = (ContentLambda)rememberedValue3;
                boolean dialogChanged = composer0.changed(stateHolder1);
                Object rememberedValue4 = composer0.rememberedValue();
                if(dialogChanged || rememberedValue4 == empty) {
                    rememberedValue4 = new StateToggle(stateHolder1, 8);
                    composer0.updateRememberedValue(rememberedValue4);
                }
                // v & 0xe hands the dialog i's change bits in its first slot.
                ComposeHelpers.customColorDialog(i, onPick, (ComposableAction)rememberedValue4, composer0, v & 0xe);
                composer0.endGroup(false);
            }
            else {
                composer0.startReplaceGroup(185573001);
                composer0.endGroup(false);
            }
            modifier1 = EmptyModifier.INSTANCE;
        }
        else {
            composer0.skipToGroupEnd();
            modifier1 = modifier;
        }
        ScopeUpdate scopeUpdate0 = composer0.endRestartGroup();
        if(scopeUpdate0 != null) {
            scopeUpdate0.block = new PickerScope(i, function12, modifier1, $changed);
        }
    }

    public static final void ColorSwatchItem(ColorItem colorData, int i, ContentLambda function11, UiComposer composer0, int $changed) {
        composer0.startRestartGroup(631931987);
        // colorData is compared by its ordinal, so two entries with the same ordinal count as
        // unchanged.
        int v = $changed | (composer0.changedInt(colorData.ordinal()) ? 4 : 2) | (composer0.changedInt(i) ? 32 : 16) | (composer0.changedInstance(function11) ? 256 : 128);
        int zero = 0;
        if(composer0.shouldExecute(v & 1, (v & 0x93) != 146)) {
            int v1 = colorData.argb;
            // A swatch counts as selected only on an exact ARGB match with i.
            boolean selected = v1 == i;
            String s = ResultUtilsKt.stringResource(colorData.labelRes, composer0);
            // The test tag spells the ARGB as eight uppercase hex digits. For example, 0xFF2196F3
            // gives habit_color_swatch_FF2196F3, and -1 gives FFFFFFFF.
            String s1 = String.format("habit_color_swatch_%08X", Arrays.copyOf(new Object[]{Integer.valueOf(colorData.argb)}, 1));
            // The pick action is rebuilt when function11's slot (256) or colorData's slot (4)
            // reports a change.
            int v2 = ((v & 0x380) == 256 ? 1 : 0) | ((v & 0xe) == 4 ? 1 : zero);
            Object rememberedValue0 = composer0.rememberedValue();
            if(v2 != 0 || rememberedValue0 == SlotMarkers.EMPTY) {
                rememberedValue0 = new ColorPickAction(19, function11, colorData);
                composer0.updateRememberedValue(rememberedValue0);
            }
            // $changed is 0, so ColorSwatch computes every slot itself.
            UiHelpersKt.ColorSwatch(v1, selected, s, s1, (ComposableAction)rememberedValue0, composer0, 0);
        }
        else {
            composer0.skipToGroupEnd();
        }
        ScopeUpdate scopeUpdate0 = composer0.endRestartGroup();
        if(scopeUpdate0 != null) {
            scopeUpdate0.block = new PickerScope(colorData, i, function11, $changed, 5);
        }
    }

    /**
     * A 48 square selectable box with s as its semantics label and s1 as its test tag.
     */
    public static final void LabeledSection(boolean z, String s, String s1, ComposableAction composableAction1, ComposableBlock content, UiComposer composer0, int $changed) {
        composer0.startRestartGroup(248239713);
        int changed$iv;
        if(($changed & 6) == 0) {
            changed$iv = (composer0.changedFlag(z) ? 4 : 2) | $changed;
        }
        else {
            changed$iv = $changed;
        }
        if(($changed & 0x30) == 0) {
            changed$iv |= composer0.changed(s) ? 32 : 16;
        }
        if(($changed & 0x180) == 0) {
            changed$iv |= composer0.changed(s1) ? 256 : 128;
        }
        if(($changed & 0xc00) == 0) {
            changed$iv |= composer0.changedInstance(composableAction1) ? 2048 : 1024;
        }
        if(($changed & 0x6000) == 0) {
            changed$iv |= composer0.changedInstance(content) ? 16384 : 8192;
        }
        if(composer0.shouldExecute(changed$iv & 1, (changed$iv & 0x2493) != 9362)) {
            // A 48 square made selectable with z as its selected state, ContentRole(3) as its role
            // and composableAction1 as its click.
            UiModifier modifier1 = ModifierOps.selectable(SizeModifiers.size(EmptyModifier.INSTANCE, 48.0F), z, new ContentRole(3), composableAction1);
            // The semantics block is rebuilt only when s's slot reports a change (32).
            int v1 = (changed$iv & 0x70) == 32 ? 1 : 0;
            Object rememberedValue0 = composer0.rememberedValue();
            if(v1 != 0 || rememberedValue0 == SlotMarkers.EMPTY) {
                rememberedValue0 = new SemanticsAction(s, 6);
                composer0.updateRememberedValue(rememberedValue0);
            }
            UiModifier modifier2 = TestTags.testTag(SemanticsModifiers.semantics(modifier1, false, (ContentLambda)rememberedValue0), s1);
            BoxPolicy measurePolicy0 = BoxMeasure.boxPolicy(CommonKeys.CENTER, false);
            int v2 = Long.hashCode(composer0.compoundKeyHash);
            LocalCompositionScope localCompositionScope0 = composer0.currentCompositionLocalScope();
            UiModifier modifier3 = ComposeHelpers.materializeModifier(composer0, modifier2);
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
            ComposeUtils.set(CommonKeys.SET_MODIFIER, composer0, modifier3);
            // The content's change bits move from the fifth slot to the first with the shift by
            // 12.
            content.invoke(composer0, changed$iv >> 12 & 0xe);
            composer0.endGroup(true);
        }
        else {
            composer0.skipToGroupEnd();
        }
        ScopeUpdate scopeUpdate0 = composer0.endRestartGroup();
        if(scopeUpdate0 != null) {
            scopeUpdate0.block = new LabeledScope(z, s, s1, composableAction1, content, $changed);
        }
    }

    /**
     * A 40 circle filled with brush. The 22 check icon tinted with colorValue0 appears only when
     * colorValue0 is non-null.
     */
    public static final void ColorDot(FillBrush brush, ColorValue colorValue0, UiComposer composer0, int $changed) {
        composer0.startRestartGroup(-1321640661);
        int v = (composer0.changed(brush) ? 4 : 2) | $changed | (composer0.changed(colorValue0) ? 32 : 16);
        if(composer0.shouldExecute(v & 1, (v & 0x13) != 18)) {
            EmptyModifier modifier0 = EmptyModifier.INSTANCE;
            UiModifier modifier1 = UiExtensions.background(EffectHelpers.clip(SizeModifiers.size(modifier0, 40.0F), Shapes.CIRCLE), brush);
            BoxPolicy measurePolicy0 = BoxMeasure.boxPolicy(CommonKeys.CENTER, false);
            int v1 = Long.hashCode(composer0.compoundKeyHash);
            LocalCompositionScope localCompositionScope0 = composer0.currentCompositionLocalScope();
            UiModifier modifier2 = ComposeHelpers.materializeModifier(composer0, modifier1);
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
            if(colorValue0 != null) {
                // The two branches open replace groups with different keys, so the slot table
                // tells the icon branch apart from the empty one.
                composer0.startReplaceGroup(1999973807);
                VectorIcon icon = ComposeLambdas.checkIcon();
                long tint = colorValue0.value;
                // v << 6 & 0x1c00 moves colorValue0's bits from slot 2 to slot 4 for the icon's
                // tint. A changed 32 becomes 2048.
                IconComponent.icon(icon, null, SizeModifiers.size(modifier0, 22.0F), tint, composer0, v << 6 & 0x1c00 | 0x30, 0);
                composer0.endGroup(false);
            }
            else {
                composer0.startReplaceGroup(2000181693);
                composer0.endGroup(false);
            }
            composer0.endGroup(true);
        }
        else {
            composer0.skipToGroupEnd();
        }
        ScopeUpdate scopeUpdate0 = composer0.endRestartGroup();
        if(scopeUpdate0 != null) {
            scopeUpdate0.block = new ColorDotScope($changed, 10, brush, colorValue0);
        }
    }

    /**
     * Page actions are added only to scrollable nodes whose role is absent or not value 8, and
     * only for the directions the node defines.
     */
    public static final void accessibilityActions(SemanticsBuilder builder, SemanticsNodeInfo node) {
        SemanticsNodeData data = node.data;
        PropertyMap properties = data.properties;
        PropertyKey roleKey = SemanticsKeys.ROLE;
        Object roleValue = data.properties.getOrNull(roleKey);
        ContentRole role = (ContentRole)roleValue;
        // hasScrollActions must pass and the role must be absent or not value 8. Otherwise no page
        // action is added.
        if(UiExtensions.hasScrollActions(node) && (role == null || role.value != 8)) {
            ActionSpec pageUp = (ActionSpec)properties.getOrNull(ActionKeys.PAGE_UP);
            if(pageUp != null) {
                // Each defined direction adds one entry with the platform's page action id and the
                // label from its ActionSpec.
                builder.add(new ActionEntry(null, android.R.id.accessibilityActionPageUp, pageUp.label, null));
            }
            ActionSpec pageDown = (ActionSpec)properties.getOrNull(ActionKeys.PAGE_DOWN);
            if(pageDown != null) {
                builder.add(new ActionEntry(null, android.R.id.accessibilityActionPageDown, pageDown.label, null));
            }
            ActionSpec pageLeft = (ActionSpec)properties.getOrNull(ActionKeys.PAGE_LEFT);
            if(pageLeft != null) {
                builder.add(new ActionEntry(null, android.R.id.accessibilityActionPageLeft, pageLeft.label, null));
            }
            ActionSpec pageRight = (ActionSpec)properties.getOrNull(ActionKeys.PAGE_RIGHT);
            if(pageRight != null) {
                builder.add(new ActionEntry(null, android.R.id.accessibilityActionPageRight, pageRight.label, null));
            }
        }
    }

    /**
     * Same body as newArrayListOf, so both give the same result for the same elements.
     */
    public static ArrayList newArrayListFromArray(Object... elements) {
        if(elements.length == 0) {
            return new ArrayList<>();
        }
        return new ArrayList<>(new ArrayCollectionView(elements));
    }

    /**
     * After this the builder is read-only. An empty builder is swapped for the shared
     * BuildableMap.EMPTY.
     */
    public static BuildableMap finishBuilder(BuildableMap builder) {
        // checkMutable runs before the flag is set.
        builder.checkMutable();
        builder.readOnly = true;
        if(builder.size > 0) {
            return builder;
        }
        return BuildableMap.EMPTY;
    }

    /**
     * Type checks run in order and the first match wins. A String is stored as a CharSequence
     * rather than Serializable, and a Bundle is stored as a Bundle even though it is also
     * Parcelable. A null value is stored with putString. An unsupported value type is reported as
     * an illegal argument.
     */
    public static final Bundle toBundle(ArgPair... pairs) {
        // The bundle is sized for one entry per pair, and a key that appears twice keeps the last
        // value.
        Bundle bundle0 = new Bundle(pairs.length);
        for(ArgPair pair: pairs) {
            String s = (String)pair.first;
            Object object1 = pair.second;
            if(object1 == null) {
                bundle0.putString(s, null);
            }
            else if(object1 instanceof Boolean) {
                bundle0.putBoolean(s, (Boolean)object1);
            }
            else if(object1 instanceof Byte) {
                bundle0.putByte(s, ((Number)object1).byteValue());
            }
            else if(object1 instanceof Character) {
                bundle0.putChar(s, (Character)object1);
            }
            else if(object1 instanceof Double) {
                bundle0.putDouble(s, ((Number)object1).doubleValue());
            }
            else if(object1 instanceof Float) {
                bundle0.putFloat(s, ((Number)object1).floatValue());
            }
            else if(object1 instanceof Integer) {
                bundle0.putInt(s, ((Number)object1).intValue());
            }
            else if(object1 instanceof Long) {
                bundle0.putLong(s, ((Number)object1).longValue());
            }
            else if(object1 instanceof Short) {
                bundle0.putShort(s, ((Number)object1).shortValue());
            }
            else if(object1 instanceof Bundle) {
                bundle0.putBundle(s, (Bundle)object1);
            }
            else if(object1 instanceof CharSequence) {
                bundle0.putCharSequence(s, (CharSequence)object1);
            }
            else if(object1 instanceof Parcelable) {
                bundle0.putParcelable(s, (Parcelable)object1);
            }
            else if(object1 instanceof boolean[]) {
                bundle0.putBooleanArray(s, (boolean[])object1);
            }
            else if(object1 instanceof byte[]) {
                bundle0.putByteArray(s, (byte[])object1);
            }
            else if(object1 instanceof char[]) {
                bundle0.putCharArray(s, (char[])object1);
            }
            else if(object1 instanceof double[]) {
                bundle0.putDoubleArray(s, (double[])object1);
            }
            else if(object1 instanceof float[]) {
                bundle0.putFloatArray(s, (float[])object1);
            }
            else if(object1 instanceof int[]) {
                bundle0.putIntArray(s, (int[])object1);
            }
            else if(object1 instanceof long[]) {
                bundle0.putLongArray(s, (long[])object1);
            }
            else if(object1 instanceof short[]) {
                bundle0.putShortArray(s, (short[])object1);
            }
            else if(object1 instanceof Object[]) {
                // The array's component type decides, not its contents. An Object[] is rejected
                // even when every element is a String, because Object is not Serializable.
                Class class0 = object1.getClass().getComponentType();
                class0.getClass();
                if(Parcelable.class.isAssignableFrom(class0)) {
                    bundle0.putParcelableArray(s, (Parcelable[])object1);
                }
                else if(String.class.isAssignableFrom(class0)) {
                    bundle0.putStringArray(s, (String[])object1);
                }
                else if(CharSequence.class.isAssignableFrom(class0)) {
                    bundle0.putCharSequenceArray(s, (CharSequence[])object1);
                }
                else {
                    if(!Serializable.class.isAssignableFrom(class0)) {
                        LogUtils.illegalArgument(Utils.concat5("Illegal value array type ", class0.getCanonicalName(), " for key \"", s, "\""));
                        // Returning null drops the bundle, along with every pair already added to
                        // it.
                        return null;
                    }
                    bundle0.putSerializable(s, (Serializable)object1);
                }
            }
            else if(object1 instanceof Serializable) {
                bundle0.putSerializable(s, (Serializable)object1);
            }
            else if(object1 instanceof IBinder) {
                bundle0.putBinder(s, (IBinder)object1);
            }
            else if(object1 instanceof Size) {
                bundle0.putSize(s, (Size)object1);
            }
            else {
                if(!(object1 instanceof SizeF)) {
                    LogUtils.illegalArgument(Utils.concat5("Illegal value type ", object1.getClass().getCanonicalName(), " for key \"", s, "\""));
                    return null;
                }
                bundle0.putSizeF(s, (SizeF)object1);
            }
        }
        return bundle0;
    }

    /**
     * Names are gathered into a HashSet, so duplicate names collapse and their order is not kept.
     */
    public static final Set toSet(ItemCollection items) {
        items.getClass();
        if(items instanceof ItemSetView) {
            // An ItemSetView answers from its own elementNames() without the loop, so the HashSet
            // rule above holds only for other collections.
            return ((ItemSetView)items).elementNames();
        }
        HashSet set0 = new HashSet<>(items.elementCount());
        int v = items.elementCount();
        for(int i = 0; i < v; ++i) {
            set0.add(items.elementName(i));
        }
        return set0;
    }

    /**
     * For each axis, computes where the midpoint of the overlap falls along overlapRect1, as a
     * fraction of its size, and packs the two values as (x, y). Example: rect0 spanning 0 to 100
     * and rect1 spanning 50 to 150 give (100 + 50) / 2 - 50 = 25, divided by 100 = 0.25. Integer
     * division halves before the float divide. With no overlap the value is 0 when rect1 starts at
     * or past rect0's end and 1 when it ends at or before rect0's start. A zero size gives 0.
     */
    public static final long computeOverlapScore(OverlapRect overlapRect0, OverlapRect overlapRect1) {
        int left1 = overlapRect1.left;
        int bottom1 = overlapRect1.bottom;
        int right1 = overlapRect1.right;
        int top1 = overlapRect1.top;
        int right0 = overlapRect0.right;
        int top0 = overlapRect0.top;
        int bottom0 = overlapRect0.bottom;
        int left0 = overlapRect0.left;
        // f1 starts at 1, so when top1 < bottom0 but bottom1 <= top0 the y value stays 1 without
        // any further step.
        float f1 = 1.0F;
        float f2;
        if(left1 < right0) {
            if(right1 <= left0) {
                f2 = 1.0F;
            }
            else if(overlapRect1.width() != 0) {
                int max = Math.max(left0, left1);
                // Example of integer halving: overlap edges 50 and 101 give 151 / 2 = 75 before
                // subtracting left1, not 75.5.
                f2 = (float)((Math.min(overlapRect0.right, right1) + max) / 2 - left1) / overlapRect1.width();
            }
            else {
                f2 = 0.0F;
            }
        }
        else {
            f2 = 0.0F;
        }
        if(top1 < bottom0) {
            if(bottom1 > top0) {
                if(overlapRect1.height() != 0) {
                    int max = Math.max(top0, top1);
                    f1 = (float)((Math.min(bottom0, bottom1) + max) / 2 - top1) / overlapRect1.height();
                }
                else {
                    f1 = 0.0F;
                }
            }
        }
        else {
            f1 = 0.0F;
        }
        // x goes first and y second in the packed long.
        return LayoutHelpers.packFloats(f2, f1);
    }

    /**
     * Reports a failure when the max along the scroll axis is unbounded, that is
     * Integer.MAX_VALUE. The cross axis is not checked.
     */
    public static final void checkInfiniteConstraints(long constraints, ScrollAxis orientation) {
        if(orientation == ScrollAxis.Vertical) {
            // maxHeight is read from the packed constraints, and only the scroll axis is checked.
            if(ConstraintBits.maxHeight(constraints) == Integer.MAX_VALUE) {
                InfiniteWarnings.fail("Vertically scrollable component was measured with an infinity maximum height constraints, which is disallowed. One of the common reasons is nesting layouts like LazyColumn and Column(Modifier.verticalScroll()). If you want to add a header before the list of items please add a header as a separate item() before the main items() inside the LazyColumn scope. There could be other reasons for this to happen: your ComposeView was added into a LinearLayout with some weight, you applied Modifier.wrapContentSize(unbounded = true) or wrote a custom layout. Please try to remove the source of infinite constraints in the hierarchy above the scrolling container.");
                return;
            }
        }
        else if(ConstraintBits.maxWidth(constraints) == Integer.MAX_VALUE) {
            InfiniteWarnings.fail("Horizontally scrollable component was measured with an infinity maximum width constraints, which is disallowed. One of the common reasons is nesting layouts like LazyRow and Row(Modifier.horizontalScroll()). If you want to add a header before the list of items please add a header as a separate item() before the main items() inside the LazyRow scope. There could be other reasons for this to happen: your ComposeView was added into a LinearLayout with some weight, you applied Modifier.wrapContentSize(unbounded = true) or wrote a custom layout. Please try to remove the source of infinite constraints in the hierarchy above the scrolling container.");
            return;
        }
    }
}
