package unnamed

/** What the startup block plans with: the replanAll planners and the two recap notifiers. */
class StartupComponent(
    @JvmField val occurrencePlanner: AlarmScheduler,
    @JvmField val dayReviewAlarmScheduler: DayReviewAlarmScheduler,
    @JvmField val morningRecapNotifier: MorningRecapNotifier,
    @JvmField val weeklyRecapNotifier: WeeklyRecapNotifier,
)
