/*
 * Every call reads the system clock and default zone afresh. Subclasses may override now and zone,
 * and today follows them.
 */
package unnamed

import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId

/**
 * The app's clock: the current instant, and today's date in the device's time zone. The workers
 * and planners read it when they run, so a changed zone or date is seen at once.
 */
open class DateProvider {
    open fun now(): Instant = Instant.now()

    open fun zone(): ZoneId = ZoneId.systemDefault()

    /**
     * For example, 23:30 UTC read in a UTC+2 zone gives the next calendar date.
     */
    open fun today(): LocalDate = now().atZone(zone()).toLocalDate()
}

