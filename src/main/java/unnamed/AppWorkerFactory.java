package unnamed;

import android.content.Context;

import androidx.work.CoroutineWorker;
import androidx.work.WorkerParameters;

import com.gartelor.constanza.reminding.AnswerWorker;
import com.gartelor.constanza.reminding.SnoozeWorker;
import com.gartelor.constanza.scheduling.DayReviewFireWorker;
import com.gartelor.constanza.scheduling.MidnightSweepWorker;
import com.gartelor.constanza.scheduling.ReconcileWorker;
import com.gartelor.constanza.scheduling.ReminderFireWorker;

import java.util.Map;

public final class AppWorkerFactory extends bl2 {
    /**
     * Keyed by worker class name. Each value is an fm1 whose get() yields an iw.
     */
    public final Map workers;

    public AppWorkerFactory(Map map) {
        this.workers = map;
    }

    // Builds the worker registered under the given key, or returns null when none is registered.
    @Override
    public final lz0 a(Context context, String workerClassName, WorkerParameters workerParameters) {
        fm1 provider = (fm1) this.workers.get(workerClassName);
        if (provider == null) {
            return null;
        }
        iw workerProvider = (iw) provider.get();
        CoroutineWorker worker;
        // The iw's a field picks the worker: 0 AnswerWorker, 1 DayReviewFireWorker, 2
        // MidnightSweepWorker, 3 ReconcileWorker, 4 ReminderFireWorker. Any other value builds a
        // SnoozeWorker.
        switch (workerProvider.a) {
            case 0: {
                ReminderRepository reminderRepository = workerProvider.b.a.d();
                AnswerDeps answerDeps = new AnswerDeps(reminderRepository);
                worker = new AnswerWorker(context, workerParameters, answerDeps);
                break;
            }
            case 1: {
                kw component = workerProvider.b.a;
                // A null component throws NullPointerException here, before any dependency is
                // built.
                component.getClass();
                // Providers are queried on every worker creation, not once per factory.
                yw database = (yw) component.d.get();
                sb transactionRunner = new sb(database);
                xi0 habitSummary = component.e();
                qt1 scheduleHabits = component.k();
                yo1 reminderSource = component.j();
                ReminderLogs reminderLogs = component.c();
                ho1 dayEvaluator = component.h();
                yi0 reviewInputs = new yi0(habitSummary, scheduleHabits, reminderSource, reminderLogs, dayEvaluator);
                p11 reviewProvider = new p11(10, reviewInputs);
                Context appContext = component.a.a;
                ac sharedState = (ac) component.e.get();
                hy helper = new hy(appContext, sharedState, 0);
                DayReviewFireDeps dayReviewFireDeps = new DayReviewFireDeps(transactionRunner, reviewProvider, helper);
                SessionRef sessionRef = (SessionRef) component.f.get();
                ay review = component.b();
                worker = new DayReviewFireWorker(context, workerParameters, dayReviewFireDeps, sessionRef, review);
                break;
            }
            case 2: {
                kw component = workerProvider.b.a;
                lu1 slotStore = component.l();
                ReminderLogs reminderLogs = component.c();
                wo0 holder = component.a();
                // Cases 2 and 3 build ReminderScheduler identically; keep them in step if its
                // dependencies change.
                ReminderScheduler reminderScheduler = new ReminderScheduler(slotStore, reminderLogs, holder);
                SessionRef sessionRef = (SessionRef) component.f.get();
                Context appContext = component.a.a;
                // component.f.get() is called a second time, so the worker and co2 each receive
                // the result of a separate call.
                SessionRef sweepSessionRef = (SessionRef) component.f.get();
                co2 sweepHelper = new co2(appContext, sweepSessionRef);
                worker = new MidnightSweepWorker(context, workerParameters, reminderScheduler, sessionRef, sweepHelper);
                break;
            }
            case 3: {
                kw component = workerProvider.b.a;
                lu1 slotStore = component.l();
                ReminderLogs reminderLogs = component.c();
                wo0 holder = component.a();
                ReminderScheduler reminderScheduler = new ReminderScheduler(slotStore, reminderLogs, holder);
                SessionRef sessionRef = (SessionRef) component.f.get();
                worker = new ReconcileWorker(context, workerParameters, reminderScheduler, sessionRef);
                break;
            }
            case 4: {
                kw component = workerProvider.b.a;
                lu1 slotStore = component.l();
                ReminderLogs reminderLogs = component.c();
                hy helper = component.f();
                SessionRef sessionRef = (SessionRef) component.f.get();
                FireDeps fireDeps = new FireDeps(slotStore, reminderLogs, helper, sessionRef);
                worker = new ReminderFireWorker(context, workerParameters, fireDeps);
                break;
            }
            default: {
                kw component = workerProvider.b.a;
                component.getClass();
                ho1 dayEvaluator = component.h();
                wo0 holder = component.a();
                hy helper = component.f();
                AlarmSchedulerImpl alarmScheduler = component.i();
                SessionRef sessionRef = (SessionRef) component.f.get();
                SnoozeDeps snoozeDeps = new SnoozeDeps(dayEvaluator, holder, helper, alarmScheduler, sessionRef);
                worker = new SnoozeWorker(context, workerParameters, snoozeDeps);
                break;
            }
        }
        // A new worker is built on every call; nothing is cached here.
        return worker;
    }
}
