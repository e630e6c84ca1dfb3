package unnamed

/** What the startup block plans with: the replanAll planners. */
class StartupComponent(
    @JvmField val occurrencePlanner: AlarmScheduler,
    @JvmField val dayReviewAlarmScheduler: DayReviewAlarmScheduler,
)
