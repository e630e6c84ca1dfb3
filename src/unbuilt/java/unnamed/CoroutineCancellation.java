/*
 * Cancellation carrying a message and a reference to the job it concerns; the reference is
 * transient, so Java serialization leaves it out.
 */
package unnamed;

import java.util.concurrent.CancellationException;

public final class CoroutineCancellation extends CancellationException {

    public final transient kr0 job;

    public CoroutineCancellation(String name, ld2 deferredOrJob) {
        super(name);
        job = deferredOrJob;
    }
}
