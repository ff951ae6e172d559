/*
 * Schedules tasks with AlarmManager wake-up alarms instead of the job scheduler. So only timing is
 * a supported constraint, and alarms do not survive a reboot, which isPersistent reports as false.
 * Each alarm is keyed by task tag through a pending intent built for AlarmReceiver, and cancelling
 * rebuilds that same intent to clear it. Normal runs take their delay from the backoff calculator,
 * and retries take it from the task's backoff policy and failure count. On boot, overdue tasks run
 * at once through the broker enqueuer; on app restart, each task goes through onTaskComplete with
 * a RETRY action.
 */
package com.peltara.acron.scheduler.internal;

import app.broadcast2.BroadcastIntentFactory;

import android.app.AlarmManager;
import android.app.job.JobInfo;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import scheduler.api.RetryResult;

import com.peltara.shaded.slf4j.Logger;

import app.notification3.PendingIntentFactory;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import com.peltara.shaded.slf4j.LoggerFactory;

import org.apache.commons.lang3.StringUtils;

import scheduling.BackoffCalculator;
import app.task2.Task2;
import app.task2.TaskInfo;
import time.TimeProvider;

public final class LookoutSchedulerDelegate implements SchedulerDelegate {

    public static final Map<JobConstraint, Boolean> supportedConstraints;
    public static final Class<? extends BroadcastReceiver> alarmReceiverClass;

    static {

        final Map<JobConstraint, Boolean> tempMap = new HashMap<>();

        tempMap.put(JobConstraint.TIMING, true);
        tempMap.put(JobConstraint.CHARGING, false);
        tempMap.put(JobConstraint.BATTERY_STATUS, false);
        tempMap.put(JobConstraint.DEVICE_IDLE, false);
        tempMap.put(JobConstraint.NETWORK_TYPE, false);

        supportedConstraints = Collections.unmodifiableMap(tempMap);

        alarmReceiverClass = AlarmReceiver.class;
    }

    public final Context                                context;
    public final TimeProvider timeProvider;
    public final BroadcastIntentFactory   alarmHelper;
    public final BackoffCalculator             backoffCalculator;
    public final Logger                                 logger;

    public final com.google.android.gms.iid.b_2                   idProvider;
    public final PostExecutionAction.PostExecutionActionFactory postExecutionActionFactory;
    public final SchedulerBrokerEnqueuer        jobIntentEnqueuer;

    /**
     * The constructor builds all of its collaborators itself instead of receiving them. The intent
     * factory gets the same context that later AlarmManager lookups read back through
     * alarmHelper.context.
     */
    public LookoutSchedulerDelegate(final Context context) {
        final TimeProvider timeProvider = new TimeProvider(0);
        final PendingIntentFactory pendingIntentFactory = new PendingIntentFactory(context);
        final BroadcastIntentFactory eventIntentFactory = new BroadcastIntentFactory();
        eventIntentFactory.logger = LoggerFactory.getLogger(BroadcastIntentFactory.class.getName());
        eventIntentFactory.context = context;
        eventIntentFactory.pendingIntentFactory = pendingIntentFactory;
        final BackoffCalculator backoffCalculator = new BackoffCalculator(new TimeProvider(0));
        final com.google.android.gms.iid.b_2 idProvider = new com.google.android.gms.iid.b_2(0);
        final PostExecutionAction.PostExecutionActionFactory postExecutionActionFactory =
                new PostExecutionAction.PostExecutionActionFactory();
        final SchedulerBrokerEnqueuer jobIntentEnqueuer = new SchedulerBrokerEnqueuer();

        this.logger = LoggerFactory.getLogger(LookoutSchedulerDelegate.class.getName());
        this.context = context;
        this.timeProvider = timeProvider;
        this.alarmHelper = eventIntentFactory;
        this.backoffCalculator = backoffCalculator;
        this.idProvider = idProvider;
        this.postExecutionActionFactory = postExecutionActionFactory;
        this.jobIntentEnqueuer = jobIntentEnqueuer;
    }

    @Override
    public final boolean schedule(final TaskStatus task) {
        final TaskInfo taskInfo = task.getTaskInfo();

        //ignore failure count.
        long delayMillis = backoffCalculator.delayUntilNextRun(taskInfo, task.getLastExecutedAt());

        final boolean result = scheduleAlarm(delayMillis, taskInfo.tag);
        return result;
    }

    @Override
    public final Map<JobConstraint, Boolean> getSupportedConstraints() {
        return LookoutSchedulerDelegate.supportedConstraints;
    }

    @Override
    public final void onBootComplete(final ArrayList<TaskStatus> tasks) {

        final String message = "LookoutSchedulerDelegate onBootComplete " +
                tasks.size() + " persisted task(s)";
        logger.info(message);

        for (final TaskStatus task : tasks) {
            if (task == null) {
                continue;
            }

            final TaskInfo taskInfo = task.getTaskInfo();

            // getLastExecutedAt is dereferenced directly, so every persisted status reaching boot
            // handling needs a non-null last-run date.
            final long fireInMillis = backoffCalculator.millisUntilDue(
                    taskInfo,
                    task.getLastExecutedAt().getTime());

            //if it is already past due execute.
            if (fireInMillis <= 0) {
                // An overdue task is not given an alarm. An execute intent carrying the task id
                // under TASK_ID goes to the broker enqueuer instead.
                final Intent intent = new Intent("com.peltara.acron.scheduler.internal.action.EXECUTE_TASK");
                intent.putExtra("TASK_ID", taskInfo.id);
                jobIntentEnqueuer.enqueue(context, intent);
            } else {
                //ignore failure count.
                long delayMillis = backoffCalculator.delayUntilNextRun(taskInfo, task.getLastExecutedAt());
                // The result is ignored; a non-positive delay here quietly sets no alarm.
                scheduleAlarm(delayMillis, taskInfo.tag);
            }
        }
    }

    @Override
    public final boolean isPersistent() {
        // Alarms are lost on reboot, which is why onBootComplete re-arms them.
        return false;
    }

    public final boolean scheduleAlarm(long delayMillis, final String taskTag) {
        // Non-positive delays are refused instead of firing at once. onTaskComplete relies on
        // this, using 0 to mean no alarm.
        if (delayMillis <= 0) {
            return false;
        }

        long currentMillis = System.currentTimeMillis();
        // RTC_WAKEUP uses wall-clock time, which is why the trigger is System.currentTimeMillis
        // plus the delay, and it wakes the device. AlarmManager.set replaces an earlier alarm with
        // an equal pending intent.
        long triggerAtMillis = currentMillis + delayMillis;
        final AlarmManager alarmManager =
                (AlarmManager) ((Context) alarmHelper.context).getSystemService(Context.ALARM_SERVICE);
        alarmManager.set(AlarmManager.RTC_WAKEUP, triggerAtMillis,
                alarmHelper.createPendingIntent(alarmReceiverClass, taskTag));

        return true;
    }

    @Override
    public final PostExecutionAction onTaskComplete(final TaskStatus task,
                                              final PostExecutionAction postExecutionAction) {
        long delayMillis = 0;
        final TaskInfo taskInfo = task.getTaskInfo();

        // Retry delay: exponential is initial × 2^(failures−1), computed in float by scalb, and
        // linear is failures × initial. Example: 30000 ms and 3 failures give 120000 exponential
        // or 90000 linear. With 0 failures, exponential gives half the initial delay and linear
        // gives 0, which sets no alarm. The result is capped at Task2.DEFAULT_DEADLINE_MILLIS.
        if (postExecutionAction.shouldScheduleRetry) {
            boolean isExponential = taskInfo.backoffPolicy == JobInfo.BACKOFF_POLICY_EXPONENTIAL;
            int failureCount = task.getFailureCount();
            long initialBackoffMillis = taskInfo.initialBackoffMillis;

            delayMillis = isExponential
                    ? (long) Math.scalb(initialBackoffMillis, failureCount - 1)
                    : failureCount * initialBackoffMillis;

            delayMillis = Math.min(delayMillis, Task2.DEFAULT_DEADLINE_MILLIS);
        } else if (!postExecutionAction.shouldRemove && taskInfo.periodic) {
            delayMillis = backoffCalculator.delayUntilNextRun(taskInfo, task.getLastExecutedAt());
        }

        scheduleAlarm(delayMillis, taskInfo.tag);

        // The action is returned unchanged; this delegate only arms alarms.
        return postExecutionAction;
    }

    @Override
    public final void onTaskExpired(long taskId, String taskTag) {
        // Expiry reports nothing further here; it only clears the tag's alarm.
        cancel(taskId, taskTag);
    }

    @Override
    public final void onAppRestart(final ArrayList<TaskStatus> tasks) {

        for (TaskStatus taskStatus : tasks) {
            // Null statuses and statuses without task info are logged and skipped.
            if (taskStatus == null || taskStatus.getTaskInfo() == null) {
                final String message = "Invalid task status in onAppRestart " + taskStatus;
                logger.warn(message);
            } else {
                // The factory builds the action from the task and RETRY, so onTaskComplete picks
                // either a retry delay or the next periodic run.
                onTaskComplete(taskStatus,
                               PostExecutionAction.PostExecutionActionFactory.create(
                                       taskStatus.getTaskInfo(), RetryResult.RETRY));
            }
        }
    }

    @Override
    public final Set<Long> getPendingTaskIds() {
        // AlarmManager offers no way to list alarms, so no pending ids are reported.
        return Collections.emptySet();
    }

    @Override
    public final void dump() {
    }

    @Override
    public final void cancel(long taskId, String taskTag) {
        // A null or empty tag cancels nothing, since alarms are keyed by tag; the id is not used.
        if (!StringUtils.isEmpty(taskTag)) {
            final AlarmManager alarmManager =
                    (AlarmManager) ((Context) alarmHelper.context).getSystemService(Context.ALARM_SERVICE);
            alarmManager.cancel(alarmHelper.createPendingIntent(alarmReceiverClass, taskTag));
        }
    }

    @Override
    public final void cancelTasks(final ArrayList<Task2> tasks) {
        for (final Task2 task : tasks) {
            // Unlike cancel, this loop neither skips null entries nor checks for an empty tag.
            final String taskTag = task.getTag();
            final String message = "Scheduler: canceling alarm " + taskTag;
            logger.info(message);

            final AlarmManager alarmManager =
                    (AlarmManager) ((Context) alarmHelper.context).getSystemService(Context.ALARM_SERVICE);
            alarmManager.cancel(alarmHelper.createPendingIntent(alarmReceiverClass, taskTag));
        }
    }
}
