/*
 * Responds to the boot broadcast by passing this receiver and its two schedulers to
 * ReceiverRescheduling.replanAll. The schedulers are pulled from the app component on the first
 * onReceive and reused after that.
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
 * Re-plans occurrences and the day review alarm after the device has booted.
 */
public final class BootReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // Injection runs before the action check, so the fields are filled even for a broadcast
        // that is then ignored.
        ensureInitialized(context, intent);
        if (!Intent.ACTION_BOOT_COMPLETED.equals(intent.getAction())) return;

        ReceiverRescheduling.replanAll(this, occurrencePlanner, dayReviewAlarmScheduler);
    }

    /**
     * Volatile, so the unlocked check in ensureInitialized can only see true after the fields
     * assigned before it are visible.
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
            // The context's component must be an AppComponent, or this cast throws
            // ClassCastException.
            AppComponent component = (AppComponent) ComponentLookup.generatedComponent(context);
            this.occurrencePlanner = component.occurrencePlanner();
            this.dayReviewAlarmScheduler = component.dayReviewAlarmScheduler();
            initialized = true;
        }
    }
}
