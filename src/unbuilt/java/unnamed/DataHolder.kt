/*
 * Keeps one untyped `state` object, picked by a numeric `kind` through the constructors and
 * `initialState`, and serves many unrelated callers by casting `state` to the type each method
 * needs. Calling a method on a holder whose state has a different type throws ClassCastException.
 * `createPreMigrationSnapshot` drives `writeSchema`, which calls `writeTableData` for each table,
 * all writing through one shared writer. `writeVarLong` writes through `writeByte2` and
 * `writeFloat2` into the held Parcel. `writeMessage` depends on the output-based constructor
 * having set the output's adapter to this holder first.
 */
package unnamed

import android.database.Cursor
import android.os.Handler
import android.os.Looper
import android.os.Parcel
import android.os.Trace
import android.util.Log
import android.widget.Magnifier
import androidx.profileinstaller.ProfileInstallReceiver
import java.io.BufferedWriter
import java.io.File
import java.io.FileWriter
import java.nio.charset.Charset
import java.nio.file.Files
import java.nio.file.StandardCopyOption
import java.time.LocalDate
import java.util.ArrayList
import java.util.Arrays
import java.util.HashMap
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.atomic.AtomicReference
import java.util.concurrent.locks.ReadWriteLock

/**
 * The runtime type of `state` decides which methods can be used; `kind` is read again only by
 * `toString`, where 13 selects the node-set text.
 */
class DataHolder(val kind: Int, var state: Any?) : PlacementPolicy,
    ResultSink, DiagnosticSink {
    /**
     * State comes from `initialState(kind)`, and any kind not matched there gets a new composite
     * info factory.
     */
    constructor(kind: Int) : this(
        kind,
        initialState(kind)
    )

    /**
     * `flag` is ignored and the state starts as null.
     */
    constructor(kind: Int, flag: Boolean) : this(kind, null)

    /**
     * Uses kind 6 and makes this holder the output's adapter, which `writeMessage` later hands to
     * the schema.
     */
    constructor(output: OutputBase) : this(6, output) {
        val charset: Charset = TextEncoding.charset
        output.adapter = this
    }

    /**
     * Uses kind 2 with an AtomicBoolean holding the given value.
     */
    constructor(initial: Boolean) : this(2, AtomicBoolean(initial))

    companion object {
        @JvmField
        val FALLBACK: BasicInfoFactory = BasicInfoFactory(1)

        private fun initialState(kind: Int): Any? = when (kind) {
            12 -> Handler.createAsync(Looper.getMainLooper())
            13 -> NodeSet(CommonStatics.depthComparator)
            14 -> ConcurrentHashMap<Any, Any>(16)
            // A store is entered at most once: a second entry fails, and a disposed store is left
            // untouched.
            23 -> ManagedValuesStore().apply {
                if (!disposed) {
                    if (entered) {
                        RuntimeErrors.fail("ManagedValuesStore tried to enter composition twice. Did you attempt to install the same store multiple times or into two compositions?")
                    }
                    onEnter()
                    entered = true
                }
            }
            18 -> null
            27 -> LongKeyMap()
            4 -> AtomicReference<Any?>(null)
            24 -> {
                val list = CopyOnWriteArrayList<Any?>()
                HashMap<Any?, Any?>()
                list
            }
            3 -> AtomicInteger(0)
            else -> {
                // Prefer the descriptor-based factory when it is on the classpath
                val factory: InfoFactory = try {
                    // Any exception, whether the class is absent, the method is missing or the
                    // cast fails, falls back to FALLBACK.
                    Class.forName("androidx.datastore.preferences.protobuf.DescriptorMessageInfoFactory")
                        .getDeclaredMethod("getInstance").invoke(null) as InfoFactory
                } catch (e: Exception) {
                    FALLBACK
                }
                val composite = CompositeInfoFactory()
                // The shared basic factory is listed first and the found or fallback factory
                // second.
                composite.factories = arrayOf(BasicInfoFactory.shared, factory)
                val charset: Charset = TextEncoding.charset
                composite
            }
        }

        // Reads the list's layout info without recording the read in the current snapshot, builds
        // a prefetch request for index `i` and hands it to the configured scheduler.
        fun scheduleLazy(p: DataHolder, i: Int): PrefetchHandle {
            val e = p.state as ListState
            val snapshot = RuntimeStatics.currentSnapshot()
            val observer = snapshot?.readObserver()
            val previous = RuntimeStatics.makeCurrentUnobserved(snapshot)
            val c: LayoutInfo = try {
                e.layoutInfo.value as LayoutInfo
            } finally {
                // Restored in finally, so observation resumes even when reading the value throws.
                RuntimeStatics.restoreObserved(snapshot, previous, observer)
            }

            val p1 = e.prefetchState
            val j2 = c.childConstraints
            val d = e.highPriority
            val indexed = IndexedRequest(i, c)

            // Without a config nothing is scheduled, and the shared empty handle is returned.
            val config = p1.config ?: return EmptyHandles.NONE
            val context = p1.context
            val scheduler = config.scheduler as TaskScheduler
            val z = scheduler is PostingScheduler
            val request = PrefetchRequest(config, i, context, indexed)
            request.constraints = PackedConstraints(j2)

            // A posting scheduler queues the task with priority 1 for high-priority lists and 0
            // otherwise, and posts itself to its host only when not already posted, so several
            // requests share one post.
            if (z) {
                if (d) {
                    val poster = scheduler as PostingScheduler
                    poster.queue.add(QueuedTask(1, request))
                    if (!poster.posted) {
                        poster.posted = true
                        poster.host.post(poster)
                    }
                } else {
                    val poster = scheduler as PostingScheduler
                    poster.queue.add(QueuedTask(0, request))
                    if (!poster.posted) {
                        poster.posted = true
                        poster.host.post(poster)
                    }
                }
            } else scheduler.schedule(request)

            // Records the scheduled index as a trace counter for profiling.
            Trace.setCounter("compose:lazy:schedule_prefetch:index", i.toLong())
            return request
        }
    }

    /**
     * Each packed long holds x in its high 32 bits and y in its low 32 bits. Example: anchor.left
     * 10 with an offset x of 5 clamps 15 on the x axis, with the layout direction deciding the LTR
     * flag, while y is always clamped as LTR. The two results are packed back the same way.
     */
    override fun calculateOffset(
        anchor: IntBounds,
        windowSize: Long,
        direction: Direction,
        contentSize: Long
    ): Long {
        val offset = ((state as OffsetSource).current() as PackedOffset).packed
        val x = Placement.clampAxis(
            anchor.left + (offset shr 32).toInt(),
            (contentSize shr 32).toInt(),
            (windowSize shr 32).toInt(),
            direction == Direction.Ltr
        )

        return (Placement.clampAxis(
            anchor.top + (offset and 0xffffffffL).toInt(),
            (contentSize and 0xffffffffL).toInt(),
            (windowSize and 0xffffffffL).toInt(),
            true
        ).toLong() and 0xffffffffL) or (x.toLong() shl 32)

    }

    override fun logCompressedDiagnostic() {
        Log.d("ProfileInstaller", "DIAGNOSTIC_PROFILE_IS_COMPRESSED")
    }

    /**
     * Maps the result code to its name; code 9 and unknown codes log an empty string.
     */
    override fun reportResult(code: Int, data: Any?) {
        val r = when (code) {
            1 -> "RESULT_INSTALL_SUCCESS"
            2 -> "RESULT_ALREADY_INSTALLED"
            3 -> "RESULT_UNSUPPORTED_ART_VERSION"
            4 -> "RESULT_NOT_WRITABLE"
            5 -> "RESULT_DESIRED_FORMAT_UNSUPPORTED"
            6 -> "RESULT_BASELINE_PROFILE_NOT_FOUND"
            7 -> "RESULT_IO_EXCEPTION"
            8 -> "RESULT_PARSE_EXCEPTION"
            10 -> "RESULT_INSTALL_SKIP_FILE_SUCCESS"
            11 -> "RESULT_DELETE_SKIP_FILE_SUCCESS"
            else -> ""
        }

        // Codes 6, 7 and 8 are logged as errors, with `data` taken as the cause, which may be
        // null.
        if (code != 6 && code != 7 && code != 8) {
            Log.d("ProfileInstaller", r)
        } else {
            Log.e("ProfileInstaller", r, data as Throwable?)
        }

        // The code is stored on the receiver held as state.
        val receiver = state as ProfileInstallReceiver
        receiver.setResultCode(code)
    }

    /**
     * The node must be attached; the check runs before the cast and the insert.
     */
    fun addNode(node: TreeNode) {
        if (!node.isAttached()) {
            StateChecks.fail("DepthSortedSet.add called on an unattached node")
        }
        val holder = state as NodeSet

        holder.add(node)
    }

    /**
     * Only asserts the state's type, throwing ClassCastException on a mismatch.
     */
    fun checkState() {
        state as StateToken
    }

    /**
     * Emits one INSERT per row with double-quoted identifiers. The column list is built once,
     * strings are single-quoted with embedded quotes doubled (it's becomes 'it''s'), and blobs and
     * nulls are both written as NULL.
     */
    fun writeTableData(
        db: DatabaseWrapper,
        tableName: String,
        writer: BufferedWriter
    ) {
        db.query("SELECT * FROM \"$tableName\"").use { cursor ->
            val columnList = cursor.columnNames.joinToString(", ") { "\"$it\"" }
            while (cursor.moveToNext()) {
                val values = cursor.columnNames.indices.joinToString(", ") { i ->
                    val value = when (cursor.getType(i)) {
                        Cursor.FIELD_TYPE_INTEGER -> cursor.getLong(i).toString()
                        Cursor.FIELD_TYPE_FLOAT -> cursor.getDouble(i).toString()
                        Cursor.FIELD_TYPE_STRING -> "'${cursor.getString(i).replace("'", "''")}'"
                        Cursor.FIELD_TYPE_BLOB -> "NULL"
                        else -> "NULL"
                    }
                    value
                }
                writer.write("INSERT INTO \"$tableName\" ($columnList) VALUES ($values);")
                writer.newLine()
            }
        }
    }

    /**
     * For each user table the CREATE statement is written before its rows, so the dump replays in
     * order. Rows with a null definition, internal sqlite_ tables and excluded tables are skipped.
     */
    fun writeSchema(db: DatabaseWrapper, writer: BufferedWriter) {

        db.query("SELECT name, sql FROM sqlite_master WHERE type = 'table'").use { cursor ->
            while (cursor.moveToNext()) {
                val tableName = cursor.getString(0)
                val definition = cursor.getString(1) ?: continue

                if (tableName.startsWith("sqlite_")) continue
                if (tableName in SnapshotExclusions.tableNames) continue

                writer.write(definition)
                writer.write(";")
                writer.newLine()

                writeTableData(db, tableName, writer)
            }
        }
    }

    /**
     * Writes into the Parcel held as state.
     */
    fun writeByte2(b: Byte) {
        val parcel = state as Parcel
        parcel.writeByte(b)
    }

    fun writeFloat2(f: Float) {
        val parcel = state as Parcel
        parcel.writeFloat(f)
    }

    // Writes the unit type as a tag byte, followed by the value unless the type is zero
    fun writeVarLong(l: Long) {
        // Tag 1 marks type 4294967296 (1 shl 32), tag 2 marks type 8589934592 (2 shl 32), and tag
        // 0 covers every other type. The float follows whenever the type is nonzero, including
        // other types written with tag 0.
        val type = UnitValue.typeOf(l)
        var b = 0
        if (!UnitType.same(type, 0L)) {
            if (UnitType.same(type, 4294967296L)) {
                b = 1
            } else if (UnitType.same(type, 8589934592L)) {
                b = 2
            }
        }
        writeByte2(b.toByte())
        if (!UnitType.same(UnitValue.typeOf(l), 0L)) {
            writeFloat2(UnitValue.valueOf(l))
        }
    }


    /**
     * When the coordinator is already in state 1, returns a fixed true. Otherwise it returns a
     * mutable false value for the callback to update.
     */
    fun getOrWaitResult(): ReadableValue {
        val p = LoadCoordinator.get()
        if (p.currentState() == 1) return FixedFlag(true)

        val v = ValueBuilders.mutableValueOf(false)
        val callback = LoadCallback(v, this)

        val locker = p.lock as ReadWriteLock
        locker.writeLock().lock()
        try {
            // Under the write lock, states other than 1 and 2 queue the callback. States 1 and 2
            // post it at once to the main handler with the current state.
            if (p.state != 1 && p.state != 2) {
                p.callbacks.add(callback)
            } else {
                p.mainHandler.post(CallbackDispatch(Arrays.asList(callback), p.state, null))
            }
        } finally {
            locker.writeLock().unlock()
        }
        return v
    }

    /**
     * Packs the width into the high 32 bits and the height into the low 32 bits.
     */
    fun getMagnifierSize(): Long {
        val magnifier = state as Magnifier
        return magnifier.width.toLong() shl 32 or (magnifier.height.toLong() and 4294967295L)
    }

    /**
     * Shrinks the drawing size by the insets, then moves the origin to the inset corner. Example:
     * size 100x50 with left and right 10 and top and bottom 5 gives 80x40 and a translation of
     * (10, 5).
     */
    fun updateBounds(left: Float, top: Float, right: Float, bottom: Float) {
        val selectionMagnifier = state as DrawState
        val canvas = selectionMagnifier.canvas()
        val width = Float.fromBits((selectionMagnifier.currentSize() shr 32).toInt()) - (right + left)
        val height = Float.fromBits((selectionMagnifier.currentSize() and 0xFFFFFFFFL).toInt()) - (bottom + top)
        val l = width.toRawBits().toLong()

        val l1: Long = (height.toRawBits().toLong() and 4294967295L) or (l shl 32)
        // The negated `>=` checks also reject NaN as well as negative sizes.
        if (!(Float.fromBits((l1 shr 32).toInt()) >= 0.0f) ||
            !(Float.fromBits((l1 and 4294967295L).toInt()) >= 0.0f)
        ) ArgumentChecks.fail("Width and height must be greater than or equal to zero")
        selectionMagnifier.setSize(l1)

        canvas.translate(left, top)

    }

    /**
     * Builds one PointerChange per sample, keyed by pointer id, and uses `state` as a map from
     * pointer id to that pointer's last down sample.
     */
    fun mapItems(event: PointerBatch, mapper: PositionMapper): PointerBatch {
        val e = state as LongKeyMap
        val samples = event.samples as ArrayList<PointerSample>
        val dr = LongKeyMap(samples.size)
        val size = samples.size
        for (i in 0..<size) {
            val sample = samples[i]
            val pointerId = sample.id
            val previous = ArraySearch.binarySearch(e.keys, e.size, pointerId).let { index ->
                if (index >= 0) {
                    // A slot holding the REMOVED marker counts as no history.
                    e.values[index].takeIf { it !== RuntimeSupport.REMOVED }
                } else null
            } as PointerHistory?
            val previousUptime: Long
            val previousPosition: Long
            val previousDown: Boolean
            // A pointer with no history reports itself as its own previous sample, with
            // previousDown false, so its first change looks like a press.
            if (previous == null) {
                previousUptime = sample.uptime
                previousPosition = sample.position
                previousDown = false
            } else {
                previousUptime = previous.uptime
                previousDown = previous.down
                // The stored screen position is converted to the caller's local coordinates
                // through the mapper.
                previousPosition = mapper.toLocal(previous.screenPosition)
            }
            val id = sample.id
            dr.put(
                id,
                PointerChange(
                    id, sample.uptime, sample.position, sample.down, sample.pressure,
                    previousUptime, previousPosition, previousDown, sample.type, sample.historical,
                    sample.scrollDelta, sample.eventPosition, sample.classification, sample.flags
                )
            )
            // Only pointers that are still down keep history, so a lifted pointer starts fresh
            // next time.
            if (sample.down) {
                e.put(pointerId, PointerHistory(sample.uptime, sample.screenPosition, sample.down))
            } else {
                e.remove(pointerId)
            }
        }
        return PointerBatch(dr, event)
    }

    /**
     * Requires an attached node and returns whether the set contained it.
     */
    fun removeNode(node: TreeNode): Boolean {
        if (!node.isAttached()) {
            StateChecks.fail("DepthSortedSet.remove called on an unattached node")
        }
        val holder = state as NodeSet
        return holder.remove(node)
    }

    /**
     * Takes the first emission of the date-bound entries query and one run of the second query,
     * then combines them into a summary. Hidden list items and items with no detail row are
     * dropped, and the rest are assembled with their parts and the summary.
     */
    suspend fun loadEntries(date: LocalDate): List<DayEntry> {
        val z = state as DayRepository

        val entries = FlowOps.first(
            RuntimeStatics.observeTables(
                z.entryStore.database,
                arrayOf("entries"),
                BoundQuery(date.toString(), 5)
            )
        )

        val rows = RuntimeSupport.runQuery(z.queryStore.database, true, false, IndexedLambda(5))

        val summary = DaySummary(entries, rows, date)

        return z.listSource.loadAll().filter { !it.hidden }.mapNotNull { listItem ->
            val item = Mappers.toItem(listItem)
            val row = z.detailLookup.find(item.id)
            if (row != null) {
                val detail = Mappers.toDetail(row)
                val parts = z.partLookup.findFor(item.id).map {
                    PartModel(it.key, it.label, it.amount, it.note)
                }
                ValueBuilders.assembleEntry(item, detail, parts, summary)
            } else null
        }

    }

    // Scales around the packed pivot point
    fun scaleAt(scaleX: Float, scaleY: Float, pivot: Long) {
        val canvas = (state as DrawState).canvas()
        val x = (pivot shr 32).toInt()
        val pivotX = Float.fromBits(x)
        val y = (pivot and 0xffffffffL).toInt()
        // Moving to the pivot, scaling and moving back keeps the pivot point fixed on screen.
        canvas.translate(pivotX, Float.fromBits(y))
        canvas.scale(scaleX, scaleY)
        canvas.translate(-Float.fromBits(x), -Float.fromBits(y))
    }

    fun translate(dx: Float, dy: Float) {
        val selectionMagnifier = state as DrawState
        val canvas = selectionMagnifier.canvas()
        canvas.translate(dx, dy)
    }

    /**
     * Writes `pre-migration-v<version>.sql` into a subfolder of the directory held as state. The
     * dump goes first to a .tmp file, which is then moved atomically over any older snapshot. Any
     * failure is logged, the temp file is deleted and nothing is thrown.
     */
    fun createPreMigrationSnapshot(db: DatabaseWrapper) {
        val outputDir = File(state as File, "pre-migration")
        var tempFile: File? = null

        try {
            val snapshotName = "pre-migration-v" + db.database.version + ".sql"
            val temp = File(outputDir, snapshotName + ".tmp")
            tempFile = temp
            outputDir.mkdirs()

            BufferedWriter(FileWriter(temp)).use { writer ->
                writeSchema(db, writer)
            }

            Files.move(
                temp.toPath(),
                File(outputDir, snapshotName).toPath(),
                StandardCopyOption.ATOMIC_MOVE,
                StandardCopyOption.REPLACE_EXISTING
            )
        } catch (e: Exception) {
            Log.w("PreMigrationSnapshot", "pre-migration snapshot skipped", e)
            tempFile?.delete()
        }
    }

    override fun toString(): String {
        return when (kind) {
            13 -> {
                (state as NodeSet).toString()
            }
            else -> super.toString()
        }
    }

    fun writeMessage(fieldNumber: Int, value: Any?, schema: MessageSchema) {
        val output = state as OutputBase
        val message = value as MessageBase
        // Protobuf group framing, with wire type 3 opening the group and 4 closing it around the
        // message body.
        output.writeTag(fieldNumber, 3);
        schema.writeTo(message, output.adapter)
        output.writeTag(fieldNumber, 4)
    }

}
