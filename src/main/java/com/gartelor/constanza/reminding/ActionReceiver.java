package com.gartelor.constanza.reminding;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.work.Data;
import androidx.work.ExistingWorkPolicy;
import androidx.work.OneTimeWorkRequest;
import kotlin.Pair;
import androidx.work.WorkManager;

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
        Pair work = switch (action) {
            case "com.gartelor.constanza.action.YES" -> new Pair("answer-" + occurrenceId, buildAnswerWork(occurrenceId, "COMPLETED"));
            case "com.gartelor.constanza.action.NO" -> new Pair("answer-" + occurrenceId, buildAnswerWork(occurrenceId, "MISSED"));
            case "com.gartelor.constanza.action.SNOOZE" -> {
                String snoozeName = "snooze-" + occurrenceId;
                OneTimeWorkRequest.Builder builder = new OneTimeWorkRequest.Builder(SnoozeWorker.class);
                Pair pair = new Pair("occurrenceId", occurrenceId);
                Data.Builder dataBuilder = new Data.Builder();
                // The pair's first element is the key, cast to String. The second element is the
                // value.
                dataBuilder.put((String) pair.getFirst(), pair.getSecond());
                builder.setInputData(dataBuilder.build());
                yield new Pair(snoozeName, (OneTimeWorkRequest) builder.build());
            }
            // An unknown action yields null, and nothing is enqueued.
            default -> null;
        };
        if (work == null) return;
        String uniqueName = (String) work.getFirst();
        OneTimeWorkRequest workRequest = (OneTimeWorkRequest) work.getSecond();
        WorkManager workManager = WorkManager.getInstance(context);
        workManager.enqueueUniqueWork(uniqueName, ExistingWorkPolicy.KEEP, workRequest);
    }

    /**
     * Builds an AnswerWorker request whose input holds the occurrence id and the status string.
     */
    public static OneTimeWorkRequest buildAnswerWork(long occurrenceId, String status) {
        OneTimeWorkRequest.Builder builder = new OneTimeWorkRequest.Builder(AnswerWorker.class);
        Pair[] pairs = {new Pair("occurrenceId", occurrenceId), new Pair("status", status)};
        Data.Builder dataBuilder = new Data.Builder();
        for (Pair pair : pairs) {
            dataBuilder.put((String) pair.getFirst(), pair.getSecond());
        }
        builder.setInputData(dataBuilder.build());
        return (OneTimeWorkRequest) builder.build();
    }
}
