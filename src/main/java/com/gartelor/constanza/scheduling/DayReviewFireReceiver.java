package com.gartelor.constanza.scheduling;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import unnamed.DataBuilder;
import unnamed.ExistingPolicy;
import unnamed.OneTimeRequest;
import unnamed.RequestBuilder;
import unnamed.ValuePair;
import unnamed.WorkScheduler;

public final class DayReviewFireReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        String scheduledDate = intent.getStringExtra("scheduledDate");
        // Without a date there is nothing to review, so nothing is enqueued.
        if (scheduledDate == null) return;
        WorkScheduler workManager = WorkScheduler.getInstance(context);
        RequestBuilder builder = new RequestBuilder(DayReviewFireWorker.class, 0).applyDefaults();
        // The work key is "scheduled_date", unlike the intent extra "scheduledDate".
        ValuePair pair = new ValuePair("scheduled_date", scheduledDate);
        DataBuilder dataBuilder = new DataBuilder(1, (byte) 0);
        dataBuilder.put(pair.second, (String) pair.first);
        builder.spec.input = dataBuilder.build();
        OneTimeRequest workRequest = (OneTimeRequest) builder.build();
        // One fixed name covers all dates. With KEEP, a fire for any date is dropped while another
        // is still pending.
        workManager.enqueueUnique("day-review-fire", ExistingPolicy.KEEP, workRequest);
    }
}
