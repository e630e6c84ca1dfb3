/*
 * Gathers several roles behind four untyped fields: owner, buffer, pending and handlers hold
 * different objects depending on which constructor built the instance. Each method casts them to
 * the type it needs, so a method called on an instance built by another constructor throws
 * ClassCastException. The first constructor reads a length from a ByteBuffer-backed table, gives
 * buffer two chars per entry and passes each entry's range to handlers. The other constructors
 * store their arguments. The methods register handlers and listeners through LinkedHashSet
 * duplicate checks, post delayed tasks on a Handler and track them under a lock, and fill cached
 * result vectors per component. The suspend helpers hand new objects to n50.l.
 */
package unnamed

import android.graphics.Typeface
import android.os.Handler
import java.nio.ByteBuffer
import kotlin.math.max

// Members of AlarmScheduler that no job of this version reaches (library parts merged into the class).
class AlarmScheduler : fj2 {
    /**
     * handlers is set before the loop below, which casts it to g31.
     */
    constructor(g: Typeface, d: f31) {
        pending = g
        owner = d
        handlers = g31(1024)
        // Length of the codepoint vector stored at field offset 6 of the metadata table.
        val vectorOffset = d.a(6)
        val count: Int
        if (vectorOffset != 0) {
            // The int at position is an offset relative to position that leads to the vector,
            // whose first int is its length. A field offset of 0 means the field is absent, and
            // the length is taken as 0.
            val position = vectorOffset + d.d
            val vectorStart = (d.g as ByteBuffer).getInt(position) + position
            count = (d.g as ByteBuffer).getInt(vectorStart)
        } else {
            count = 0
        }
        // Two chars per entry because Character.toChars writes a supplementary codepoint as a
        // surrogate pair. Entry 3 writes at indices 6 and 7, so 4 entries need 8 chars.
        buffer = CharArray(count * 2)
        val listOffset = d.a(6)
        val itemCount: Int
        if (listOffset != 0) {
            val position = listOffset + d.d
            val vectorStart = (d.g as ByteBuffer).getInt(position) + position
            itemCount = (d.g as ByteBuffer).getInt(vectorStart)
        } else {
            itemCount = 0
        }
        // itemCount is read from the same field as count, so index * 2 always stays inside buffer.
        for (index in 0 until itemCount) {
            val item = yg2(this, index)
            val metadata = item.b()
            val idOffset = metadata.a(4)
            // An absent id field writes codepoint 0.
            Character.toChars(
                if (idOffset != 0) (metadata.g as ByteBuffer).getInt(idOffset + metadata.d) else 0,
                buffer as CharArray,
                index * 2
            )
            val lengthMetadata = item.b()
            val codepointsOffset = lengthMetadata.a(16)
            val codepointsLength: Int
            if (codepointsOffset != 0) {
                val position = codepointsOffset + lengthMetadata.d
                val vectorStart = (lengthMetadata.g as ByteBuffer).getInt(position) + position
                codepointsLength = (lengthMetadata.g as ByteBuffer).getInt(vectorStart)
            } else {
                codepointsLength = 0
            }
            // A codepoint vector length of zero or less is reported through jc.o and then throws.
            if (codepointsLength <= 0) {
                jc.o("invalid metadata codepoint length")
                throw NullPointerException()
            }
            val root = handlers as g31
            val endMetadata = item.b()
            val endOffset = endMetadata.a(16)
            // Reads field 16 in the same way as codepointsLength, so the two lengths are equal.
            val endLength: Int
            if (endOffset != 0) {
                val position = endOffset + endMetadata.d
                val vectorStart = (endMetadata.g as ByteBuffer).getInt(position) + position
                endLength = (endMetadata.g as ByteBuffer).getInt(vectorStart)
            } else {
                endLength = 0
            }
            // The check above guarantees endLength is at least 1, so the last index is never
            // negative. A length of 5 gives the range 0..4.
            root.a(item, 0, endLength - 1)
        }
    }

    /**
     * Stores its arguments where getOrCreate casts them: owner as nk2, buffer as kk2 and handlers
     * as cv. pending gets the ch1 that getOrCreate locks on.
     */
    constructor(d: nk2, e: kk2, f: cv) {
        this.owner = d
        this.buffer = e
        this.handlers = f
        pending = ch1(19)
    }

    /**
     * Only owner is set here.
     */
    constructor(o: Any?) {
        owner = o
    }

    constructor() {
        handlers = k7(27, this)
    }

    /**
     * Goes through the single-argument constructor, so the ru1 becomes owner, the type
     * computeFlingVelocity casts it to.
     */
    constructor(lb: lb0) : this(ru1(12, lb))

    /**
     * Sets no field itself.
     */
    constructor(i: Int)
    companion object {
        @JvmStatic
        fun registerHandler(vo: AlarmScheduler, x: x61)
        {
            // add returns false for a duplicate, so a handler already in the set is not queued
            // again. A handler whose c is already set is reported and not queued.
            if ((vo.handlers as LinkedHashSet<Any?>).add(x)) {
                val it = vo.buffer as a71
                if (x.c == null) {
                    // Putting the handler at the front and recording vo in c means a
                    // registerHandler call through another instance takes the reporting branch.
                    it.e.addFirst(x)
                    x.c = vo
                    it.b()
                } else {
                    jc.j("Handler '", x, "' is already registered with a dispatcher")
                }
            }
        }
    }
    fun scheduleDelayedTask(fa: b32)
    {
        // The same f5 is both stored and posted, so cancelDelayedTask removes exactly the runnable
        // that was posted.
        val ovo = f5(5, this, fa)
        // The runnable is stored under the lock before it is posted, so cancelDelayedTask can find
        // it. 5400000 ms is 90 minutes.
        synchronized(handlers as Any) {
             (pending as LinkedHashMap<Any?, Any?>).put(fa, ovo)
        }
        ((owner as p11).e as Handler).postDelayed(ovo, 5400000L)
    }
    fun schedulePriority(def: ga1, priority: Int)
    {
        // Only 0 and 1 are accepted, and other values are reported through fw1.b. A def already in
        // the set is ignored.
        if (priority == 1 || priority == 0) {
            if ((pending as LinkedHashSet<Any?>).add(def)) {
              (buffer as a71).a(this, def, priority)
            }
        } else {
            fw1.b(vc1.k("Unsupported priority value: ", priority))
        }
    }
    fun addListener(handler: z61)
    {
        // Listeners are added with priority -1, and duplicates are ignored.
        if ((pending as LinkedHashSet<Any?>).add(handler)) {
           (buffer as a71).a(this, handler, -1)
        }
    }
    override fun g(flingDurationNanos: Long, initialValue: oa, targetValue: oa, initialVelocity: oa): oa {
        // The result vector is created once and cached in handlers, and every call overwrites it.
        // A returned vector changes on the next call, and computeFlingVelocity reuses the same
        // field.
        val f = handlers as oa? ?: initialVelocity.c().also { handlers = it }
        for (i in 0 until f.b()) {
            // Index i uses owner's i-th component with the i-th value of each input vector.
            f.e((owner as pa).get(i).c(flingDurationNanos, initialValue.a(i), targetValue.a(i), initialVelocity.a(i)), i)
        }
        return handlers as oa
    }
    fun computeFlingVelocity(l: Long, oa: oa, oa2: oa): oa {
        val random = handlers as oa? ?: oa.c().also { handlers = it }
        for (i in 0 until random.b()) {
            val d = owner as ru1
            val valueAt = oa2.a(i)
            // Integer division drops partial milliseconds: 1,999,999 ns gives 1 ms.
            val millis = l / 1_000_000L // Convert nanos to millis
            val vector = d.e as hb0
            val vector2 = vector.a(valueAt)
            val duration = vector2.c
            // The fraction is elapsed time over duration, so 150 ms of 300 ms gives 0.5. A
            // non-positive duration uses 1.0.
            val b = h6.a(if (duration > 0) (millis.toFloat() / duration) else 1.0f).b
            // duration is compared against elapsed milliseconds, so this value is per millisecond.
            // The factor of 1000 below makes it per second.
            val decayedVel = Math.signum(vector2.a) * b * vector2.b / duration
            random.e(decayedVel * 1000f, i)

        }
        return random
    }
    override fun i(l: Long, oa: oa, oa2: oa, oa3: oa): oa {
        // Cached in buffer and overwritten on each call.
        val random = buffer as oa? ?: oa.c().also { buffer = it }

        for (i in 0 until random.b()) {
            random.e(
                (owner as pa).get(i).b(l, oa.a(i), oa2.a(i), oa3.a(i)),
                i
            )
        }
        return buffer as oa
    }
    override fun j(oa: oa, oa2: oa, oa3: oa): oa {
        // Cached in pending and overwritten on each call.
        val g = pending as oa? ?: oa3.c().also { pending = it }

        for (i in 0 until g.b()) {
            g.e(
                (owner as pa).get(i).e(oa.a(i), oa2.a(i), oa3.a(i)),
                i
            )
        }
        return pending as oa
    }
    fun cancelDelayedTask(b: b32)
    {
        // Must lock the same object as scheduleDelayedTask. If no runnable is stored for b, no
        // callback is removed.
        synchronized(handlers as Any) {
            (pending as LinkedHashMap<Any?, Any?>).remove(b)
        }.let { runnable ->
            if (runnable != null) {
                ((owner as p11).e as Handler).removeCallbacks(runnable as Runnable)
                return
            }
        }
    }
    override fun b(n: oa, n2: oa, n3: oa): Long {
        // The total is the longest component duration, not their sum. An empty vector gives 0.
        val b = n.b()
        var acc = 0L
        for (i in 0 until b) {
            val vectorConverter = owner as pa
            val index = n.a(i)
            val newVector = n2.a(i)
            val endVector = n3.a(i)
            val duration = vectorConverter.get(i).d(index, newVector, endVector)
            // For durations of 300, 150 and 500, the result is 500.
            acc = max(acc, duration)
        }
        return acc
    }
    suspend fun getTotalOffset(j2: Long, j3: Long): jj2
    {
        var j: Long
        val owner = owner as l71?
        val mt1 = owner?.O0()
        // The value from owner's O0 is preferred. buffer is used only when that is null, and 0
        // when neither yields a value.
        if (mt1 == null) {
            val a = buffer as l71?
            j = if (a != null)  a.A0(j2, j3).a  else {
                0
            }
        } else {
            val owner2 = this.owner as l71?
            val mt12 = owner2?.O0()
            // owner is read again here instead of reusing mt1, so O0 is called a second time.
            j = if (mt12 != null)  mt12.A0(j2, j3).a  else {
                0
            }
        }
        return jj2(j)
    }
    suspend fun getOffsetAt(j2: Long): jj2
    {
        var j1: Long
        val owner = owner as l71?
        val mt1 = owner?.O0()
        // 0 when owner or its O0 is null.
        j1 = if (mt1 != null)  mt1.g0(j2).a else {
            0
        }
        return jj2(j1)
    }
    suspend fun flushPending()
    {
        val g = pending as sx
        val isNullOrEmpty = handlers as List<*>?
        val ow1 = if (isNullOrEmpty != null && isNullOrEmpty.isNotEmpty()) {
            g.d().b(dx(g, this, null)) as ow
        } else {
            g.i(false) as ow
        }
        g.g.c(ow1)
    }
    fun getNestedScope(): uu?
    {
        val uu1 = (handlers as sf0).a() as uu?
        if (uu1 != null) {
            return uu1
        }
        // The missing scope is reported, and null is returned.
        jc.r("in order to access nested coroutine scope you need to attach dispatcher to the `Modifier.nestedScroll` first.")
        return null
    }
    fun getOrCreate(ul1: ul, s: String): fk2 {
        var fk: fk2?
        synchronized(pending as ch1) {
            val existingFactory = (owner as nk2).b[s] as fk2?
            if (ul1.d(existingFactory)) {
                val e = buffer as kk2
                if (e is rs1) {
                    existingFactory!!
                    val d = e.d
                    if (d != null) {
                        val registry = e.e as wo0
                        f60.r(existingFactory, registry, d)
                    }
                }
                fk = existingFactory!!
            } else {
                // The creation extras carry s under the key mk2.a.
                val b = b51(handlers as cv)
                val a = mk2.a
                b.a[a] = s
                val kk2 = buffer as kk2

                // Implementations that lack a newer method throw AbstractMethodError, so each
                // older overload is tried in turn.
                try {
                    fk = kk2.c(ul1, b)
                } catch (e: AbstractMethodError) {
                    try {
                        fk = kk2.b(o60.C(ul1), b)
                    } catch (e: AbstractMethodError) {
                        fk = kk2.a(o60.C(ul1))
                    }
                }

                val nk2 = owner as nk2
                // The factory previously stored under the same key has b() called on it.
                val previousFactory = nk2.b.put(s, fk!!) as fk2?
                previousFactory?.b()
            }
        }
        return fk!!
    }
    fun startSession(h: z61, v: v61?)
    {
        val wo = buffer as a71
        // Starts only when g is 0 and sets it to -1, so further calls do nothing while it stays
        // -1.
        if (wo.g == 0) {
            val get = wo.c(-1)
            wo.f = get
            wo.g = -1
            wo.h = h
            // Without v, only the fields of wo are set.
            if (v != null) {
                get?.d(v)
                wo.a.j(null, c71(v))
            }
        }
    }
    suspend fun runLocked() {
        val e = buffer as oo
        // Returns at once, before g.e() is called, when the state is not pn0.
        if (e.O() !is pn0) {
            return
        }
        val g = owner as u61
        g.e()
        try {
            // The state is checked again after g.e(), and g.b(null) in finally runs even if
            // flushing throws.
            if (e.O() is pn0) {
                flushPending()
                e.U(Unit)
            }
        } finally {
            g.b(null)
        }
    }
    suspend fun resetAlarms()
    {
        // resetAlarms and scheduleRefresh differ only in the last fx argument, 2 or 3.
        // dispatchNamed and processRequest wrap their argument in an mv with 4 or 5.
        n50.l(owner as yw, fx(2, null, 2))
    }
    suspend fun dispatchNamed(w: String)
    {
        n50.l(owner as yw, mv(4, null, w))
    }
    suspend fun scheduleRefresh()
    {
        n50.l(owner as yw, fx(2, null, 3))
    }
    suspend fun processRequest(w: e22)
    {
        n50.l(owner as yw, mv(5, null, w))
    }
}
