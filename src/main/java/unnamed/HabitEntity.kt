package unnamed

/** A row of the habits table. */
data class HabitEntity(
    @JvmField val id: Long,
    @JvmField val name: String,
    @JvmField val colorArgb: Int,
    @JvmField val notes: String?,
    @JvmField val archived: Boolean,
    @JvmField val archivedAt: String?,
    @JvmField val createdAt: String,
)
