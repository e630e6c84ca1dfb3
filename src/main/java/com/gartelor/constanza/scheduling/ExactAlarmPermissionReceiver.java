/*
 * Responds to a change in the exact alarm permission by handing this receiver and its two
 * schedulers to ReceiverRescheduling.replanAll. Each receiver instance fetches the schedulers from
 * the app component once, guarded by initLock, before it checks the action.
 */
package com.gartelor.constanza.scheduling;

import android.app.AlarmManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import unnamed.AlarmScheduler;
import unnamed.AppComponent;
import unnamed.ComponentLookup;
import unnamed.DayReviewAlarmScheduler;
import unnamed.ReceiverRescheduling;

/**
 * Re-plans occurrences and the day review alarm when the exact alarm permission state changes.
 */
public final class ExactAlarmPermissionReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        ensureInitialized(context, intent);
        // Any other action returns here after injection and leaves the alarms untouched.
        if (!AlarmManager.ACTION_SCHEDULE_EXACT_ALARM_PERMISSION_STATE_CHANGED.equals(intent.getAction())) return;
        ReceiverRescheduling.replanAll(this, occurrencePlanner, dayReviewAlarmScheduler);
    }

    public volatile boolean initialized = false;
    public final Object initLock = new Object();
    public AlarmScheduler occurrencePlanner;
    public DayReviewAlarmScheduler dayReviewAlarmScheduler;

    /** Injects the dependencies once, using double-checked locking. */
    public void ensureInitialized(Context context, Intent intent) {
        if (initialized) return;
        synchronized (initLock) {
            // The second check inside the lock lets a thread that waited while another finished
            // injection leave without fetching again.
            if (initialized) return;
            AppComponent component = (AppComponent) ComponentLookup.generatedComponent(context);
            // Both fields are written before initialized turns true, so a reader that sees the
            // flag also sees them.
            this.occurrencePlanner = component.occurrencePlanner();
            this.dayReviewAlarmScheduler = component.dayReviewAlarmScheduler();
            initialized = true;
        }
    }
}
