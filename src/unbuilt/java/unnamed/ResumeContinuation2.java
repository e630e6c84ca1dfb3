/*
 * Callback object for DataSyncer.sync: s records the value in result, sets the sign bit of
 * resultFlags, then calls sync again with two null arguments and itself, returning its result.
 */
package unnamed;

public final class ResumeContinuation2
        extends nt {
    public Object result;
    public final DataSyncer owner;
    public int resultFlags;
    public SourceState sourceState;
    public v52
            stateHolder;

    public ResumeContinuation2(
            DataSyncer owner,
            nt continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object s(
            Object value) {
        this.result = value;
        this.resultFlags |=
                Integer.MIN_VALUE;
        return this.owner.sync(
                null, null, this);
    }
}
