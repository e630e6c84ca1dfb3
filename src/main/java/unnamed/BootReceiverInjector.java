package unnamed;

/** The app component as BootReceiver sees it; BootReceiver reads its planners through AppComponent. */
public interface BootReceiverInjector {
}
