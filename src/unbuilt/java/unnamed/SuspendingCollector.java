/*
 * Holds the state that owner.a keeps between suspensions: label, result, an offset, a frame, a
 * collector and an error.
 */
package unnamed;

public final class SuspendingCollector extends nt {

    public int label;
    public Object result;
    public long offset;
    public zb0 frame;
    public hc0 collector;
    public Throwable error;
    public final hc0 owner;

    public SuspendingCollector(hc0 owner, mt completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object s(Object result) {
        this.result = result;
        // Sets label's top bit, which owner.a can read to tell a resumption from a fresh call,
        // then re-enters owner.a with null and this state.
        this.label |= Integer.MIN_VALUE;
        return this.owner.a(null, this);
    }
}
