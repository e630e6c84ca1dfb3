/*
 * Builds WorkManager workers by looking up the requested class name in an injected map of
 * providers. Each provider yields an IndexedHolder whose owner is an AppComponentImpl and whose
 * index selects one worker kind. The matching branch pulls repositories, DAOs, clocks, settings
 * and notifiers from that component and wires new use cases or schedulers around them. Nothing is
 * cached: every createWorker call assembles a fresh object graph for the one worker it returns.
 */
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

    /**
     * Keeps the given map itself, not a copy, so entries added to it later are visible to
     * createWorker.
     */
    public AppWorkerFactory(Map map) {
        this.workers = map;
    }

    // Builds the worker registered under the given key, or returns null when none is registered.
    @Override
    public final ListenableWorker createWorker(Context context, String workerClassName, WorkerParameters workerParameters) {
        // The key is the exact class-name string WorkManager passes; an absent key and a key
        // mapped to null both end in the null return below.
        Provider provider = (Provider) this.workers.get(workerClassName);
        if (provider == null) {
            // Returning null tells WorkManager that this factory does not build that class, so
            // WorkManager falls back to its default creation.
            return null;
        }
        // The provider must yield an IndexedHolder, and each branch then casts its owner to
        // AppComponentImpl; any other type fails with ClassCastException.
        IndexedHolder workerProvider = (IndexedHolder) provider.get();
        CoroutineWorker worker;
        // The holder's index picks the worker: 0 AnswerWorker, 1 DayReviewFireWorker, 2
        // MidnightSweepWorker, 3 ReconcileWorker, 4 ReminderFireWorker, 6 MorningRecapFireWorker,
        // 7 WeeklyRecapFireWorker. Any other value builds a SnoozeWorker.
        switch (workerProvider.index) {
            case 0: {
                ReminderRepository reminderRepository = ((AppComponentImpl) workerProvider.owner).reminderRepository();
                AnswerUseCase answerUseCase = new AnswerUseCase(reminderRepository);
                worker = new AnswerWorker(context, workerParameters, answerUseCase);
                break;
            }
            case 1: {
                AppComponentImpl component = (AppComponentImpl) workerProvider.owner;
                // The database comes from the component's provider, while DayReviewEvaluator below
                // gets the component's own context, not the context argument that the worker
                // receives.
                AppDatabase database = component.databaseProvider.get();
                DayOccurrenceRepository occurrenceRepository = new DayOccurrenceRepository(database);
                Context appContext = component.contextModule.context;
                DayReviewEvaluator evaluator = new DayReviewEvaluator(appContext);
                DataStore settings = component.settings();
                ReviewPreferences preferences = new ReviewPreferences(settings);
                // The planner combines occurrence data, the evaluator and the review preferences
                // read through the settings DataStore.
                ReviewPlanner reviewPlanner = new ReviewPlanner(occurrenceRepository, evaluator, preferences);
                DateProvider clock = component.clockProvider.get();
                ReviewNotifier reviewNotifier = component.reviewNotifier();
                worker = new DayReviewFireWorker(context, workerParameters, reviewPlanner, clock, reviewNotifier);
                break;
            }
            case 2: {
                AppComponentImpl component = (AppComponentImpl) workerProvider.owner;
                Repositories repositories = component.repositories();
                EntryDao_Impl entryDao = component.entryDao();
                AlarmGateway alarmGateway = component.alarmGateway();
                // Same ReminderScheduler wiring as in index 3, built anew for this worker.
                ReminderScheduler reminderScheduler = new ReminderScheduler(repositories, entryDao, alarmGateway);
                DateProvider clock = component.clockProvider.get();
                Context appContext = component.contextModule.context;
                // component.clockProvider.get() is called a second time, so the worker and the
                // scheduler each receive the result of a separate call.
                DateProvider sweepClock = component.clockProvider.get();
                MidnightSweepScheduler sweepScheduler = new MidnightSweepScheduler(appContext, sweepClock);
                worker = new MidnightSweepWorker(context, workerParameters, reminderScheduler, clock, sweepScheduler);
                break;
            }
            case 3: {
                AppComponentImpl component = (AppComponentImpl) workerProvider.owner;
                Repositories repositories = component.repositories();
                EntryDao_Impl entryDao = component.entryDao();
                AlarmGateway alarmGateway = component.alarmGateway();
                ReminderScheduler reminderScheduler = new ReminderScheduler(repositories, entryDao, alarmGateway);
                DateProvider clock = component.clockProvider.get();
                worker = new ReconcileWorker(context, workerParameters, reminderScheduler, clock);
                break;
            }
            case 4: {
                AppComponentImpl component = (AppComponentImpl) workerProvider.owner;
                Repositories repositories = component.repositories();
                EntryDao_Impl entryDao = component.entryDao();
                Context appContext = component.contextModule.context;
                DateProvider clock = component.clockProvider.get();
                // Unlike the scheduler cases, the notifier holds the clock itself, and the worker
                // receives only the notifier.
                ReminderNotifier reminderNotifier = new ReminderNotifier(repositories, entryDao, appContext, clock);
                worker = new ReminderFireWorker(context, workerParameters, reminderNotifier);
                break;
            }
            case 6: {
                AppComponentImpl component = (AppComponentImpl) workerProvider.owner;
                DateProvider clock = component.clockProvider.get();
                // Here and in index 7, the dispatcher receives the context argument from
                // WorkManager rather than the component's context used elsewhere.
                MorningRecapDispatcher dispatcher = new MorningRecapDispatcher(context, component.databaseProvider.get());
                worker = new MorningRecapFireWorker(context, workerParameters, dispatcher, clock, component.morningRecapNotifier());
                break;
            }
            case 7: {
                AppComponentImpl component = (AppComponentImpl) workerProvider.owner;
                DateProvider clock = component.clockProvider.get();
                WeeklyRecapDispatcher dispatcher = new WeeklyRecapDispatcher(context, component.databaseProvider.get());
                worker = new WeeklyRecapFireWorker(context, workerParameters, dispatcher, clock, component.weeklyRecapNotifier());
                break;
            }
            default: {
                AppComponentImpl component = (AppComponentImpl) workerProvider.owner;
                Repositories repositories = component.repositories();
                AlarmGateway alarmGateway = component.alarmGateway();
                Context appContext = component.contextModule.context;
                DataStore settings = component.settings();
                DateProvider clock = component.clockProvider.get();
                // Index 5, which has no case of its own, also reaches this branch; the use case
                // needs both the alarm gateway and the settings DataStore.
                SnoozeUseCase snoozeUseCase = new SnoozeUseCase(repositories, alarmGateway, appContext, settings, clock);
                worker = new SnoozeWorker(context, workerParameters, snoozeUseCase);
                break;
            }
        }
        // Every branch assigns worker, so a registered key always yields a non-null worker unless
        // a constructor throws.
        return worker;
    }
}
