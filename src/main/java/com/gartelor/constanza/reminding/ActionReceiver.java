package com.gartelor.constanza.reminding;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import unnamed.DataBuilder;
import unnamed.ExistingPolicy;
import unnamed.OneTimeRequest;
import unnamed.RequestBuilder;
import unnamed.ValuePair;
import unnamed.WorkScheduler;

public final class ActionReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // -1 marks a missing extra, so an intent without an occurrence id is ignored.
        long occurrenceId = intent.getLongExtra("occurrenceId", -1L);
        if (occurrenceId == -1L) return;
        String action = intent.getAction();
        if (action == null) return;
        // YES and NO share the name "answer-<id>", so with KEEP a second answer is dropped while
        // the first is still pending. Snooze has its own name and does not block them.
        ValuePair work = switch (action) {
            case "com.gartelor.constanza.action.YES" -> new ValuePair("answer-" + occurrenceId, buildAnswerWork(occurrenceId, "COMPLETED"));
            case "com.gartelor.constanza.action.NO" -> new ValuePair("answer-" + occurrenceId, buildAnswerWork(occurrenceId, "MISSED"));
            case "com.gartelor.constanza.action.SNOOZE" -> {
                String snoozeName = "snooze-" + occurrenceId;
                RequestBuilder builder = new RequestBuilder(SnoozeWorker.class, 0).applyDefaults();
                ValuePair pair = new ValuePair("occurrenceId", occurrenceId);
                DataBuilder dataBuilder = new DataBuilder(1, (byte) 0);
                // The pair's first element is the key, cast to String. The second element is the
                // value.
                dataBuilder.put(pair.second, (String) pair.first);
                builder.spec.input = dataBuilder.build();
                yield new ValuePair(snoozeName, (OneTimeRequest) builder.build());
            }
            // An unknown action yields null, and nothing is enqueued.
            default -> null;
        };
        if (work == null) return;
        String uniqueName = (String) work.first;
        OneTimeRequest workRequest = (OneTimeRequest) work.second;
        WorkScheduler workManager = WorkScheduler.getInstance(context);
        workManager.enqueueUnique(uniqueName, ExistingPolicy.KEEP, workRequest);
    }

    /**
     * Builds an AnswerWorker request whose input holds the occurrence id and the status string.
     */
    public static OneTimeRequest buildAnswerWork(long occurrenceId, String status) {
        RequestBuilder builder = new RequestBuilder(AnswerWorker.class, 0).applyDefaults();
        ValuePair[] pairs = {new ValuePair("occurrenceId", occurrenceId), new ValuePair("status", status)};
        DataBuilder dataBuilder = new DataBuilder(1, (byte) 0);
        for (ValuePair pair : pairs) {
            dataBuilder.put(pair.second, (String) pair.first);
        }
        builder.spec.input = dataBuilder.build();
        return (OneTimeRequest) builder.build();
    }
}
