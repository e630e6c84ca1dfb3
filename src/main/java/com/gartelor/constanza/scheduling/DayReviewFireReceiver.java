/*
 * Forwards the day review alarm to DayReviewFireWorker, moving the scheduledDate extra into the
 * input key scheduled_date.
 */
package com.gartelor.constanza.scheduling;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.work.Data;
import androidx.work.ExistingWorkPolicy;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

public final class DayReviewFireReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        String scheduledDate = intent.getStringExtra("scheduledDate");
        // A broadcast without the date string is ignored.
        if (scheduledDate == null) return;
        WorkManager workManager = WorkManager.getInstance(context);
        OneTimeWorkRequest.Builder builder = new OneTimeWorkRequest.Builder(DayReviewFireWorker.class);
        Data.Builder dataBuilder = new Data.Builder();
        dataBuilder.put("scheduled_date", scheduledDate);
        builder.setInputData(dataBuilder.build());
        OneTimeWorkRequest workRequest = builder.build();
        // The unique name is fixed rather than per date, so with KEEP a day review fire that
        // arrives while an earlier one is pending or running is dropped, whatever date it carries.
        workManager.enqueueUniqueWork("day-review-fire", ExistingWorkPolicy.KEEP, workRequest);
    }
}
