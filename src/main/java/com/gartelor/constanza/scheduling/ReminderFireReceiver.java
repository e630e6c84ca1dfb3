/*
 * Forwards a reminder alarm to ReminderFireWorker, passing the occurrence id as the worker input
 * under the same key it arrived with.
 */
package com.gartelor.constanza.scheduling;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.work.Data;
import androidx.work.ExistingWorkPolicy;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

public final class ReminderFireReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        long occurrenceId = intent.getLongExtra("occurrenceId", -1L);
        // -1 is both the default for a missing extra and a rejected id, so such a broadcast does
        // nothing.
        if (occurrenceId == -1L) return;
        WorkManager workManager = WorkManager.getInstance(context);
        String uniqueName = "fire-" + occurrenceId;
        OneTimeWorkRequest.Builder builder = new OneTimeWorkRequest.Builder(ReminderFireWorker.class);
        Data.Builder dataBuilder = new Data.Builder();
        dataBuilder.put("occurrenceId", occurrenceId);
        builder.setInputData(dataBuilder.build());
        OneTimeWorkRequest workRequest = builder.build();
        // Keyed per occurrence with KEEP: a repeated fire for id 42 while fire-42 is pending or
        // running is dropped, while other ids run independently.
        workManager.enqueueUniqueWork(uniqueName, ExistingWorkPolicy.KEEP, workRequest);
    }
}
