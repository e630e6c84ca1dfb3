/*
 * Continuation for a suspended o60.m call: resuming saves the result, sets the label's sign bit
 * and calls o60.m again with this object.
 */
package unnamed;

public final class FlowCollectContinuation extends nt
{
    public sf0 flow;

    public Object value;

    public int label;

    public FlowCollectContinuation(mt suspendContinuation)
    {
        super(suspendContinuation);
    }

    @Override
    public final Object s(Object result)
    {
        value = result;
        label |= Integer.MIN_VALUE;
        return o60.m(null, null, this);
    }
}
