package unnamed

import java.time.Instant
import java.time.LocalDate

/** A habit as the app uses it; ComposeUtils.rowToRecord and toRow convert it from and to HabitEntity. */
data class Habit(
    @JvmField val id: Long,
    @JvmField val name: String,
    @JvmField val colorArgb: Int,
    @JvmField val notes: String?,
    @JvmField val archived: Boolean,
    @JvmField val archivedAt: LocalDate?,
    @JvmField val createdAt: Instant,
)
