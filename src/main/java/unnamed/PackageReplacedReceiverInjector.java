package unnamed;

/** The app component as PackageReplacedReceiver sees it; PackageReplacedReceiver reads its planners through AppComponent. */
public interface PackageReplacedReceiverInjector {
}
