package unnamed;

/** The app component as TimeChangeReceiver sees it; TimeChangeReceiver reads its planners through AppComponent. */
public interface TimeChangeReceiverInjector {
}
