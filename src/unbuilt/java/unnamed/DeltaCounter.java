package unnamed;

/**
 * Holds a mutable int count with value equality: equals compares only count and hashCode hashes
 * that same field, so two counters with equal counts are equal.
 */
public final class DeltaCounter {
    public int count;

    public DeltaCounter() {
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof DeltaCounter)) {
            return false;
        }
        DeltaCounter other = (DeltaCounter) o;
        return this.count == other.count;
    }

    @Override
    public final int hashCode() {
        return Integer.hashCode(count);
    }

    @Override
    public final String toString() {
        return Texts.enclose(count, "DeltaCounter(count=", ")");
    }
}
