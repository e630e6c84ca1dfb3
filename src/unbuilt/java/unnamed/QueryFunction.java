/*
 * Routes one call of k to one of four unrelated jobs, chosen by the kind field, and every job
 * reads the shared key field. Kind 0 halves a drawing scope's packed width and draws a shape with
 * that half-width. Kind 1 runs a frame callback with key and resumes a continuation with the
 * outcome. Kind 2 registers a selection handle keyed by key. Any other kind queries the workspec
 * table and maps each returned row to an eo2 work spec. Case 1 also leaves its outcome in the
 * habitRow field, which outlives the call.
 */
package unnamed;

// Members of QueryFunction that no job reaches, moved here whole (see README): the switch cases 0 to 2
// of QueryFunction.k (a drawing scope, a frame callback and a selection handle) and its default case
// (WorkManager's own workspec query). Not compiled.
public final class QueryFunction {
    /**
     * obj is cast to a different type in each branch (aj, vh, mx1 or lr1), so it must match the
     * chosen kind. A mismatch throws ClassCastException before any work starts.
     */
    public final Object k(Object obj) {
        switch (kind) {
            case 0: {
                aj scope = (aj) obj;
                // Two 32-bit values packed into one long. The upper half holds the float bits of
                // the width.
                long size = scope.d.d();
                // A width of 200f stored in the upper 32 bits gives halfWidth = 100f.
                float halfWidth = Float.intBitsToFloat((int) (size >> 32)) / 2;
                // tn2.o builds the shape from the halved width, and the same halfWidth then goes
                // to the draw block, so the shape and the drawing always agree on one value.
                m6 shape = tn2.o(scope, halfWidth);
                // key is the only per-call input to the drawer. The 5 is fixed.
                lg drawer = new lg(5, key);
                o5 drawBlock = new o5(halfWidth, shape, drawer);
                // Whatever scope.a returns becomes k's result for kind 0.
                return scope.a(drawBlock);
            }
            case 1: {
                vh awaiter = (vh) obj;
                // Nothing runs unless both the callback and the continuation are set. Otherwise
                // the method returns unit.
                dg0 onFrame = awaiter.b;
                if (onFrame != null) {
                    rj continuation = awaiter.a;
                    if (continuation != null) {
                        try {
                            // The long key is boxed to a Long before the callback receives it.
                            habitRow = onFrame.k(key);
                        } catch (Throwable error) {
                            // A Throwable from the callback is not rethrown. It is wrapped and
                            // handed to the continuation, so the continuation resumes exactly once
                            // either way.
                            habitRow = new mp1(error);
                        }
                        // habitRow is a field, not a local, so the callback result or the wrapped
                        // error stays stored there after the continuation is resumed. Only one of
                        // the two assignments above runs per call.
                        continuation.h(habitRow);
                    }
                }
                break;
            }
            case 2: {
                mx1 receiver = (mx1) obj;
                // The anchor and the handle are fixed constants, so key is the only thing that
                // differs between calls of this branch.
                qw1 anchor = qw1.Middle;
                jk0 handle = jk0.Cursor;
                // The rw1 value bundles the handle, key, anchor and a true flag, and receiver gets
                // it together with sw1.a.
                receiver.a(sw1.a, new rw1(handle, key, anchor, true));
                break;
            }
            // Every queryKind outside 0 to 13, negatives included, runs this query.
            default: {
                lr1 connection = (lr1) obj;
                // Calling getClass() on a null connection throws NullPointerException before any
                // SQL is prepared.
                connection.getClass();
                // key is an inclusive lower bound on last_enqueue_time. The newest rows come
                // first.
                nr1 statement = connection.C("SELECT * FROM workspec WHERE last_enqueue_time >= ? AND state IN (2, 3, 5) ORDER BY last_enqueue_time DESC");
                // The try opens right after the statement is prepared, so the finally closes it on
                // every exit, including a failed bind, a failed column lookup or a failed row
                // decode.
                try {
                    // Parameters are numbered from 1, and the query has a single placeholder, so
                    // this is the only bind.
                    statement.c(1, key);
                    // Each of the 33 column indexes is looked up by name once, before any row is
                    // read, and is then reused for every row.
                    int idIndex = n50.o(statement, "id");
                    int stateIndex = n50.o(statement, "state");
                    int workerClassNameIndex = n50.o(statement, "worker_class_name");
                    int inputMergerClassNameIndex = n50.o(statement, "input_merger_class_name");
                    int inputIndex = n50.o(statement, "input");
                    int outputIndex = n50.o(statement, "output");
                    int initialDelayIndex = n50.o(statement, "initial_delay");
                    int intervalDurationIndex = n50.o(statement, "interval_duration");
                    int flexDurationIndex = n50.o(statement, "flex_duration");
                    int runAttemptCountIndex = n50.o(statement, "run_attempt_count");
                    int backoffPolicyIndex = n50.o(statement, "backoff_policy");
                    int backoffDelayDurationIndex = n50.o(statement, "backoff_delay_duration");
                    int lastEnqueueTimeIndex = n50.o(statement, "last_enqueue_time");
                    int minimumRetentionDurationIndex = n50.o(statement, "minimum_retention_duration");
                    int scheduleRequestedAtIndex = n50.o(statement, "schedule_requested_at");
                    int runInForegroundIndex = n50.o(statement, "run_in_foreground");
                    int outOfQuotaPolicyIndex = n50.o(statement, "out_of_quota_policy");
                    int periodCountIndex = n50.o(statement, "period_count");
                    int generationIndex = n50.o(statement, "generation");
                    int nextScheduleTimeOverrideIndex = n50.o(statement, "next_schedule_time_override");
                    int nextScheduleTimeOverrideGenerationIndex = n50.o(statement, "next_schedule_time_override_generation");
                    int stopReasonIndex = n50.o(statement, "stop_reason");
                    int traceTagIndex = n50.o(statement, "trace_tag");
                    int backoffOnSystemInterruptionsIndex = n50.o(statement, "backoff_on_system_interruptions");
                    int requiredNetworkTypeIndex = n50.o(statement, "required_network_type");
                    int requiredNetworkRequestIndex = n50.o(statement, "required_network_request");
                    int requiresChargingIndex = n50.o(statement, "requires_charging");
                    int requiresDeviceIdleIndex = n50.o(statement, "requires_device_idle");
                    int requiresBatteryNotLowIndex = n50.o(statement, "requires_battery_not_low");
                    int requiresStorageNotLowIndex = n50.o(statement, "requires_storage_not_low");
                    int triggerContentUpdateDelayIndex = n50.o(statement, "trigger_content_update_delay");
                    int triggerMaxContentDelayIndex = n50.o(statement, "trigger_max_content_delay");
                    int contentUriTriggersIndex = n50.o(statement, "content_uri_triggers");
                    // Rows are appended in the order the statement yields them, newest enqueue
                    // time first. No matching rows gives an empty list, never null.
                    ArrayList workSpecs = new ArrayList();
                    // y() moves to the next row and returns false after the last one, which ends
                    // the loop.
                    while (statement.y()) {
                        String id = statement.h(idIndex);
                        // State, backoff policy, quota policy and network type are stored as ints
                        // and decoded by the tk2 helpers.
                        qn2 state = tk2.g((int) statement.getLong(stateIndex));
                        String workerClassName = statement.h(workerClassNameIndex);
                        String inputMergerClassName = statement.h(inputMergerClassNameIndex);
                        byte[] inputBlob = statement.getBlob(inputIndex);
                        nw sharedData = nw.b;
                        // The input and output blobs are each turned into an nw value by lp2.F.
                        // The raw bytes are not kept.
                        nw input = lp2.F(inputBlob);
                        nw output = lp2.F(statement.getBlob(outputIndex));
                        long initialDelay = statement.getLong(initialDelayIndex);
                        long intervalDuration = statement.getLong(intervalDurationIndex);
                        long flexDuration = statement.getLong(flexDurationIndex);
                        int runAttemptCount = (int) statement.getLong(runAttemptCountIndex);
                        de backoffPolicy = tk2.d((int) statement.getLong(backoffPolicyIndex));
                        long backoffDelayDuration = statement.getLong(backoffDelayDurationIndex);
                        long lastEnqueueTime = statement.getLong(lastEnqueueTimeIndex);
                        long minimumRetentionDuration = statement.getLong(minimumRetentionDurationIndex);
                        long scheduleRequestedAt = statement.getLong(scheduleRequestedAtIndex);
                        // Flags are stored as integers, and any non-zero value counts as true, so
                        // 2 or -1 also read as true.
                        boolean runInForeground = ((int) statement.getLong(runInForegroundIndex)) != 0;
                        bd1 outOfQuotaPolicy = tk2.f((int) statement.getLong(outOfQuotaPolicyIndex));
                        int periodCount = (int) statement.getLong(periodCountIndex);
                        int generation = (int) statement.getLong(generationIndex);
                        long nextScheduleTimeOverride = statement.getLong(nextScheduleTimeOverrideIndex);
                        int nextScheduleTimeOverrideGeneration = (int) statement.getLong(nextScheduleTimeOverrideGenerationIndex);
                        int stopReason = (int) statement.getLong(stopReasonIndex);
                        // isNull is checked first, so a NULL trace_tag becomes Java null. The
                        // non-null columns above are read without that check.
                        String traceTag = statement.isNull(traceTagIndex) ? null : statement.h(traceTagIndex);
                        Integer backoffOnSystemInterruptionsValue = statement.isNull(backoffOnSystemInterruptionsIndex) ? null : Integer.valueOf((int) statement.getLong(backoffOnSystemInterruptionsIndex));
                        // Three-valued: NULL stays null, 0 is false, and any other value is true.
                        Boolean backoffOnSystemInterruptions = backoffOnSystemInterruptionsValue != null ? Boolean.valueOf(backoffOnSystemInterruptionsValue.intValue() != 0) : null;
                        o71 requiredNetworkType = tk2.e((int) statement.getLong(requiredNetworkTypeIndex));
                        // The network request is a blob decoded by tk2.k, while the network type
                        // beside it is an int decoded by tk2.e.
                        m71 requiredNetworkRequest = tk2.k(statement.getBlob(requiredNetworkRequestIndex));
                        // The four requirement flags use the same non-zero rule as
                        // run_in_foreground.
                        boolean requiresCharging = ((int) statement.getLong(requiresChargingIndex)) != 0;
                        boolean requiresDeviceIdle = ((int) statement.getLong(requiresDeviceIdleIndex)) != 0;
                        boolean requiresBatteryNotLow = ((int) statement.getLong(requiresBatteryNotLowIndex)) != 0;
                        boolean requiresStorageNotLow = ((int) statement.getLong(requiresStorageNotLowIndex)) != 0;
                        long triggerContentUpdateDelay = statement.getLong(triggerContentUpdateDelayIndex);
                        long triggerMaxContentDelay = statement.getLong(triggerMaxContentDelayIndex);
                        // The blob columns are decoded into objects before the constraints are
                        // assembled.
                        LinkedHashSet contentUriTriggers = tk2.a(statement.getBlob(contentUriTriggersIndex));
                        // Nine values read from this row are bundled here and passed below as one
                        // argument.
                        ms constraints = new ms(requiredNetworkRequest, requiredNetworkType, requiresCharging, requiresDeviceIdle, requiresBatteryNotLow, requiresStorageNotLow, triggerContentUpdateDelay, triggerMaxContentDelay, contentUriTriggers);
                        // All 25 values are passed by position. Many neighbouring parameters share
                        // the type long or int, so swapping two of them still compiles and
                        // silently mixes up fields.
                        eo2 workSpec = new eo2(id, state, workerClassName, inputMergerClassName, input, output, initialDelay, intervalDuration, flexDuration, constraints, runAttemptCount, backoffPolicy, backoffDelayDuration, lastEnqueueTime, minimumRetentionDuration, scheduleRequestedAt, runInForeground, outOfQuotaPolicy, periodCount, generation, nextScheduleTimeOverride, nextScheduleTimeOverrideGeneration, stopReason, traceTag, backoffOnSystemInterruptions);
                        workSpecs.add(workSpec);
                    }
                    // Returning here still runs the finally, so the statement is closed only after
                    // the list is complete.
                    return workSpecs;
                } finally {
                    statement.close();
                }
            }
        }
    }
}
