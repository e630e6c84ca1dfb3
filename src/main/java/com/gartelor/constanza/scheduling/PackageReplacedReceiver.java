/*
 * Responds to the app's own package being replaced by handing this receiver and its two schedulers
 * to ReceiverRescheduling.replanAll, fetching the schedulers from the app component on first use.
 */
package com.gartelor.constanza.scheduling;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import unnamed.AlarmScheduler;
import unnamed.AppComponent;
import unnamed.ComponentLookup;
import unnamed.DayReviewAlarmScheduler;
import unnamed.ReceiverRescheduling;

/**
 * Re-plans occurrences and the day review alarm after the app package has been replaced.
 */
public final class PackageReplacedReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        ensureInitialized(context, intent);
        // Only MY_PACKAGE_REPLACED triggers replanning; other actions still cause injection first.
        if (!Intent.ACTION_MY_PACKAGE_REPLACED.equals(intent.getAction())) return;
        ReceiverRescheduling.replanAll(this, occurrencePlanner, dayReviewAlarmScheduler);
    }

    /**
     * Read without the lock on every call; volatile makes that fast path see the assignment at the
     * end of the locked block.
     */
    public volatile boolean initialized = false;
    public final Object initLock = new Object();
    public AlarmScheduler occurrencePlanner;
    public DayReviewAlarmScheduler dayReviewAlarmScheduler;

    /** Injects the dependencies once, using double-checked locking. */
    public void ensureInitialized(Context context, Intent intent) {
        if (initialized) return;
        synchronized (initLock) {
            if (initialized) return;
            // Cast to AppComponent; a component of another type fails here with
            // ClassCastException.
            AppComponent component = (AppComponent) ComponentLookup.generatedComponent(context);
            this.occurrencePlanner = component.occurrencePlanner();
            this.dayReviewAlarmScheduler = component.dayReviewAlarmScheduler();
            initialized = true;
        }
    }
}
