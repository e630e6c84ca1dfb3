package unnamed;

import android.content.Context;

import androidx.datastore.core.DataStore;
import androidx.work.CoroutineWorker;
import androidx.work.ListenableWorker;
import androidx.work.WorkerFactory;
import androidx.work.WorkerParameters;

import com.gartelor.constanza.core.data.AppDatabase;

import com.gartelor.constanza.reminding.AnswerWorker;
import com.gartelor.constanza.reminding.SnoozeWorker;
import com.gartelor.constanza.scheduling.DayReviewFireWorker;
import com.gartelor.constanza.scheduling.MidnightSweepWorker;
import com.gartelor.constanza.scheduling.MorningRecapFireWorker;
import com.gartelor.constanza.scheduling.ReconcileWorker;
import com.gartelor.constanza.scheduling.ReminderFireWorker;
import com.gartelor.constanza.scheduling.WeeklyRecapFireWorker;

import java.util.Map;

import javax.inject.Provider;

public final class AppWorkerFactory extends WorkerFactory {
    /**
     * Keyed by worker class name. Each value is a Provider whose get() yields an IndexedHolder.
     */
    public final Map workers;

    public AppWorkerFactory(Map map) {
        this.workers = map;
    }

    // Builds the worker registered under the given key, or returns null when none is registered.
    @Override
    public final ListenableWorker createWorker(Context context, String workerClassName, WorkerParameters workerParameters) {
        Provider provider = (Provider) this.workers.get(workerClassName);
        if (provider == null) {
            return null;
        }
        IndexedHolder workerProvider = (IndexedHolder) provider.get();
        CoroutineWorker worker;
        // The holder's index picks the worker: 0 AnswerWorker, 1 DayReviewFireWorker, 2
        // MidnightSweepWorker, 3 ReconcileWorker, 4 ReminderFireWorker, 6 MorningRecapFireWorker,
        // 7 WeeklyRecapFireWorker. Any other value builds a SnoozeWorker.
        switch (workerProvider.index) {
            case 0: {
                ReminderRepository reminderRepository = ((AppComponentImpl) workerProvider.owner).reminderRepository();
                AnswerUseCase answerDeps = new AnswerUseCase(reminderRepository);
                worker = new AnswerWorker(context, workerParameters, answerDeps);
                break;
            }
            case 1: {
                AppComponentImpl component = (AppComponentImpl) workerProvider.owner;
                // A null component throws NullPointerException here, before any dependency is
                // built.
                component.getClass();
                // Providers are queried on every worker creation, not once per factory.
                AppDatabase database = component.databaseProvider.get();
                DayOccurrenceRepository transactionRunner = new DayOccurrenceRepository(database);
                Context appContext = component.contextModule.context;
                DayReviewEvaluator reviewProvider = new DayReviewEvaluator(appContext);
                DataStore sharedState = component.settings();
                ReviewPreferences helper = new ReviewPreferences(sharedState);
                ReviewPlanner dayReviewFireDeps = new ReviewPlanner(transactionRunner, reviewProvider, helper);
                SessionRef sessionRef = (SessionRef) component.sessionRefProvider.get();
                ReviewNotifier review = component.reviewNotifier();
                worker = new DayReviewFireWorker(context, workerParameters, dayReviewFireDeps, sessionRef, review);
                break;
            }
            case 2: {
                AppComponentImpl component = (AppComponentImpl) workerProvider.owner;
                ReminderDataStore slotStore = component.reminderDataStore();
                AttemptRepository reminderLogs = component.attemptRepository();
                AlarmGateway holder = component.alarmGateway();
                // Cases 2 and 3 build ReminderScheduler identically; keep them in step if its
                // dependencies change.
                ReminderScheduler reminderScheduler = new ReminderScheduler(slotStore, reminderLogs, holder);
                SessionRef sessionRef = (SessionRef) component.sessionRefProvider.get();
                Context appContext = component.contextModule.context;
                // component.sessionRefProvider.get() is called a second time, so the worker and
                // the scheduler each receive the result of a separate call.
                SessionRef sweepSessionRef = (SessionRef) component.sessionRefProvider.get();
                WorkScheduler sweepHelper = new WorkScheduler(appContext, sweepSessionRef);
                worker = new MidnightSweepWorker(context, workerParameters, reminderScheduler, sessionRef, sweepHelper);
                break;
            }
            case 3: {
                AppComponentImpl component = (AppComponentImpl) workerProvider.owner;
                ReminderDataStore slotStore = component.reminderDataStore();
                AttemptRepository reminderLogs = component.attemptRepository();
                AlarmGateway holder = component.alarmGateway();
                ReminderScheduler reminderScheduler = new ReminderScheduler(slotStore, reminderLogs, holder);
                SessionRef sessionRef = (SessionRef) component.sessionRefProvider.get();
                worker = new ReconcileWorker(context, workerParameters, reminderScheduler, sessionRef);
                break;
            }
            case 4: {
                AppComponentImpl component = (AppComponentImpl) workerProvider.owner;
                ReminderDataStore slotStore = component.reminderDataStore();
                AttemptRepository reminderLogs = component.attemptRepository();
                Context helper = component.contextModule.context;
                SessionRef sessionRef = (SessionRef) component.sessionRefProvider.get();
                ReminderNotifier fireDeps = new ReminderNotifier(slotStore, reminderLogs, helper, sessionRef);
                worker = new ReminderFireWorker(context, workerParameters, fireDeps);
                break;
            }
            case 6: {
                AppComponentImpl component = (AppComponentImpl) workerProvider.owner;
                SessionRef sessionRef = component.sessionRefProvider.get();
                MorningRecapDispatcher dispatcher = new MorningRecapDispatcher(context, component.databaseProvider.get());
                worker = new MorningRecapFireWorker(context, workerParameters, dispatcher, sessionRef, component.morningRecapNotifier());
                break;
            }
            case 7: {
                AppComponentImpl component = (AppComponentImpl) workerProvider.owner;
                SessionRef sessionRef = component.sessionRefProvider.get();
                WeeklyRecapDispatcher dispatcher = new WeeklyRecapDispatcher(context, component.databaseProvider.get());
                worker = new WeeklyRecapFireWorker(context, workerParameters, dispatcher, sessionRef, component.weeklyRecapNotifier());
                break;
            }
            default: {
                AppComponentImpl component = (AppComponentImpl) workerProvider.owner;
                component.getClass();
                ReminderDataStore dayEvaluator = component.reminderDataStore();
                AlarmGateway holder = component.alarmGateway();
                Context helper = component.contextModule.context;
                DataStore alarmScheduler = component.settings();
                SessionRef sessionRef = (SessionRef) component.sessionRefProvider.get();
                SnoozeUseCase snoozeDeps = new SnoozeUseCase(dayEvaluator, holder, helper, alarmScheduler, sessionRef);
                worker = new SnoozeWorker(context, workerParameters, snoozeDeps);
                break;
            }
        }
        // A new worker is built on every call; nothing is cached here.
        return worker;
    }
}
