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
) {
    /** The name the occurrence planner reads: an archived habit gets no reminders. */
    val disabled: Boolean get() = archived
}

/** The habit row under the name the occurrence planner uses. */
typealias Reminder = HabitEntity
