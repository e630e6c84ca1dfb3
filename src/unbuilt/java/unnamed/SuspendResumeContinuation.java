/*
 * Callback object for the static Pipelines.connect: s saves the value, sets the sign bit of
 * labelBits, and re-enters connect with four null arguments and itself. reader, writer and
 * callbackState are never assigned in this class.
 */
package unnamed;

public final class SuspendResumeContinuation
        extends nt {
    public CallbackState callbackState;
    public StreamReader reader;
    public StreamWriter writer;
    public Object value;
    public int labelBits;

    public SuspendResumeContinuation(
            mt continuation) {
        super(continuation);
    }

    @Override
    public final Object s(
            Object value) {
        this.value = value;
        this.labelBits |=
                Integer.MIN_VALUE;
        return Pipelines.connect(
                null,
                null,
                null,
                null,
                this);
    }
}
