/*
 * Callback object for StatsRepository.load: s saves the value, sets the sign bit of flags, and
 * calls load again with 0 and itself, returning its result.
 */
package unnamed;

public final class SequenceContinuation
        extends nt {
    public Object result;
    public int flags;
    public final StatsRepository owner;

    public SequenceContinuation(StatsRepository statsRepository,
                                nt continuation) {
        super(continuation);
        this.owner = statsRepository;
    }

    @Override
    public final Object s(
            Object value) {
        this.result = value;
        this.flags |=
                Integer.MIN_VALUE;
        return this.owner.load(0, this);
    }
}
