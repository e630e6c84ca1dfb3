/*
 * Filters broadcasts against CHANGE_ACTIONS and, on a match, calls ReceiverRescheduling.replanAll
 * with this receiver and its two schedulers. For the date action only, it then enqueues a
 * MidnightSweepWorker as well. The schedulers come from the app component and are fetched once per
 * instance, before the action is checked.
 */
package com.gartelor.constanza.scheduling;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.Set;

import unnamed.AlarmScheduler;
import unnamed.AppComponent;
import kotlin.collections.ArraysKt;
import unnamed.ComponentLookup;
import unnamed.DayReviewAlarmScheduler;
import androidx.work.ExistingWorkPolicy;
import androidx.work.OneTimeWorkRequest;
import unnamed.ReceiverRescheduling;
import androidx.work.WorkManager;

/**
 * Re-plans occurrences and the day review alarm when the time zone, date or wall clock
 * changes. A date change also enqueues the midnight sweep.
 */
public final class TimeChangeReceiver extends BroadcastReceiver {
    /**
     * The three accepted actions; a null action is not contained, so contains returns false and
     * the broadcast is ignored.
     */
    public static final Set<String> CHANGE_ACTIONS = ArraysKt.toSet(new String[]{
            Intent.ACTION_TIMEZONE_CHANGED,
            Intent.ACTION_DATE_CHANGED,
            Intent.ACTION_TIME_CHANGED,
    });

    @Override
    public void onReceive(Context context, Intent intent) {
        ensureInitialized(context, intent);
        if (!CHANGE_ACTIONS.contains(intent.getAction())) return;

        ReceiverRescheduling.replanAll(this, occurrencePlanner, dayReviewAlarmScheduler);

        // Runs after replanning, and only for ACTION_DATE_CHANGED, not for clock or time zone
        // changes.
        if (Intent.ACTION_DATE_CHANGED.equals(intent.getAction())) {
            WorkManager workManager = WorkManager.getInstance(context);
            // Unlike the other requests, this one sets no input data.
            OneTimeWorkRequest workRequest = new OneTimeWorkRequest.Builder(MidnightSweepWorker.class).build();
            // With KEEP and a fixed name, a second date change while the sweep is pending or
            // running adds no second sweep.
            workManager.enqueueUniqueWork("midnight-sweep-on-date-changed", ExistingWorkPolicy.KEEP, workRequest);
        }
    }

    /**
     * Volatile flag for the lock-free first check in ensureInitialized; it is set last inside the
     * lock.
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
            AppComponent component = (AppComponent) ComponentLookup.generatedComponent(context);
            this.occurrencePlanner = component.occurrencePlanner();
            this.dayReviewAlarmScheduler = component.dayReviewAlarmScheduler();
            initialized = true;
        }
    }
}
