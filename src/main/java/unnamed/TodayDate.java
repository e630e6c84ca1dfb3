/*
 * Pairs the date taken from the clock with an optional date the user navigated to. copy builds a
 * variant in which bits of a mask choose which fields come from an existing instance. Equality and
 * hashing cover both fields, and navigated may be null.
 */
package unnamed;

import java.time.LocalDate;
import java.util.Objects;

public final class TodayDate {
    public final LocalDate clock;
    public final LocalDate navigated;

    public TodayDate(LocalDate clock, LocalDate navigated) {
        this.clock = clock;
        this.navigated = navigated;
    }

    // Set bits of mask take the value from the original instead of the argument
    public static TodayDate copy(TodayDate today, LocalDate clock, LocalDate navigated, int mask) {
        // Example: mask 1 with navigated N gives TodayDate(today.clock, N). Mask 3 reproduces
        // today's values and ignores both arguments.
        if ((mask & 1) != 0) {
            clock = today.clock;
        }
        LocalDate newNavigated = (mask & 2) != 0 ? today.navigated : navigated;
        Objects.requireNonNull(today);
        // Clock must be non-null once the mask has been applied. The navigated date may stay null.
        Objects.requireNonNull(clock);
        return new TodayDate(clock, newNavigated);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof TodayDate) {
                TodayDate other = (TodayDate) obj;
                if (clock.equals(other.clock) && Objects.equals(navigated, other.navigated)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // clock*31 plus navigated's hash, with 0 for a null navigated date, matching the
        // null-tolerant comparison in equals.
        int result = clock.hashCode() * 31;
        LocalDate nav = navigated;
        return result + (nav == null ? 0 : nav.hashCode());
    }

    @Override
    public final String toString() {
        return "TodayDate(clock=" + clock + ", navigated=" + navigated + ")";
    }
}
