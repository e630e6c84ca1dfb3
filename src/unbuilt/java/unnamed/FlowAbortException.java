package unnamed;

import java.util.concurrent.CancellationException;

/**
 * Cancellation used to stop a flow once no more elements are needed. It records no stack trace.
 */
public final class FlowAbortException extends CancellationException {

    /**
     * Transient, so the owner is not serialized with the exception.
     */
    public final transient Object owner;

    public FlowAbortException(FlowOwner owner) {
        super("Flow was aborted, no more elements needed");
        this.owner = owner;
    }

    /**
     * Leaves the stack trace empty, so creating this exception costs no stack walk.
     */
    @Override
    public final Throwable fillInStackTrace() {
        setStackTrace(new StackTraceElement[0]);
        return this;
    }
}
