/*
 * Turns a notification action broadcast into one background work request keyed by the occurrence
 * id. YES and NO enqueue an AnswerWorker request carrying the id and the status COMPLETED or
 * MISSED, and SNOOZE enqueues a SnoozeWorker request carrying only the id. Both answers share the
 * unique name answer-<id> under KEEP, so while one answer for an occurrence is still pending or
 * running, a second tap is dropped even if it is the opposite answer; snooze uses its own name,
 * snooze-<id>.
 */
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
        // -1 doubles as the default for a missing extra, so a broadcast without an id, or one
        // carrying -1, is ignored.
        long occurrenceId = intent.getLongExtra("occurrenceId", -1L);
        if (occurrenceId == -1L) return;
        String action = intent.getAction();
        if (action == null) return;
        Pair<String, OneTimeWorkRequest> work = switch (action) {
            case "com.gartelor.constanza.action.YES" -> new Pair<>("answer-" + occurrenceId, buildAnswerWork(occurrenceId, "COMPLETED"));
            case "com.gartelor.constanza.action.NO" -> new Pair<>("answer-" + occurrenceId, buildAnswerWork(occurrenceId, "MISSED"));
            case "com.gartelor.constanza.action.SNOOZE" -> {
                String snoozeName = "snooze-" + occurrenceId;
                OneTimeWorkRequest.Builder builder = new OneTimeWorkRequest.Builder(SnoozeWorker.class);
                Data.Builder dataBuilder = new Data.Builder();
                dataBuilder.put("occurrenceId", occurrenceId);
                builder.setInputData(dataBuilder.build());
                yield new Pair<>(snoozeName, builder.build());
            }
            // Unknown actions give null and end the method before WorkManager is touched.
            default -> null;
        };
        if (work == null) return;
        String uniqueName = work.getFirst();
        OneTimeWorkRequest workRequest = work.getSecond();
        WorkManager workManager = WorkManager.getInstance(context);
        workManager.enqueueUniqueWork(uniqueName, ExistingWorkPolicy.KEEP, workRequest);
    }

    /**
     * Puts occurrenceId and the given status in the AnswerWorker input; the status string is
     * passed on unchecked.
     */
    public static OneTimeWorkRequest buildAnswerWork(long occurrenceId, String status) {
        OneTimeWorkRequest.Builder builder = new OneTimeWorkRequest.Builder(AnswerWorker.class);
        Data.Builder dataBuilder = new Data.Builder();
        dataBuilder.put("occurrenceId", occurrenceId);
        dataBuilder.put("status", status);
        builder.setInputData(dataBuilder.build());
        return builder.build();
    }
}
