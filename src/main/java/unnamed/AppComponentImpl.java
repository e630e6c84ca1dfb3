/*
 * Builds every service from one application context. single wraps a factory so that the first get
 * creates the instance and later gets return it; the database, gateway, clock and day review
 * scheduler providers use it. Every other accessor builds a new repository, notifier or planner
 * around those shared pieces on each call. Each worker provider is an IndexedHolder that carries
 * this graph and a fixed index.
 */
package unnamed;

import android.content.Context;

import androidx.datastore.core.DataStore;
import androidx.datastore.preferences.core.Preferences;

import com.gartelor.constanza.core.data.AppDatabase;

import javax.inject.Provider;

/**
 * The app's object graph, written by hand: one database, clock, alarm gateway and day review
 * scheduler per app, the other parts built on each request. The receivers see it through
 * AppComponent; AppWorkerFactory builds the workers from it.
 */
public final class AppComponentImpl implements AppComponent {
    /** The application context the graph is built on. */
    public static final class ContextModule {
        public final Context context;

        public ContextModule(Context context) {
            this.context = context;
        }
    }

    public final ContextModule contextModule;
    public final Provider<DateProvider> clockProvider = single(DateProvider::new);
    public final Provider<AppDatabase> databaseProvider;
    public final Provider<AlarmGateway> alarmGatewayProvider;
    public final Provider<DayReviewAlarmScheduler> dayReviewAlarmSchedulerProvider;

    // The worker providers, keyed by worker class name in the application's map. Each yields the
    // holder whose index AppWorkerFactory switches on.
    public final Provider<Object> answerWorkerProvider = new IndexedHolder(0, this);
    public final Provider<Object> dayReviewFireWorkerProvider = new IndexedHolder(1, this);
    public final Provider<Object> midnightSweepWorkerProvider = new IndexedHolder(2, this);
    public final Provider<Object> reconcileWorkerProvider = new IndexedHolder(3, this);
    public final Provider<Object> reminderFireWorkerProvider = new IndexedHolder(4, this);
    public final Provider<Object> snoozeWorkerProvider = new IndexedHolder(5, this);
    public final Provider<Object> morningRecapFireWorkerProvider = new IndexedHolder(6, this);
    public final Provider<Object> weeklyRecapFireWorkerProvider = new IndexedHolder(7, this);

    public AppComponentImpl(Context appContext) {
        this.contextModule = new ContextModule(appContext);
        this.databaseProvider = single(() -> AppDatabase.open(appContext));
        this.alarmGatewayProvider = single(() -> new AlarmGateway(appContext));
        // The lambda runs only on the first get, so it reads settings() and the single clock at
        // that point rather than during construction.
        this.dayReviewAlarmSchedulerProvider = single(() -> new DayReviewAlarmScheduler(appContext, settings(), clockProvider.get()));
    }

    /**
     * Memoizes lazily. get is synchronized on the returned provider, so two threads making the
     * first call concurrently still create only one instance. A factory that returns null is
     * called again on the next get, because null reads as not yet created.
     */
    private static <T> Provider<T> single(Provider<T> factory) {
        return new Provider<T>() {
            private T instance;

            @Override
            public synchronized T get() {
                if (this.instance == null) {
                    this.instance = factory.get();
                }
                return this.instance;
            }
        };
    }

    /**
     * Looked up through SettingsKt on every call; the graph keeps no DataStore reference of its
     * own.
     */
    public DataStore<Preferences> settings() {
        return SettingsKt.getSettingsDataStore(this.contextModule.context);
    }

    public AlarmGateway alarmGateway() {
        return this.alarmGatewayProvider.get();
    }

    public Repositories repositories() {
        return Repositories.of(this.databaseProvider.get());
    }

    /**
     * The cast matches what DaoFactory builds for index 3; an entryDao of any other class would
     * fail here with ClassCastException.
     */
    public EntryDao_Impl entryDao() {
        return (EntryDao_Impl) this.databaseProvider.get().entryDao();
    }

    /**
     * A new repository on each call, over a fresh Repositories view of the single database and the
     * shared clock.
     */
    public ReminderRepository reminderRepository() {
        return new ReminderRepository(repositories(), entryDao(), this.contextModule.context, this.clockProvider.get());
    }

    public ReviewNotifier reviewNotifier() {
        return new ReviewNotifier(dayReviewAlarmScheduler());
    }

    public MorningRecapNotifier morningRecapNotifier() {
        return new MorningRecapNotifier(this.contextModule.context, settings(), this.clockProvider.get());
    }

    public WeeklyRecapNotifier weeklyRecapNotifier() {
        return new WeeklyRecapNotifier(this.contextModule.context, settings(), this.clockProvider.get());
    }

    @Override
    public AlarmScheduler occurrencePlanner() {
        AppDatabase database = this.databaseProvider.get();
        // The database is fetched once and used for both the repositories and the entry DAO; the
        // planner itself is new on each call.
        return new AlarmScheduler(Repositories.of(database), alarmGateway(), database.entryDao(), this.clockProvider.get());
    }

    @Override
    public DayReviewAlarmScheduler dayReviewAlarmScheduler() {
        return this.dayReviewAlarmSchedulerProvider.get();
    }

    /**
     * Pairs a freshly built occurrence planner with the single day review scheduler.
     */
    public StartupComponent startupComponent() {
        return new StartupComponent(occurrencePlanner(), dayReviewAlarmScheduler());
    }
}
