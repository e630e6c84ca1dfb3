/*
 * Builds view models on demand: each get() call switches on the fixed providerIndex, gathers that
 * screen's dependencies from two graphs and returns a newly constructed view model. Dependencies
 * come partly from accessor methods on the AppGraph or ViewModelGraph and partly from stored
 * providers whose get() results are cast to the needed type. The object keeps no state of its own
 * beyond its three final fields, so it can be called any number of times.
 */
package unnamed;

import android.content.Context;

import com.gartelor.constanza.core.data.AppDatabase;

public final class ServiceProvider implements fm1 {
    public final AppGraph components;
    public final ViewModelGraph module;
    /**
     * Selects which view model get() builds; valid values are 0 to 9, and the constructor does not
     * check the range, so a bad index only surfaces as an AssertionError on the first get().
     */
    public final int providerIndex;

    public ServiceProvider(AppGraph components, ViewModelGraph module, int providerIndex) {
        this.components = components;
        this.module = module;
        this.providerIndex = providerIndex;
    }

    @Override // unnamed.fm1
    public final Object get() {
        ViewModelGraph module = this.module;
        AppGraph components = this.components;
        // Worked example: an index of 3 yields a ReminderListViewModel built from the module's
        // reminder repository and the session reference from components.sessionRefProvider.
        switch (this.providerIndex) {
            case 0: {
                // Case 0 takes only the application context from components; every use case,
                // repository, scheduler and provider below comes from module.appGraph instead.
                Context applicationInstance =
                        components.contextModule.applicationContext;
                AppGraph component =
                        module.appGraph;
                HabitQueryUseCase habitQueryUseCase =
                        component.habitQueryUseCase();
                ScheduleUseCase scheduleUseCase =
                        component.scheduleUseCase();
                ReminderUseCase reminderUseCase =
                        component.reminderUseCase();
                LogUseCase logUseCase =
                        component.logUseCase();
                HabitRepository habitRepository =
                        component.habitRepository();
                // The snapshot loader and the schedule repository below each get their own
                // HabitDeps, built by calling the five accessors again; whether those calls hand
                // back shared instances depends on AppGraph.
                HabitSnapshotLoader habitSnapshotLoader =
                        new HabitSnapshotLoader(
                                new HabitDeps(
                                        habitQueryUseCase,
                                        scheduleUseCase,
                                        reminderUseCase,
                                        logUseCase,
                                        habitRepository),
                                component.alarmScheduler(),
                                (SessionRef)
                                        component.sessionRefProvider.get());
                // ScheduleRepository receives both the alternate and the regular alarm scheduler,
                // plus the database taken from appDatabaseProvider and cast to AppDatabase, which
                // throws ClassCastException if the provider yields another type.
                return new HabitOverviewViewModel(
                        applicationInstance,
                        habitSnapshotLoader,
                        new ScheduleRepository(
                                new HabitDeps(
                                        component.habitQueryUseCase(),
                                        component.scheduleUseCase(),
                                        component.reminderUseCase(),
                                        component.logUseCase(),
                                        component.habitRepository()),
                                (AppDatabase)
                                        component.appDatabaseProvider.get(),
                                component.reminderUseCase(),
                                component.alternateAlarmScheduler(),
                                component.alarmScheduler()));
            }
            case 1: {
                // The stats repository is created fresh here around the provided source, so each
                // StatsViewModel gets its own repository while the calculator comes from
                // components.
                StatsSource statsSource =
                        (StatsSource)
                                components.statsSourceProvider.get();
                StatsRepository statsRepository =
                        new StatsRepository(statsSource);
                StatsCalculator statsCalculator =
                        components.statsCalculator();
                return new StatsViewModel(statsRepository, statsCalculator);
            }
            case 2: {
                AlarmScheduler alarmScheduler =
                        components.alarmScheduler();
                ReminderManager reminderManager =
                        (ReminderManager)
                                components.reminderManagerProvider.get();
                return new AlarmSettingsViewModel(alarmScheduler, reminderManager);
            }
            case 3: {
                // Reminder cases 3, 4, 7 and 9 take this reminder repository from the module
                // graph, not from components.
                ReminderRepository reminderRepository =
                        module.reminderRepository();
                SessionRef sessionRef =
                        (SessionRef)
                                components.sessionRefProvider.get();
                return new ReminderListViewModel(reminderRepository, sessionRef);
            }
            case 4: {
                ReminderRepository reminderRepository =
                        module.reminderRepository();
                LogUseCase logUseCase =
                        components.logUseCase();
                return new ReminderHistoryViewModel(reminderRepository, logUseCase);
            }
            case 5: {
                ReminderManager reminderManager =
                        (ReminderManager)
                                components.reminderManagerProvider.get();
                return new ReminderStatusViewModel(reminderManager);
            }
            case 6: {
                ViewModelGraph module2 =
                        module;
                // NotificationHelper is created per call from the module graph's application
                // context with the flag false; case 9 builds it the same way.
                return new SettingsViewModel(
                        new NotificationHelper(
                                module2.appGraph.contextModule.applicationContext, false),
                        components.alarmScheduler(),
                        components.settingsStore());
            }
            case 7: {
                ReminderRepository reminderRepository =
                        module.reminderRepository();
                LogUseCase logUseCase =
                        components.logUseCase();
                SessionRef sessionRef =
                        (SessionRef)
                                components.sessionRefProvider.get();
                return new ReminderEditorViewModel(reminderRepository, logUseCase, sessionRef);
            }
            case 8:
                return new AlarmViewModel(
                        components.alarmScheduler());
            case 9: {
                ReminderRepository reminderRepository =
                        module.reminderRepository();
                LogUseCase logUseCase =
                        components.logUseCase();
                HabitRepository habitRepository =
                        components.habitRepository();
                // Unlike reminderRepository above, this one comes from components, so
                // HomeViewModel receives one repository from each graph.
                ReminderRepository sharedReminderRepository =
                        components.reminderRepository();
                SettingsStore settingsStore =
                        components.settingsStore();
                ViewModelGraph module3 =
                        module;
                return new HomeViewModel(
                        reminderRepository,
                        logUseCase,
                        habitRepository,
                        sharedReminderRepository,
                        settingsStore,
                        new NotificationHelper(module3.appGraph.contextModule.applicationContext, false),
                        components.alarmScheduler(),
                        (SyncManager)
                                components.syncManagerProvider.get());
            }
            // Any index outside 0 to 9 ends here; the AssertionError carries the offending index
            // as its message.
            default:
                throw new AssertionError(this.providerIndex);
        }
    }
}
