/*
 * A Provider that either builds the app component or stands for itself. On index 19, get() returns
 * a new AppComponentImpl over the held Context on every call. On any other index it returns this
 * holder, and callers then read its index and owner.
 */
package unnamed;

import android.content.Context;

import javax.inject.Provider;

/**
 * A provider picked by index. 19 builds the app component for the application it holds; 0 to 7
 * stand for the worker factories of the component it holds, and AppWorkerFactory switches on the
 * index to build the worker.
 */
public final class IndexedHolder implements Provider<Object> {
    public final int index;
    public final Object owner;

    public IndexedHolder(int index, Object owner) {
        this.index = index;
        this.owner = owner;
    }

    @Override
    public Object get() {
        return this.index == 19 ? new AppComponentImpl((Context) this.owner) : this;
    }
}
