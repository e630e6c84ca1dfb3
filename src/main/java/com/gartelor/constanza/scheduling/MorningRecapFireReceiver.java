package com.gartelor.constanza.scheduling;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.work.Data;
import androidx.work.ExistingWorkPolicy;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

// A BroadcastReceiver only gets a short run on the main thread, so the real
// work is kicked off by enqueuing a unique one-time worker.
public final class MorningRecapFireReceiver extends BroadcastReceiver {
    @Override
    public final void onReceive(Context context, Intent intent) {
        // The extra is read as "scheduledDate" but passed on as "scheduled_date"; these are
        // separate keys, so renaming one does not rename the other.
        String scheduledDate = intent.getStringExtra("scheduledDate");
        // Nothing to do without a scheduled date.
        if (scheduledDate == null) {
            return;
        }

        // Use the same, stable work name so this fire is treated as unique
        // and a pending run is kept instead of being enqueued a second time.
        String uniqueWorkName = "morning-recap-fire";
        WorkManager workManager = WorkManager.getInstance(context);
        OneTimeWorkRequest.Builder requestBuilder = new OneTimeWorkRequest.Builder(MorningRecapFireWorker.class);
        Data.Builder dataBuilder = new Data.Builder();
        dataBuilder.put("scheduled_date", scheduledDate);
        Data data = dataBuilder.build();
        // Set before the build call below, so the built request carries the date.
        requestBuilder.setInputData(data);
        OneTimeWorkRequest request = requestBuilder.build();

        workManager.enqueueUniqueWork(uniqueWorkName, ExistingWorkPolicy.KEEP, request);
    }
}
