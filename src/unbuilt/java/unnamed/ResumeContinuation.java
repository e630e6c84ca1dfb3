/*
 * Continuation for ReminderRepository.loadEntries: resuming stores the result, sets the label's
 * sign bit and calls loadEntries on the same owner with 0L and this object.
 */
package unnamed;

public final class ResumeContinuation extends nt
{
    public final ReminderRepository owner;

    public Object result;

    public int label;

    public ResumeContinuation(ReminderRepository owner,
            nt suspendContinuation)
    {
        super(suspendContinuation);
        this.owner = owner;
    }

    @Override
    public final Object s(Object result)
    {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return owner.loadEntries(0L, this);
    }
}
