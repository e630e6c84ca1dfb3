package unnamed;

/** The app component as ExactAlarmPermissionReceiver sees it; ExactAlarmPermissionReceiver reads its planners through AppComponent. */
public interface ExactAlarmPermissionReceiverInjector {
}
