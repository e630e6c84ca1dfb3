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

public final class ReminderFireReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        long occurrenceId = intent.getLongExtra("occurrenceId", -1L);
        // -1 marks a missing extra, and such intents are ignored.
        if (occurrenceId == -1L) return;
        WorkScheduler workManager = WorkScheduler.getInstance(context);
        // The name is unique per occurrence. With KEEP, a repeated fire for the same occurrence is
        // dropped while one is pending.
        String uniqueName = "fire-" + occurrenceId;
        RequestBuilder builder = new RequestBuilder(ReminderFireWorker.class, 0).applyDefaults();
        ValuePair pair = new ValuePair("occurrenceId", occurrenceId);
        DataBuilder dataBuilder = new DataBuilder(1, (byte) 0);
        dataBuilder.put(pair.second, (String) pair.first);
        builder.spec.input = dataBuilder.build();
        OneTimeRequest workRequest = (OneTimeRequest) builder.build();
        workManager.enqueueUnique(uniqueName, ExistingPolicy.KEEP, workRequest);
    }
}
