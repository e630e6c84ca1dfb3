package com.gartelor.constanza;

import android.app.Application;

import com.gartelor.constanza.scheduling.ReconcileWorker;

import java.util.Collections;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import unnamed.AppComponent;
import unnamed.AppComponentImpl;
import unnamed.AppComponentManager;
import unnamed.AppWorkerFactory;
import unnamed.ComponentOwner;
import unnamed.Coroutines;
import unnamed.IndexedHolder;
import unnamed.KeyedMap;
import unnamed.PeriodicRequest;
import unnamed.PeriodicRequestBuilder;
import unnamed.PeriodicWorkPolicy;
import unnamed.ResultUtilsKt;
import unnamed.RuntimeSupport;
import unnamed.SerialTaskRunner;
import unnamed.SessionRef;
import unnamed.StartupBlock;
import unnamed.StartupComponent;
import unnamed.WorkConfig;
import unnamed.WorkManagerHost;
import unnamed.WorkScheduler;
import unnamed.WorkSpecRecord;
import unnamed.WorkTask;
import unnamed.WorkTracer;

/**
 * Builds the app's dependency graph once, hands the worker providers to the work manager, and on
 * every process start enqueues the hourly reconcile work.
 */
public final class ConstanzaApplication extends Application implements ComponentOwner {
    public boolean initialized = false;
    public final AppComponentManager componentLazy = new AppComponentManager(new IndexedHolder(19, this));

    @Override
    public final Object generatedComponent() {
        return this.componentLazy.componentInstance();
    }

    public AppWorkerFactory workerFactory;

    public WorkScheduler workScheduler;

    /**
     * Guarded by initialized so the graph is built only once. super.onCreate still runs on every
     * call, after the fields are set.
     */
    public final void injectDependencies() {
        if (!this.initialized) {
            this.initialized = true;
            AppComponentImpl component = (AppComponentImpl) ((AppComponent) this.componentLazy.componentInstance());
            component.getClass();
            // worker class names mapped to their injected providers
            KeyedMap builder = new KeyedMap(6);
            builder.putEntry(component.answerWorkerProvider, "com.gartelor.constanza.reminding.AnswerWorker");
            builder.putEntry(component.dayReviewFireWorkerProvider, "com.gartelor.constanza.scheduling.DayReviewFireWorker");
            builder.putEntry(component.midnightSweepWorkerProvider, "com.gartelor.constanza.scheduling.MidnightSweepWorker");
            builder.putEntry(component.reconcileWorkerProvider, "com.gartelor.constanza.scheduling.ReconcileWorker");
            builder.putEntry(component.reminderFireWorkerProvider, "com.gartelor.constanza.scheduling.ReminderFireWorker");
            builder.putEntry(component.snoozeWorkerProvider, "com.gartelor.constanza.reminding.SnoozeWorker");
            Map workerClasses = builder.map;
            Map map;
            // In both branches the factory gets a read-only map.
            if (workerClasses.isEmpty()) {
                map = Collections.EMPTY_MAP;
            } else {
                map = Collections.unmodifiableMap(workerClasses);
            }
            this.workerFactory = new AppWorkerFactory(map);
            this.workScheduler = new WorkScheduler(component.contextModule.context, (SessionRef) component.sessionRefProvider.get());

            this.appComponent = component.startupComponent();
        }
        super.onCreate();
    }

    public StartupComponent appComponent;

    @Override
    public final void onCreate() {
        this.injectDependencies();
        Object lock = WorkManagerHost.LOCK;

        WorkManagerHost workManager;
        // Reads the current instance under LOCK and falls back to defaultInstance. Only when both
        // are null is the work manager set up here.
        synchronized (lock) {
            workManager = WorkManagerHost.instance;
            if (workManager == null) {
                workManager = WorkManagerHost.defaultInstance;
            }
        }
        // set up the work manager with the injected factory unless it already exists
        if (workManager == null) {
            IndexedHolder holder = new IndexedHolder(8, false);
            AppWorkerFactory appWorkerFactory = this.workerFactory;
            // Holds only if injectDependencies did not set the field. Throws instead of passing
            // null into the config.
            if (appWorkerFactory == null) {
                RuntimeSupport.throwUninitialized("workerFactory");
                throw null;
            }
            holder.value = appWorkerFactory;
            WorkManagerHost.initialize(this, new WorkConfig(holder));
        }

        // Must be set by injectDependencies; onCreate throws before scheduling anything if it is
        // missing.
        WorkScheduler workScheduler = this.workScheduler;
        if (workScheduler == null) {
            RuntimeSupport.throwUninitialized("workScheduler");
            throw null;
        }
        WorkManagerHost workManager2 = WorkManagerHost.getInstance(workScheduler.context);
        workManager2.getClass();

        // hourly reconciliation with a five-minute flex window
        TimeUnit repeatIntervalTimeUnit = TimeUnit.HOURS;
        repeatIntervalTimeUnit.getClass();
        PeriodicRequestBuilder builder = new PeriodicRequestBuilder(ReconcileWorker.class, 1);
        WorkSpecRecord spec = builder.spec;
        int marker = WorkSpecRecord.MARKER;
        // 3,600,000 ms is 60 × 60 × 1000, one hour, matching the 1 HOURS passed to the builder.
        spec.intervalDuration = 3600000L;
        spec.flexDuration = ResultUtilsKt.clamp(3600000L, 300000L, 3600000L);

        PeriodicRequest workRequest = (PeriodicRequest) builder.build();

        // The unique name also labels the trace, which becomes
        // "enqueueUniquePeriodic_reconcile-worker".
        String uniqueWorkName = "reconcile-worker";
        WorkTracer workQueue = workManager2.configuration.tracer;
        String enqueueName = "enqueueUniquePeriodic_".concat(uniqueWorkName);
        SerialTaskRunner serialTaskExecutor = workManager2.taskExecutor.serialExecutor;
        serialTaskExecutor.getClass();
        WorkTask startWork = new WorkTask(8, workManager2, workRequest);

        // The enqueue work runs on the serial executor, so onCreate does not wait for it.
        ResultUtilsKt.launchOperation(workQueue, enqueueName, serialTaskExecutor, startWork);

        // Runs on every process start and passes KEEP.
        workScheduler.schedule(PeriodicWorkPolicy.KEEP);

        // The startup block is launched on a new scope with the default context and is not
        // awaited, so onCreate returns before it finishes.
        Coroutines.launch(RuntimeSupport.createScope(ResultUtilsKt.defaultContext()), null, null, new StartupBlock(1, null, this), 3);
    }
}
