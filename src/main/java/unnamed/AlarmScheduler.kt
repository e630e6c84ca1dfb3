package unnamed

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.os.Handler
import com.gartelor.constanza.scheduling.ReminderFireReceiver
import java.nio.ByteBuffer
import java.time.LocalDate
import java.time.LocalTime
import java.time.ZoneId
import java.time.ZonedDateTime
import kotlin.math.max

/**
 * Each constructor fills the four fields with different types, and each method casts them to the
 * types it needs. A method only works on an instance built by the matching constructor.
 */
class AlarmScheduler : fj2 {

    @JvmField
    var owner: Any? = null
    @JvmField
    var handlers: Any? = null
    @JvmField
    var buffer: Any? = null
    @JvmField
    var pending: Any? = null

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

    constructor(d: nk2, e: kk2, f: cv) {
        this.owner = d
        this.buffer = e
        this.handlers = f
        pending = ch1(19)
    }

    constructor(o: Any?) {
        owner = o
    }

    constructor() {
        handlers = k7(27, this)
    }

    constructor(lb: lb0) : this(ru1(12, lb))

    constructor(i: Int)

    companion object {
        // ── Preference keys ──────────────────────────────────────────────────────
        @JvmField
        val requestedPermissionKey = vj1("requested_notification_permission")
        @JvmField
        val onboardingDoneKey      = vj1("onboarding_done")
        @JvmField
        val snoozeDurationKey      = vj1("snooze_duration_minutes")
        @JvmField
        val languageTagKey         = vj1("language_tag")

        @JvmStatic
        fun registerHandler(vo: AlarmScheduler, x: x61)
        {
            // add returns false for a duplicate, so a handler already in the set is not queued
            // again. A handler whose c is already set is reported and not queued.
            if ((vo.handlers as LinkedHashSet<Any?>).add(x)) {
                val it = vo.buffer as a71
                if (x.c == null) {
                    it.e.addFirst(x)
                    x.c = vo
                    it.b()
                } else {
                    jc.j("Handler '", x, "' is already registered with a dispatcher")
                }
            }
        }
    }
    // Cancels every stored occurrence of the reminder and then removes them.
    suspend fun loadAndArm(id: Long)
    {
        val p = owner as Repositories
        val a = p.occurrenceDao.getForReminder(id)
        // Alarms are cancelled by occurrence id before the rows are removed.
        for (p0 in a) {
            (handlers as wo0).p(p0.id)
        }
        tn2.E(p.occurrenceDao.database, false, true, n5(7, id))
    }
    // Cancels every ARMED occurrence whose slot is not among the given slot ids.
    suspend fun armUnsnoozed(reminderId: Long, slotIds: Set<Long>) {
        val repo       = (owner as Repositories).occurrenceDao
        val occurrences = repo.getForReminder(reminderId)
        val toArm      = occurrences.filter { it.state == "ARMED" && it.slotId !in slotIds }
        for (occ in toArm) {
            (handlers as wo0).p(occ.id)
            tn2.E(repo.database, false, true, n5(9, occ.id))
        }
    }

    fun scheduleDelayedTask(fa: b32)
    {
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
            f.e((owner as pa).get(i).c(flingDurationNanos, initialValue.a(i), targetValue.a(i), initialVelocity.a(i)), i)
        }
        return handlers as oa
    }
    fun computeFlingVelocity(l: Long, oa: oa, oa2: oa): oa {
        val random = handlers as oa? ?: oa.c().also { handlers = it }
        for (i in 0 until random.b()) {
            val d = owner as ru1
            val valueAt = oa2.a(i)
            val millis = l / 1_000_000L // Convert nanos to millis
            val vector = d.e as hb0
            val vector2 = vector.a(valueAt)
            val duration = vector2.c
            // The fraction is elapsed time over duration, so 150 ms of 300 ms gives 0.5. A
            // non-positive duration uses 1.0.
            val b = h6.a(if (duration > 0) (millis.toFloat() / duration) else 1.0f).b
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
    suspend fun isAlarmArmed(
        j: SlotSchedule,
        s: String,
        io: Occurrence?,
        db: CompletionChecker
    ): Boolean {
        // A stored occurrence decides by its state alone. Without one, the slot counts as armed
        // unless a completion is recorded for that date key.
        return if (io != null) {
            io.state == "ARMED"
        } else {
            val slotId = j.slotId
            val completed = db.isCompleted(slotId, s)
            !completed
        }
    }

    // Returns false only when the schedule's window excludes the date; true otherwise,
    // whether or not an alarm was armed.
    suspend fun armForDate(i: SlotSchedule, locale: LocalDate, bw: CompletionChecker): Boolean {
        val a = (owner as Repositories).occurrenceDao
        if (lp2.C(i.window, locale, rq1.A) == g50.a) return false
        val dateKey = locale.toString()
        var existing = tn2.E(a.database, true, false, o80(i.reminderId, i.slotId, dateKey)) as Occurrence?
        if (!isAlarmArmed(i, dateKey, existing, bw)) return true
        val b = i.minuteOfDay
        val c = i.zone

        // minuteOfDay is turned into seconds and must be 0..1439, or LocalTime.ofSecondOfDay
        // throws. 450 gives 27000 s, which is 07:30 in the slot's zone.
        val occurrenceInstant = ZonedDateTime.of(locale, LocalTime.ofSecondOfDay(b * 60L), c).toInstant()
        // The occurrence expires 86400 s after it fires, not at the next midnight.
        val midnight = occurrenceInstant.plusSeconds(86400L)

        if (existing == null) {
            existing = Occurrence(0L, i.reminderId, i.slotId, dateKey, 0L, "ARMED", true, null, 0, null, 0L)
        }
        val io = existing.copy(
            fireAt = occurrenceInstant.toEpochMilli(),
            state = "ARMED",
            expiresAt = midnight.toEpochMilli()
        )
        // The id returned by save keys both the intent extra and the request code.
        val id = a.save(io)

        val scheduler = handlers as wo0
        val fireAtMs = occurrenceInstant.toEpochMilli()
        val alarmManager = scheduler.d as AlarmManager
        val context = scheduler.e as Context
        val intent = Intent(context, ReminderFireReceiver::class.java)
        intent.putExtra("occurrenceId", id)
        // The occurrence id is the request code, so each occurrence has its own PendingIntent.
        // FLAG_UPDATE_CURRENT makes re-arming the same occurrence replace its extras rather than
        // add a second alarm.
        val broadcast = PendingIntent.getBroadcast(
            context,
            id.toInt(),
            intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        val scheduled: Boolean
        // Without the exact-alarm permission the alarm may fire anywhere in a 600000 ms (10
        // minute) window starting at fireAtMs. scheduled records which path was taken.
        if (alarmManager.canScheduleExactAlarms()) {
            alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, fireAtMs, broadcast)
            scheduled = true
        } else {
            alarmManager.setWindow(AlarmManager.RTC_WAKEUP, fireAtMs, 600000L, broadcast)
            scheduled = false
        }
        tn2.E(a.database, false, true, go1(id, scheduled))
        return true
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
            if (v != null) {
                get?.d(v)
                wo.a.j(null, c71(v))
            }
        }
    }
    suspend fun runLocked() {
        val e = buffer as oo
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
    suspend fun armUpcoming() {
        val s = pending as SystemDateProvider
        val g1 = s.today()
        val l1 = s.zone()
        // Three dates are armed: today and the next two days.
        val g2 = g1.plusDays(2L)
        val all = (owner as Repositories).reminderDao.getAll()
        for (subscription in all) {
            armForRange(subscription, g1, g2, l1)
        }
    }
    suspend fun armForRange(i: Reminder, g1: LocalDate, g2: LocalDate, l1: ZoneId) {
        val owner = owner as Repositories
        if (i.disabled) {
            loadAndArm(i.id)
            return
        }
        val repository = owner.windowDao
        val a = repository.getForReminder(i.id)
        val calendar = if (a != null) f60.L(a) else null
        val list = owner.slotDao.getForReminder(i.id)
        val days = list
        val ap = days.filter { it.enabled }
        val enabledDays = ap
        val db = enabledDays.map { it.id }.toSet()
        // Alarms of slots that are no longer enabled are cancelled before the rest are armed.
        armUnsnoozed(i.id, db)
        // With no window or no enabled slots, nothing new is armed.
        if (calendar != null && !enabledDays.isEmpty()) {
            val bw = CompletionChecker(this.buffer as CompletionDao, i.id)
            for (schedule in enabledDays) {
                val y = SlotSchedule(i.id, schedule.id, schedule.minuteOfDay, calendar, l1)
                armDays(y, g1, g2, bw)
            }
        }
    }
    suspend fun armDays(
        j: SlotSchedule,
        locale: LocalDate,
        locale2: LocalDate,
        bw: CompletionChecker
    ) {
        // Arm every date of the window [locale..locale2].
        var d = locale
        while (!d.isAfter(locale2)) {
            armForDate(j, d, bw)
            d = d.plusDays(1)
        }

        // Forward sweep: step one day at a time past the window and stop at the first
        // date the schedule's window does not exclude.  Gives up after 400 days.
        var next = locale2.plusDays(1)
        val fwdCap = locale2.plusDays(400)
        while (!next.isAfter(fwdCap)) {
            if (armForDate(j, next, bw)) break
            next = next.plusDays(1)
        }
    }
}
