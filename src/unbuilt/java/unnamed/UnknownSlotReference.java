/*
 * Immutable in0 value pairing a habit id with a slot id; two references are equal only when both
 * ids match.
 */
package unnamed;

public final class UnknownSlotReference implements in0
{

    public final long habitId;

    public final long slotId;

    /**
     * Any long value, including zero or a negative number, is accepted for either id.
     */
    public UnknownSlotReference(long habitId, long slotId)
    {
        this.habitId = habitId;
        this.slotId = slotId;
    }

    @Override
    public final boolean equals(Object obj)
    {
        if (this == obj)
        {
            return true;
        }
        if (!(obj instanceof UnknownSlotReference))
        {
            return false;
        }
        UnknownSlotReference unknownSlotReference = (UnknownSlotReference) obj;
        if (habitId != unknownSlotReference.habitId)
        {
            return false;
        }
        return slotId == unknownSlotReference.slotId;
    }

    @Override
    public final int hashCode()
    {
        int iHashCode = Long.hashCode(habitId);
        // Hashes as Long.hashCode(habitId) * 31 + Long.hashCode(slotId); for habitId 1 and slotId
        // 2, that is 31 + 2 = 33.
        return Long.hashCode(slotId) + (iHashCode * 31);
    }

    @Override
    public final String toString()
    {
        return "UnknownSlotReference(habitId=" + habitId + ", slotId=" + slotId + ")";
    }
}
