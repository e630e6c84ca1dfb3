package unnamed;

public final class SuspendWrapper extends nt {

    public long savedValue;
    public Object result;
    public int label;
    public final AlarmScheduler scheduler;

    public SuspendWrapper(AlarmScheduler alarmScheduler, nt continuation) {
        super(continuation);
        this.scheduler = alarmScheduler;
    }

    /**
     * Resume hook: stores the result, sets label's top bit and calls cancelAndDeleteOccurrences again with this as
     * its state.
     */
    @Override
    public final Object s(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.scheduler.cancelAndDeleteOccurrences(0L, this);
    }
}
