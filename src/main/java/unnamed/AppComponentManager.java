/*
 * Creates the component lazily with double-checked locking. The volatile field lets reads after
 * creation skip the lock, and the second null check inside the lock stops two threads from both
 * calling creator.get.
 */
package unnamed;

/** Builds the application's component on first use and hands the same one out afterwards. */
public final class AppComponentManager {
    public final IndexedHolder creator;
    public final Object lock = new Object();
    public volatile Object component;

    public AppComponentManager(IndexedHolder creator) {
        this.creator = creator;
    }

    public Object componentInstance() {
        if (this.component == null) {
            synchronized (this.lock) {
                if (this.component == null) {
                    this.component = this.creator.get();
                }
            }
        }
        return this.component;
    }
}
