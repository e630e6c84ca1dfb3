package unnamed;

import java.util.ArrayList;
import java.util.LinkedHashSet;

/**
 * Runs one of several actions chosen by queryKind, all driven by the same long argument. Kinds 3
 * to 13 and the default each prepare one SQL statement on the connection passed in, and always
 * close it before returning.
 */
public final class QueryFunction implements dg0 {
    public final int queryKind;
    public final long argument;

    public QueryFunction(int queryKind, long argument) {
        this.queryKind = queryKind;
        this.argument = argument;
    }

    /**
     * The type of obj depends on queryKind. Kinds 1, 2, 6, 7, 9 and 12 produce no value and return
     * unit. Kinds 5, 10 and 13 return null when no row matches.
     */
    @Override
    public final Object k(Object obj) {
        ReminderOccurrenceEntity occurrence;
        int kind = this.queryKind;
        xh2 unit = xh2.a;
        // Stays null unless kind 13 finds a non-NULL daysOfWeekMask column.
        Integer daysOfWeekMask = null;
        // Holds the result for kinds 1, 5 and 13. Starting at null is what makes those lookups
        // return null on a miss.
        Object habitRow = null;
        // Depending on the kind, this is a row id, a habit id, a lower time bound, or the value
        // passed to a callback.
        long key = this.argument;
        switch (kind) {
            case 0: {
                aj scope = (aj) obj;
                // Two 32-bit values packed into one long. The upper half holds the float bits of
                // the width.
                long size = scope.d.d();
                // A width of 200f stored in the upper 32 bits gives halfWidth = 100f.
                float halfWidth = Float.intBitsToFloat((int) (size >> 32)) / 2;
                m6 shape = tn2.o(scope, halfWidth);
                lg drawer = new lg(5, key);
                o5 drawBlock = new o5(halfWidth, shape, drawer);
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
                        continuation.h(habitRow);
                    }
                }
                break;
            }
            case 2: {
                mx1 receiver = (mx1) obj;
                qw1 anchor = qw1.Middle;
                jk0 handle = jk0.Cursor;
                receiver.a(sw1.a, new rw1(handle, key, anchor, true));
                break;
            }
            case 3: {
                lr1 connection = (lr1) obj;
                // Throws NullPointerException on a null connection before any statement is
                // prepared.
                connection.getClass();
                nr1 statement = connection.C("SELECT * FROM entries WHERE habitId = ?");
                try {
                    // Binds the key to the single placeholder. Placeholder indexes start at 1.
                    statement.c(1, key);
                    // Column indexes are resolved by name once, before the row loop, so the column
                    // order of SELECT * does not matter.
                    int idIndex = n50.o(statement, "id");
                    int habitIdIndex = n50.o(statement, "habitId");
                    int dateIndex = n50.o(statement, "date");
                    int slotIdIndex = n50.o(statement, "slotId");
                    int statusIndex = n50.o(statement, "status");
                    int valueIndex = n50.o(statement, "value");
                    int answeredAtIndex = n50.o(statement, "answeredAt");
                    int sourceIndex = n50.o(statement, "source");
                    ArrayList entries = new ArrayList();
                    while (statement.y()) {
                        long id = statement.getLong(idIndex);
                        long habitId = statement.getLong(habitIdIndex);
                        String date = statement.h(dateIndex);
                        long slotId = statement.getLong(slotIdIndex);
                        String status = statement.h(statusIndex);
                        // value is the only nullable column here and maps to a null Integer. The
                        // int cast keeps only the low 32 bits of the stored long.
                        Integer entryValue = statement.isNull(valueIndex) ? null : Integer.valueOf((int) statement.getLong(valueIndex));
                        String answeredAt = statement.h(answeredAtIndex);
                        String source = statement.h(sourceIndex);
                        entries.add(new ReminderEntity(id, habitId, date, slotId, status, entryValue, answeredAt, source));
                    }
                    // With no matching rows, this returns an empty list, never null.
                    return entries;
                } finally {
                    // Runs on every exit, including the return above and any exception from
                    // binding or reading.
                    statement.close();
                }
            }
            // Same query and row mapping as kind 3, so any column change has to be made in both.
            case 4: {
                lr1 connection = (lr1) obj;
                connection.getClass();
                nr1 statement = connection.C("SELECT * FROM entries WHERE habitId = ?");
                try {
                    statement.c(1, key);
                    int idIndex = n50.o(statement, "id");
                    int habitIdIndex = n50.o(statement, "habitId");
                    int dateIndex = n50.o(statement, "date");
                    int slotIdIndex = n50.o(statement, "slotId");
                    int statusIndex = n50.o(statement, "status");
                    int valueIndex = n50.o(statement, "value");
                    int answeredAtIndex = n50.o(statement, "answeredAt");
                    int sourceIndex = n50.o(statement, "source");
                    ArrayList entries = new ArrayList();
                    while (statement.y()) {
                        long id = statement.getLong(idIndex);
                        long habitId = statement.getLong(habitIdIndex);
                        String date = statement.h(dateIndex);
                        long slotId = statement.getLong(slotIdIndex);
                        String status = statement.h(statusIndex);
                        Integer entryValue = statement.isNull(valueIndex) ? null : Integer.valueOf((int) statement.getLong(valueIndex));
                        String answeredAt = statement.h(answeredAtIndex);
                        String source = statement.h(sourceIndex);
                        entries.add(new ReminderEntity(id, habitId, date, slotId, status, entryValue, answeredAt, source));
                    }
                    return entries;
                } finally {
                    statement.close();
                }
            }
            case 5: {
                lr1 connection = (lr1) obj;
                connection.getClass();
                nr1 statement = connection.C("SELECT * FROM habits WHERE id = ?");
                try {
                    statement.c(1, key);
                    int idIndex = n50.o(statement, "id");
                    int nameIndex = n50.o(statement, "name");
                    int colorArgbIndex = n50.o(statement, "colorArgb");
                    int notesIndex = n50.o(statement, "notes");
                    int archivedIndex = n50.o(statement, "archived");
                    int archivedAtIndex = n50.o(statement, "archivedAt");
                    int createdAtIndex = n50.o(statement, "createdAt");
                    // Only the first row is read. If there is none, habitRow stays null and null
                    // is returned.
                    if (statement.y()) {
                        long id = statement.getLong(idIndex);
                        String name = statement.h(nameIndex);
                        int colorArgb = (int) statement.getLong(colorArgbIndex);
                        String notes = statement.isNull(notesIndex) ? null : statement.h(notesIndex);
                        // The flag is stored as an integer, and any nonzero value reads as true.
                        boolean archived = ((int) statement.getLong(archivedIndex)) != 0;
                        String archivedAt = statement.isNull(archivedAtIndex) ? null : statement.h(archivedAtIndex);
                        habitRow = new HabitEntity(id, name, colorArgb, notes, archived, archivedAt, statement.h(createdAtIndex));
                    }
                    return habitRow;
                } finally {
                    statement.close();
                }
            }
            case 6: {
                lr1 connection = (lr1) obj;
                connection.getClass();
                nr1 statement = connection.C("DELETE FROM habits WHERE id = ?");
                try {
                    statement.c(1, key);
                    // A single step executes the delete. Its result is ignored, so an id with no
                    // row is not an error.
                    statement.y();
                    // break inside try still runs finally, then the method falls through and
                    // returns unit.
                    break;
                } finally {
                    statement.close();
                }
            }
            case 7: {
                lr1 connection = (lr1) obj;
                connection.getClass();
                // Removes every occurrence of the habit in one statement.
                nr1 statement = connection.C("DELETE FROM reminder_occurrences WHERE habitId = ?");
                try {
                    statement.c(1, key);
                    statement.y();
                    break;
                } finally {
                    statement.close();
                }
            }
            case 8: {
                lr1 connection = (lr1) obj;
                connection.getClass();
                nr1 statement = connection.C("SELECT * FROM reminder_occurrences WHERE habitId = ?");
                try {
                    statement.c(1, key);
                    int idIndex = n50.o(statement, "id");
                    int habitIdIndex = n50.o(statement, "habitId");
                    int slotIdIndex = n50.o(statement, "slotId");
                    int scheduledDateIndex = n50.o(statement, "scheduledDate");
                    int scheduledAtIndex = n50.o(statement, "scheduledAtEpochMs");
                    int stateIndex = n50.o(statement, "state");
                    int exactIndex = n50.o(statement, "exact");
                    int snoozeUntilIndex = n50.o(statement, "snoozeUntilEpochMs");
                    int snoozeCountIndex = n50.o(statement, "snoozeCount");
                    int notifiedAtIndex = n50.o(statement, "notifiedAtEpochMs");
                    int resolveDeadlineIndex = n50.o(statement, "resolveDeadlineMs");
                    ArrayList occurrences = new ArrayList();
                    // Rows come back in whatever order the database returns them, since the query
                    // has no ORDER BY.
                    while (statement.y()) {
                        long id = statement.getLong(idIndex);
                        long habitId = statement.getLong(habitIdIndex);
                        long slotId = statement.getLong(slotIdIndex);
                        String scheduledDate = statement.h(scheduledDateIndex);
                        long scheduledAt = statement.getLong(scheduledAtIndex);
                        String state = statement.h(stateIndex);
                        boolean exact = ((int) statement.getLong(exactIndex)) != 0;
                        // snoozeUntil and notifiedAt are nullable. resolveDeadline is read without
                        // a null check.
                        Long snoozeUntil = statement.isNull(snoozeUntilIndex) ? null : Long.valueOf(statement.getLong(snoozeUntilIndex));
                        int snoozeCount = (int) statement.getLong(snoozeCountIndex);
                        Long notifiedAt = statement.isNull(notifiedAtIndex) ? null : Long.valueOf(statement.getLong(notifiedAtIndex));
                        long resolveDeadline = statement.getLong(resolveDeadlineIndex);
                        occurrences.add(new ReminderOccurrenceEntity(id, habitId, slotId, scheduledDate, scheduledAt, state, exact, snoozeUntil, snoozeCount, notifiedAt, resolveDeadline));
                    }
                    return occurrences;
                } finally {
                    statement.close();
                }
            }
            case 9: {
                lr1 connection = (lr1) obj;
                connection.getClass();
                nr1 statement = connection.C("DELETE FROM reminder_occurrences WHERE id = ?");
                try {
                    statement.c(1, key);
                    statement.y();
                    break;
                } finally {
                    statement.close();
                }
            }
            case 10: {
                lr1 connection = (lr1) obj;
                connection.getClass();
                nr1 statement = connection.C("SELECT * FROM reminder_occurrences WHERE id = ?");
                try {
                    statement.c(1, key);
                    int idIndex = n50.o(statement, "id");
                    int habitIdIndex = n50.o(statement, "habitId");
                    int slotIdIndex = n50.o(statement, "slotId");
                    int scheduledDateIndex = n50.o(statement, "scheduledDate");
                    int scheduledAtIndex = n50.o(statement, "scheduledAtEpochMs");
                    int stateIndex = n50.o(statement, "state");
                    int exactIndex = n50.o(statement, "exact");
                    int snoozeUntilIndex = n50.o(statement, "snoozeUntilEpochMs");
                    int snoozeCountIndex = n50.o(statement, "snoozeCount");
                    int notifiedAtIndex = n50.o(statement, "notifiedAtEpochMs");
                    int resolveDeadlineIndex = n50.o(statement, "resolveDeadlineMs");
                    // Only the first matching row is mapped.
                    if (statement.y()) {
                        long id = statement.getLong(idIndex);
                        long habitId = statement.getLong(habitIdIndex);
                        long slotId = statement.getLong(slotIdIndex);
                        String scheduledDate = statement.h(scheduledDateIndex);
                        long scheduledAt = statement.getLong(scheduledAtIndex);
                        String state = statement.h(stateIndex);
                        boolean exact = ((int) statement.getLong(exactIndex)) != 0;
                        Long snoozeUntil = statement.isNull(snoozeUntilIndex) ? null : Long.valueOf(statement.getLong(snoozeUntilIndex));
                        int snoozeCount = (int) statement.getLong(snoozeCountIndex);
                        Long notifiedAt = statement.isNull(notifiedAtIndex) ? null : Long.valueOf(statement.getLong(notifiedAtIndex));
                        long resolveDeadline = statement.getLong(resolveDeadlineIndex);
                        occurrence = new ReminderOccurrenceEntity(id, habitId, slotId, scheduledDate, scheduledAt, state, exact, snoozeUntil, snoozeCount, notifiedAt, resolveDeadline);
                    } else {
                        // A missing id yields null rather than an exception.
                        occurrence = null;
                    }
                    return occurrence;
                } finally {
                    statement.close();
                }
            }
            case 11: {
                lr1 connection = (lr1) obj;
                connection.getClass();
                nr1 statement = connection.C("SELECT * FROM reminder_slots WHERE habitId = ?");
                try {
                    statement.c(1, key);
                    int idIndex = n50.o(statement, "id");
                    int habitIdIndex = n50.o(statement, "habitId");
                    int minuteOfDayIndex = n50.o(statement, "minuteOfDay");
                    int enabledIndex = n50.o(statement, "enabled");
                    ArrayList slots = new ArrayList();
                    while (statement.y()) {
                        long id = statement.getLong(idIndex);
                        long habitId = statement.getLong(habitIdIndex);
                        int minuteOfDay = (int) statement.getLong(minuteOfDayIndex);
                        boolean enabled = ((int) statement.getLong(enabledIndex)) != 0;
                        // Each reminder_slots row becomes a LogEntity. minuteOfDay is truncated to
                        // int.
                        slots.add(new LogEntity(id, habitId, minuteOfDay, enabled));
                    }
                    return slots;
                } finally {
                    statement.close();
                }
            }
            case 12: {
                lr1 connection = (lr1) obj;
                connection.getClass();
                nr1 statement = connection.C("DELETE FROM reminder_slots WHERE id = ?");
                try {
                    statement.c(1, key);
                    statement.y();
                    break;
                } finally {
                    statement.close();
                }
            }
            case 13: {
                lr1 connection = (lr1) obj;
                connection.getClass();
                nr1 statement = connection.C("SELECT * FROM schedules WHERE habitId = ?");
                try {
                    statement.c(1, key);
                    int habitIdIndex = n50.o(statement, "habitId");
                    int kindIndex = n50.o(statement, "kind");
                    int timesPerWeekIndex = n50.o(statement, "timesPerWeek");
                    int dayOfWeekIndex = n50.o(statement, "dayOfWeek");
                    int dayOfMonthIndex = n50.o(statement, "dayOfMonth");
                    int intervalDaysIndex = n50.o(statement, "intervalDays");
                    int anchorDateIndex = n50.o(statement, "anchorDate");
                    int weekStartIndex = n50.o(statement, "weekStart");
                    int daysOfWeekMaskIndex = n50.o(statement, "daysOfWeekMask");
                    // At most one schedule row is read per habit, and any further rows are
                    // ignored.
                    if (statement.y()) {
                        long habitId = statement.getLong(habitIdIndex);
                        String scheduleKind = statement.h(kindIndex);
                        Integer timesPerWeek = statement.isNull(timesPerWeekIndex) ? null : Integer.valueOf((int) statement.getLong(timesPerWeekIndex));
                        Integer dayOfWeek = statement.isNull(dayOfWeekIndex) ? null : Integer.valueOf((int) statement.getLong(dayOfWeekIndex));
                        Integer dayOfMonth = statement.isNull(dayOfMonthIndex) ? null : Integer.valueOf((int) statement.getLong(dayOfMonthIndex));
                        Integer intervalDays = statement.isNull(intervalDaysIndex) ? null : Integer.valueOf((int) statement.getLong(intervalDaysIndex));
                        String anchorDate = statement.isNull(anchorDateIndex) ? null : statement.h(anchorDateIndex);
                        // weekStart is read without a NULL check, unlike the optional columns
                        // around it.
                        int weekStart = (int) statement.getLong(weekStartIndex);
                        if (!statement.isNull(daysOfWeekMaskIndex)) {
                            // Left at its null default when the column is NULL.
                            daysOfWeekMask = Integer.valueOf((int) statement.getLong(daysOfWeekMaskIndex));
                        }
                        habitRow = new HabitRow(habitId, scheduleKind, timesPerWeek, dayOfWeek, dayOfMonth, intervalDays, anchorDate, weekStart, daysOfWeekMask);
                    }
                    return habitRow;
                } finally {
                    statement.close();
                }
            }
            // Every queryKind outside 0 to 13, negatives included, runs this query.
            default: {
                lr1 connection = (lr1) obj;
                connection.getClass();
                // key is an inclusive lower bound on last_enqueue_time. The newest rows come
                // first.
                nr1 statement = connection.C("SELECT * FROM workspec WHERE last_enqueue_time >= ? AND state IN (2, 3, 5) ORDER BY last_enqueue_time DESC");
                try {
                    statement.c(1, key);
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
                    ArrayList workSpecs = new ArrayList();
                    while (statement.y()) {
                        String id = statement.h(idIndex);
                        // State, backoff policy, quota policy and network type are stored as ints
                        // and decoded by the tk2 helpers.
                        qn2 state = tk2.g((int) statement.getLong(stateIndex));
                        String workerClassName = statement.h(workerClassNameIndex);
                        String inputMergerClassName = statement.h(inputMergerClassNameIndex);
                        byte[] inputBlob = statement.getBlob(inputIndex);
                        nw sharedData = nw.b;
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
                        boolean runInForeground = ((int) statement.getLong(runInForegroundIndex)) != 0;
                        bd1 outOfQuotaPolicy = tk2.f((int) statement.getLong(outOfQuotaPolicyIndex));
                        int periodCount = (int) statement.getLong(periodCountIndex);
                        int generation = (int) statement.getLong(generationIndex);
                        long nextScheduleTimeOverride = statement.getLong(nextScheduleTimeOverrideIndex);
                        int nextScheduleTimeOverrideGeneration = (int) statement.getLong(nextScheduleTimeOverrideGenerationIndex);
                        int stopReason = (int) statement.getLong(stopReasonIndex);
                        String traceTag = statement.isNull(traceTagIndex) ? null : statement.h(traceTagIndex);
                        Integer backoffOnSystemInterruptionsValue = statement.isNull(backoffOnSystemInterruptionsIndex) ? null : Integer.valueOf((int) statement.getLong(backoffOnSystemInterruptionsIndex));
                        // Three-valued: NULL stays null, 0 is false, and any other value is true.
                        Boolean backoffOnSystemInterruptions = backoffOnSystemInterruptionsValue != null ? Boolean.valueOf(backoffOnSystemInterruptionsValue.intValue() != 0) : null;
                        o71 requiredNetworkType = tk2.e((int) statement.getLong(requiredNetworkTypeIndex));
                        m71 requiredNetworkRequest = tk2.k(statement.getBlob(requiredNetworkRequestIndex));
                        boolean requiresCharging = ((int) statement.getLong(requiresChargingIndex)) != 0;
                        boolean requiresDeviceIdle = ((int) statement.getLong(requiresDeviceIdleIndex)) != 0;
                        boolean requiresBatteryNotLow = ((int) statement.getLong(requiresBatteryNotLowIndex)) != 0;
                        boolean requiresStorageNotLow = ((int) statement.getLong(requiresStorageNotLowIndex)) != 0;
                        long triggerContentUpdateDelay = statement.getLong(triggerContentUpdateDelayIndex);
                        long triggerMaxContentDelay = statement.getLong(triggerMaxContentDelayIndex);
                        // The blob columns are decoded into objects before the constraints are
                        // assembled.
                        LinkedHashSet contentUriTriggers = tk2.a(statement.getBlob(contentUriTriggersIndex));
                        ms constraints = new ms(requiredNetworkRequest, requiredNetworkType, requiresCharging, requiresDeviceIdle, requiresBatteryNotLow, requiresStorageNotLow, triggerContentUpdateDelay, triggerMaxContentDelay, contentUriTriggers);
                        eo2 workSpec = new eo2(id, state, workerClassName, inputMergerClassName, input, output, initialDelay, intervalDuration, flexDuration, constraints, runAttemptCount, backoffPolicy, backoffDelayDuration, lastEnqueueTime, minimumRetentionDuration, scheduleRequestedAt, runInForeground, outOfQuotaPolicy, periodCount, generation, nextScheduleTimeOverride, nextScheduleTimeOverrideGeneration, stopReason, traceTag, backoffOnSystemInterruptions);
                        workSpecs.add(workSpec);
                    }
                    return workSpecs;
                } finally {
                    statement.close();
                }
            }
        }
        // Reached only by kinds that break out of the switch, never by the ones that return rows.
        return unit;
    }
}
