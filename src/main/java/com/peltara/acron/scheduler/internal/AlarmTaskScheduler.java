/*
 * Schedules persisted tasks with the Android AlarmManager, keying each alarm by the task's tag and
 * firing a pending intent for RECEIVER_CLASS at wall-clock now plus a delay. Delays for normal and
 * periodic runs come from backoffCalculator, while retry delays come from the task's own backoff
 * settings. onBootComplete either launches due tasks at once through taskExecutor or sets alarms
 * for them, and onAppRestart and handlePostExecution choose the next delay. scheduleAlarm sets
 * alarms, while cancelTasks and cancelAlarm cancel them by rebuilding the same pending intent.
 */
package com.peltara.acron.scheduler.internal;

import android.app.AlarmManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import alarms.UrlRequest;

import app.jobs.TaskInfo;
import app.jobs.TaskRequest;
import app.scheduler2.ActiveThreatCursor;
import app.scheduler2.DatabaseHelper;
import app.scheduler2.TaskExecutionLauncher;
import app.scheduler2.TaskStatusRecord;

import backoff.BackoffPolicy;

import com.peltara.shaded.slf4j.Logger;

import db.ServiceLocator;

import com.peltara.shaded.slf4j.LoggerFactory;

import results.RuleResult;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang3.StringUtils;

public final class AlarmTaskScheduler implements ActiveThreatCursor {

    /**
     * Passed to every createPendingIntent call, so scheduling and cancelling build the pending
     * intent from the same receiver class and key.
     */
    public static final Class<? extends BroadcastReceiver> RECEIVER_CLASS = AlarmReceiver.class;

    /**
     * Only TIMING is on; charging, battery, idle and network default to off. The map is
     * unmodifiable, so getConstraintDefaults can hand out this one shared instance without callers
     * changing it.
     */
    public static final Map<DatabaseHelper, Boolean> DEFAULT_CONSTRAINTS;
    static {
        Map<DatabaseHelper, Boolean> defaultConstraints = new HashMap<>();
        defaultConstraints.put(DatabaseHelper.TIMING, true);
        defaultConstraints.put(DatabaseHelper.CHARGING, false);
        defaultConstraints.put(DatabaseHelper.BATTERY_STATUS, false);
        defaultConstraints.put(DatabaseHelper.DEVICE_IDLE, false);
        defaultConstraints.put(DatabaseHelper.NETWORK_TYPE, false);
        DEFAULT_CONSTRAINTS = Collections.unmodifiableMap(defaultConstraints);
    }

    public final Context context;
    public final ServiceLocator timeSource;
    public final UrlRequest alarmHelper;
    public final BackoffPolicy backoffCalculator;
    public final ServiceLocator delayPolicy;
    public final PostExecutionAction.Factory resultFactory;
    public final Logger logger;
    public final TaskExecutionLauncher taskExecutor;

    /** Construct an instance scheduling tasks through the alarm manager.
     *
     * @param context The caller's context.
     */
    public AlarmTaskScheduler(Context context) {
        this.timeSource = new ServiceLocator();
        this.alarmHelper = new UrlRequest(context);
        this.backoffCalculator = new BackoffPolicy(new ServiceLocator());
        this.delayPolicy = new ServiceLocator(0);
        this.resultFactory = new PostExecutionAction.Factory();
        this.taskExecutor = new TaskExecutionLauncher();
        this.logger = LoggerFactory.getLogger(AlarmTaskScheduler.class.getName());
        this.context = context;
    }

    @Override
    public final boolean isAsync() {
        return false;
    }

    @Override
    public final void onBootComplete(ArrayList statuses) {
        logger.info("LookoutSchedulerDelegate onBootComplete " + statuses.size() + " persisted task(s)");
        // The raw list is cast per element: null entries pass the cast and are skipped below,
        // while a non-null element of another type throws ClassCastException.
        for(TaskStatusRecord status : (ArrayList<TaskStatusRecord>) statuses) {
            if(status == null) {continue;}
            TaskInfo taskInfo = status.getTaskInfo();

            // The time left until the next run is measured from the last execution time in
            // milliseconds; zero or below means the task is already due.
            long remaining = backoffCalculator.computeRemaining(taskInfo,
                                                                status.getLastExecutedAt().getTime());
            if (remaining <= 0) {
                // Already due: run it right away
                Intent intent = new Intent("com.peltara.acron.scheduler.internal.action.EXECUTE_TASK");
                // The execute intent names the task by its numeric id, whereas alarms are keyed by
                // its tag.
                intent.putExtra("TASK_ID", taskInfo.id);
                taskExecutor.launch(context, intent);
            } else {
                // If this delay is zero or negative, scheduleAlarm sets nothing, so the task gets
                // no alarm.
                long delay = backoffCalculator.computeDelay(taskInfo, status.getLastExecutedAt());
                scheduleAlarm(delay, taskInfo.tag);
            }
        }
    }

    @Override
    public final boolean reschedule(TaskStatusRecord status) {
        TaskInfo taskInfo = status.getTaskInfo();

        long delay = backoffCalculator.computeDelay(taskInfo, status.getLastExecutedAt());
        // Returns false when the computed delay is not positive, because scheduleAlarm then sets
        // no alarm.
        return scheduleAlarm(delay, taskInfo.tag);
    }

    @Override
    public final void onAppRestart(ArrayList statuses) {
        for(TaskStatusRecord status : (ArrayList<TaskStatusRecord>) statuses) {
            if(status == null || status.getTaskInfo() == null) {
                logger.warn("Invalid task status in onAppRestart " + status);
                continue;
            }

            TaskInfo taskInfo = status.getTaskInfo();
            // Each valid task is treated as if it had just finished with an APP_RESTART result, so
            // restarts reuse the same next-delay rules as a completed run.
            PostExecutionAction execAction =
                PostExecutionAction.Factory.create(taskInfo, RuleResult.APP_RESTART);

            handlePostExecution(status, execAction);
        }
    }

    @Override
    public final Map<DatabaseHelper, Boolean> getConstraintDefaults() {
        return DEFAULT_CONSTRAINTS;
    }

    @Override
    public final void onReset() {
    }

    @Override
    public final void cancelTasks(ArrayList tasks) {
        for(TaskRequest request : (ArrayList<TaskRequest>) tasks) {
            // The request's class name is the alarm key here, and the cancel builds its pending
            // intent from RECEIVER_CLASS and that key, as scheduleAlarm does.
            String taskTag = request.getClassName();
            logger.info("Scheduler: canceling alarm " + taskTag);
            ((AlarmManager) ((Context) alarmHelper.context).getSystemService("alarm"))
                    .cancel(alarmHelper.createPendingIntent(RECEIVER_CLASS, taskTag));
        }
    }

    @Override
    public final Set<Long> getRunningTaskIds() {
        return Collections.emptySet();
    }

    @Override
    public final PostExecutionAction handlePostExecution(TaskStatusRecord status,
                                                         PostExecutionAction result) {
        TaskInfo taskInfo = status.getTaskInfo();

        long nextDelay;
        if (result.mShouldScheduleRetry) {
            // A backoffPolicy of 1 selects exponential growth; any other value grows linearly with
            // the failure count.
            boolean isExponential = taskInfo.backoffPolicy == 1;
            int failureCount = status.getFailureCount();
            long backoff = taskInfo.backoffMs;
            long retryDelay;
            if (isExponential) {
                failureCount--;
                // Math.scalb(b, n) is b times 2 to the n: with backoffMs 1000 and 3 failures the
                // exponent is 2, giving 4000 ms.
                retryDelay = (long) Math.scalb(backoff, failureCount);
            } else {
                // For example, 3 failures with backoffMs 1000 give 3000 ms.
                retryDelay = failureCount * backoff;
            }
            nextDelay = Math.min(retryDelay, TaskRequest.MAX_BACKOFF_MS);
        } else if (!result.mShouldRemove && taskInfo.periodic) {
            nextDelay = backoffCalculator.computeDelay(taskInfo, status.getLastExecutedAt());
        } else {
            // Zero makes scheduleAlarm return without setting an alarm, so removed or one-shot
            // tasks get no further run.
            nextDelay = 0;
        }

        scheduleAlarm(nextDelay, taskInfo.tag);

        return result;
    }

    @Override public final void removeAlarm(long delay, String tag) {
        cancelAlarm(delay, tag);
    }

    @Override
    public final void cancelAlarm(long delay, String alarmKey) {
        // A null or empty key cancels nothing.
        if (!StringUtils.isEmpty(alarmKey)) {
            ((AlarmManager) ((Context) alarmHelper.context).getSystemService("alarm"))
                    .cancel(alarmHelper.createPendingIntent(RECEIVER_CLASS, alarmKey));
        }
    }

    public final boolean scheduleAlarm(long delay, String alarmKey) {
        if (delay <= 0) {
            return false;
        }

        // The trigger is absolute wall-clock time: now 1,000,000 plus delay 60,000 gives
        // 1,060,000. Type 0 is AlarmManager.RTC_WAKEUP, which matches a System.currentTimeMillis
        // value.
        long scheduledAt = System.currentTimeMillis() + delay;
        ((AlarmManager) ((Context) alarmHelper.context).getSystemService("alarm"))
                .set(0, scheduledAt, alarmHelper.createPendingIntent(RECEIVER_CLASS, alarmKey));
        return true;
    }
}
