package com.gartelor.constanza;

import android.app.Application;

import androidx.work.Configuration;
import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkManager;

import com.gartelor.constanza.scheduling.ReconcileWorker;

import java.util.Collections;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import unnamed.AppComponent;
import unnamed.AppComponentImpl;
import unnamed.AppComponentManager;
import unnamed.AppWorkerFactory;
import unnamed.ComponentOwner;
import unnamed.IndexedHolder;
import unnamed.KeyedMap;
import unnamed.SessionRef;
import unnamed.StartupBlock;
import unnamed.StartupComponent;
import unnamed.WorkScheduler;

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
            builder.putEntry(component.morningRecapFireWorkerProvider, "com.gartelor.constanza.scheduling.MorningRecapFireWorker");
            builder.putEntry(component.weeklyRecapFireWorkerProvider, "com.gartelor.constanza.scheduling.WeeklyRecapFireWorker");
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
        // set up the work manager with the injected factory unless it already exists
        if (!WorkManager.isInitialized()) {
            Configuration.Builder holder = new Configuration.Builder();
            AppWorkerFactory appWorkerFactory = this.workerFactory;
            // Holds only if injectDependencies did not set the field. Throws instead of passing
            // null into the config.
            if (appWorkerFactory == null) {
                Intrinsics.throwUninitializedPropertyAccessException("workerFactory");
                throw null;
            }
            holder.setWorkerFactory(appWorkerFactory);
            WorkManager.initialize(this, holder.build());
        }

        // Must be set by injectDependencies; onCreate throws before scheduling anything if it is
        // missing.
        WorkScheduler workScheduler = this.workScheduler;
        if (workScheduler == null) {
            Intrinsics.throwUninitializedPropertyAccessException("workScheduler");
            throw null;
        }
        WorkManager workManager2 = WorkManager.getInstance(workScheduler.context);
        workManager2.getClass();

        // hourly reconciliation with a five-minute flex window
        TimeUnit repeatIntervalTimeUnit = TimeUnit.HOURS;
        repeatIntervalTimeUnit.getClass();
        PeriodicWorkRequest.Builder builder = new PeriodicWorkRequest.Builder(ReconcileWorker.class, 1, repeatIntervalTimeUnit, 5, TimeUnit.MINUTES);

        PeriodicWorkRequest workRequest = builder.build();

        String uniqueWorkName = "reconcile-worker";

        // The enqueue work runs on the serial executor, so onCreate does not wait for it.
        workManager2.enqueueUniquePeriodicWork(uniqueWorkName, ExistingPeriodicWorkPolicy.KEEP, workRequest);

        // Runs on every process start and passes KEEP.
        workScheduler.schedule(ExistingPeriodicWorkPolicy.KEEP);

        // The startup block is launched on a new scope with the default context and is not
        // awaited, so onCreate returns before it finishes.
        BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getDefault()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new StartupBlock(this));
    }
}
