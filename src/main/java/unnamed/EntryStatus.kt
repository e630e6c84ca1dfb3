/*
 * The constant names are the text stored in the status column, so renaming a constant changes what
 * is stored.
 */
package unnamed

/**
 * The answer an entry holds for a slot. UNKNOWN is never stored: a slot without an entry row reads
 * as UNKNOWN.
 */
enum class EntryStatus {
    UNKNOWN,
    COMPLETED,
    MISSED,
}
