/*
 * Boots the application. On creation it builds the dependency graph once, creates a worker factory
 * that maps eight worker class names to their providers, and initializes WorkManager with that
 * factory unless WorkManager is already set up. It then enqueues an hourly reconcile job and the
 * midnight sweep, both with the KEEP policy, and starts a StartupBlock coroutine in the
 * background. injectDependencies must run before the rest of onCreate, because onCreate reads the
 * workerFactory and midnightSweepScheduler fields that it fills and throws if either is still
 * null.
 */
package com.gartelor.constanza;

import android.app.Application;

import androidx.work.Configuration;
import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkManager;

import com.gartelor.constanza.scheduling.ReconcileWorker;

import java.util.concurrent.TimeUnit;

import dagger.internal.MapBuilder;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import unnamed.AppComponentImpl;
import unnamed.AppComponentManager;
import unnamed.AppWorkerFactory;
import unnamed.ComponentOwner;
import unnamed.IndexedHolder;
import unnamed.StartupBlock;
import unnamed.StartupComponent;
import unnamed.MidnightSweepScheduler;

public final class ConstanzaApplication extends Application implements ComponentOwner {
    /**
     * Guards injectDependencies so the graph and these fields are built only on the first call.
     */
    public boolean initialized = false;
    public final AppComponentManager componentManager = new AppComponentManager(new IndexedHolder(19, this));

    @Override
    public final Object generatedComponent() {
        return this.componentManager.componentInstance();
    }

    public AppWorkerFactory workerFactory;

    public MidnightSweepScheduler midnightSweepScheduler;

    /**
     * This is the only place that calls Application.onCreate. super.onCreate() sits outside the
     * guard, so it runs on every call, while the worker map, scheduler and startup component are
     * built only once.
     */
    public final void injectDependencies() {
        if (!this.initialized) {
            this.initialized = true;
            AppComponentImpl component = (AppComponentImpl) this.componentManager.componentInstance();
            // worker class names mapped to their injected providers
            MapBuilder<String, Object> builder = MapBuilder.newMapBuilder(8);
            // There are eight entries, matching the capacity given to the builder, and each key is
            // a fully qualified worker class name.
            builder.put("com.gartelor.constanza.reminding.AnswerWorker", component.answerWorkerProvider);
            builder.put("com.gartelor.constanza.scheduling.DayReviewFireWorker", component.dayReviewFireWorkerProvider);
            builder.put("com.gartelor.constanza.scheduling.MidnightSweepWorker", component.midnightSweepWorkerProvider);
            builder.put("com.gartelor.constanza.scheduling.ReconcileWorker", component.reconcileWorkerProvider);
            builder.put("com.gartelor.constanza.scheduling.ReminderFireWorker", component.reminderFireWorkerProvider);
            builder.put("com.gartelor.constanza.reminding.SnoozeWorker", component.snoozeWorkerProvider);
            builder.put("com.gartelor.constanza.scheduling.MorningRecapFireWorker", component.morningRecapFireWorkerProvider);
            builder.put("com.gartelor.constanza.scheduling.WeeklyRecapFireWorker", component.weeklyRecapFireWorkerProvider);
            // The factory gets a read-only map.
            this.workerFactory = new AppWorkerFactory(builder.build());
            // The clock provider is read once here, so the scheduler keeps that one clock object
            // for its lifetime.
            this.midnightSweepScheduler = new MidnightSweepScheduler(component.contextModule.context, component.clockProvider.get());

            this.startupComponent = component.startupComponent();
        }
        super.onCreate();
    }

    public StartupComponent startupComponent;

    @Override
    public final void onCreate() {
        this.injectDependencies();
        // set up the work manager with the injected factory unless it already exists
        if (!WorkManager.isInitialized()) {
            Configuration.Builder configuration = new Configuration.Builder();
            AppWorkerFactory appWorkerFactory = this.workerFactory;
            if (appWorkerFactory == null) {
                Intrinsics.throwUninitializedPropertyAccessException("workerFactory");
                throw null;
            }
            configuration.setWorkerFactory(appWorkerFactory);
            // Initializing here, before getInstance below, is what makes WorkManager use the
            // injected factory; if WorkManager was already initialized, its existing configuration
            // stays.
            WorkManager.initialize(this, configuration.build());
        }

        MidnightSweepScheduler midnightSweepScheduler = this.midnightSweepScheduler;
        if (midnightSweepScheduler == null) {
            Intrinsics.throwUninitializedPropertyAccessException("midnightSweepScheduler");
            throw null;
        }
        WorkManager workManager = WorkManager.getInstance(midnightSweepScheduler.context);

        // hourly reconciliation with a five-minute flex window
        PeriodicWorkRequest.Builder builder = new PeriodicWorkRequest.Builder(ReconcileWorker.class, 1, TimeUnit.HOURS, 5, TimeUnit.MINUTES);

        PeriodicWorkRequest workRequest = builder.build();

        String uniqueWorkName = "reconcile-worker";

        // KEEP leaves an existing request named reconcile-worker untouched, so a new app start
        // does not restart the hourly period.
        workManager.enqueueUniquePeriodicWork(uniqueWorkName, ExistingPeriodicWorkPolicy.KEEP, workRequest);

        midnightSweepScheduler.schedule(ExistingPeriodicWorkPolicy.KEEP);

        // Runs StartupBlock on the Default dispatcher in a new scope that is not tied to any
        // lifecycle; onCreate returns without waiting for it.
        BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getDefault()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new StartupBlock(this));
    }
}
