/*
 * Turns a weekly recap broadcast into background work: onReceive reads the scheduledDate extra and
 * enqueues a one-time WeeklyRecapFireWorker under a fixed unique name, with the date as input.
 */
package com.gartelor.constanza.scheduling;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.work.Data;
import androidx.work.ExistingWorkPolicy;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

// Same explanation as MorningRecapFireReceiver
public final class WeeklyRecapFireReceiver extends BroadcastReceiver {
    @Override
    public final void onReceive(Context context, Intent intent) {
        String scheduledDate = intent.getStringExtra("scheduledDate");
        // A broadcast without the extra enqueues nothing.
        if (scheduledDate == null) {
            return;
        }

        // With KEEP, a fire that arrives while work under this name is still pending or running is
        // dropped, even if its date differs.
        String uniqueWorkName = "weekly-recap-fire";
        WorkManager workManager = WorkManager.getInstance(context);
        OneTimeWorkRequest.Builder requestBuilder = new OneTimeWorkRequest.Builder(WeeklyRecapFireWorker.class);
        Data.Builder dataBuilder = new Data.Builder();
        // The input key is scheduled_date, not the intent's scheduledDate.
        dataBuilder.put("scheduled_date", scheduledDate);
        Data data = dataBuilder.build();
        requestBuilder.setInputData(data);
        OneTimeWorkRequest request = requestBuilder.build();
        workManager.enqueueUniqueWork(uniqueWorkName, ExistingWorkPolicy.KEEP, request);
    }
}
