/*
 * Callback object for Refresher.refresh: s stores the incoming value, sets the sign bit of flags,
 * and re-enters owner.refresh with itself, returning whatever refresh returns.
 */
package unnamed;

public final class FlowContinuation
        extends nt {
    public Object result;
    public final Refresher owner;
    public int flags;
    public StateMachine stateMachine;

    public FlowContinuation(Refresher refresher,
                            nt continuation) {
        super(continuation);
        this.owner = refresher;
    }

    @Override
    public final Object s(
            Object value) {
        this.result = value;
        this.flags |=
                Integer.MIN_VALUE;
        return this.owner.refresh(this);
    }
}
