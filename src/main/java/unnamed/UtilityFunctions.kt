/*
 * Holds one static helper that turns a day bit mask into an ordered set of days, for example mask
 * 5 giving MONDAY and WEDNESDAY.
 */
package unnamed

import java.time.DayOfWeek

object UtilityFunctions {
    /** The days whose bit (day number - 1) is set in a schedules row's daysOfWeekMask, MONDAY first. */
    @JvmStatic
    fun daysFromMask(mask: Int): LinkedHashSet<DayOfWeek> =
        DayOfWeek.values().filterTo(LinkedHashSet()) { mask and (1 shl (it.value - 1)) != 0 }
}
