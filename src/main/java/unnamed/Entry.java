/*
 * Immutable record of one answer for a habit on a date, optionally tied to a slot, with a required
 * status, an optional numeric value and an optional answer time. Equality, hashing and the text
 * form all cover the same six fields, so two entries are equal only when every field matches.
 */
package unnamed;

import java.time.Instant;
import java.time.LocalDate;
import java.util.Objects;

public final class Entry {
    public final long habitId;
    public final LocalDate date;
    public final Long slotId;
    public final EntryStatus status;
    public final Integer value;
    public final Instant answeredAt;

    public Entry(long habitId, LocalDate date, Long slotId, EntryStatus status, Integer value, Instant answeredAt) {
        this.habitId = habitId;
        this.date = date;
        this.slotId = slotId;
        // Status is the only argument checked on construction. Date is not checked here, but
        // equals and hashCode call methods on it directly, so they need a non-null date.
        this.status = Objects.requireNonNull(status);
        this.value = value;
        this.answeredAt = answeredAt;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof Entry) {
                Entry other = (Entry) obj;
                // Nullable fields are compared through Objects.equals; status is compared by reference.
                if (habitId == other.habitId && date.equals(other.date) && Objects.equals(slotId, other.slotId) && status == other.status && Objects.equals(value, other.value) && Objects.equals(answeredAt, other.answeredAt)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Each step multiplies the running total by 31 and adds the next field's hash, in field
        // order. Null slot, value or answeredAt adds 0, so these hashes stay consistent with the
        // Objects.equals checks in equals.
        int result = Long.hashCode(habitId) * 31;
        int withDate = (date.hashCode() + result) * 31;
        Long slot = slotId;
        int withSlot = (withDate + (slot == null ? 0 : slot.hashCode())) * 31;
        // Status is an enum that equals compares by reference, so its identity hash agrees with
        // that comparison.
        int withStatus = (status.hashCode() + withSlot) * 31;
        Integer entryValue = value;
        int withValue = (withStatus + (entryValue == null ? 0 : entryValue.hashCode())) * 31;
        Instant answered = answeredAt;
        return withValue + (answered != null ? answered.hashCode() : 0);
    }

    @Override
    public final String toString() {
        return "Entry(habitId=" + habitId + ", date=" + date + ", slotId=" + slotId + ", status=" + status + ", value=" + value + ", answeredAt=" + answeredAt + ")";
    }
}
