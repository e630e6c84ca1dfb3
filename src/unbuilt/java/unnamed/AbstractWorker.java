/*
 * Abstract base for background work: keeps the application context and WorkerParameters it was
 * built with, a stop flag and an atomic stop reason, and leaves doWork to subclasses.
 */
package unnamed;

import android.content.Context;

import androidx.work.WorkerParameters;

import java.util.concurrent.atomic.AtomicInteger;

public abstract class AbstractWorker {

    public boolean stopped;
    public final AtomicInteger stopReason = new AtomicInteger(-256);
    public final Context appContext;
    public final WorkerParameters workerParams;

    public AbstractWorker(Context context, WorkerParameters params) {
        this.appContext = context;
        this.workerParams = params;
    }

    public abstract lj doWork();
}
