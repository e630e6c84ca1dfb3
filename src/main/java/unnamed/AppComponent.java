/*
 * The narrow view of the object graph that the receivers use to plan reminder and day review
 * alarms again.
 */
package unnamed;

/** What the receivers take from the app component: the two planners that replanAll runs. */
public interface AppComponent {
    AlarmScheduler occurrencePlanner();

    DayReviewAlarmScheduler dayReviewAlarmScheduler();
}
