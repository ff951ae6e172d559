/*
 * Maps scheduler tasks onto the platform JobScheduler, which keeps persisted jobs across reboots
 * itself. That is why the boot and restart hooks do nothing and isPersistent reports true.
 * schedule turns a task's info into a JobInfo whose id is the task id narrowed to int, and cancel,
 * getPendingTaskIds and dump all use that same int job id. Completion and expiry are passed on to
 * the job service's static onTaskComplete, and expiry then also cancels the platform job. The
 * constraint table says which task conditions this delegate can honour.
 */
package com.peltara.acron.scheduler.internal;

import android.annotation.TargetApi;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.text.format.DateUtils;

import com.peltara.shaded.slf4j.Logger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import com.peltara.shaded.slf4j.LoggerFactory;
import app.task2.AutoValueTaskInfo;
import app.task2.Task2;

/**
 * L+ Scheduler delegate. Delegates operations to L+ JobScheduler.
 */
@TargetApi(android.os.Build.VERSION_CODES.LOLLIPOP)
public final class LollipopSchedulerDelegate implements SchedulerDelegate {

    /**
     * Battery status is the one constraint marked false, matching schedule, which sets no battery
     * requirement on the builder.
     */
    public static final Map<JobConstraint, Boolean> supportedConstraints;

    static {

        final Map<JobConstraint, Boolean> constraints = new HashMap<>();

        constraints.put(JobConstraint.TIMING, true);
        constraints.put(JobConstraint.CHARGING, true);
        constraints.put(JobConstraint.BATTERY_STATUS, false);
        constraints.put(JobConstraint.DEVICE_IDLE, true);
        constraints.put(JobConstraint.NETWORK_TYPE, true);

        supportedConstraints = Collections.unmodifiableMap(constraints);
    }

    public final JobScheduler                           jobScheduler;
    public final ComponentName                          serviceComponent;
    public final Logger                                 logger;

    public LollipopSchedulerDelegate(Context context) {

        // The component names the job service class that the platform starts when one of these
        // jobs runs.
        final JobScheduler scheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        final ComponentName serviceComponent = new ComponentName(context, LollipopJobService.class);

        this.logger = LoggerFactory.getLogger(LollipopSchedulerDelegate.class.getName());
        this.jobScheduler = scheduler;
        this.serviceComponent = serviceComponent;

    }

    @Override
    public final boolean schedule(final TaskStatus task) {
        final AutoValueTaskInfo taskInfo = task.getTaskInfo();

        if (taskInfo == null) {
            logger.error("schedule error: taskInfo == null");
            return false;
        }

        // Convert the task info into a JobInfo for the job scheduler
        JobInfo info;
        try {
            // The job id is the task id cast to int, so an id above the int range wraps. For
            // example, 4294967297 becomes 1, and getPendingTaskIds then reports 1, not the
            // original id.
            final JobInfo.Builder builder = new JobInfo.Builder((int) taskInfo.id, serviceComponent);
            if (taskInfo.hasMinLatency) {
                builder.setMinimumLatency(taskInfo.minLatencyMillis);
            }
            if (taskInfo.hasDeadline) {
                builder.setOverrideDeadline(taskInfo.deadlineMillis);
            }
            if (taskInfo.periodic) {
                builder.setPeriodic(taskInfo.intervalMillis);
            }
            if (taskInfo.hasBackoffCriteria) {
                builder.setBackoffCriteria(taskInfo.initialBackoffMillis, taskInfo.backoffPolicy);
            }
            // These four settings are applied on every call, not only when flagged, so the task
            // info's values go straight to the platform.
            builder.setPersisted(taskInfo.persisted);
            builder.setRequiresCharging(taskInfo.requiresCharging);
            builder.setRequiresDeviceIdle(taskInfo.requiresDeviceIdle);
            builder.setRequiredNetworkType(taskInfo.networkType);
            info = builder.build();
        } catch (IllegalArgumentException e) {
            TaskConverter.LOGGER.warn("Failed to convert TaskInfo " + e);
            info = null;
        }

        if (info == null) {
            return false;
        }

        // Any result other than RESULT_SUCCESS counts as failure; the tag is used only in the log
        // line.
        if (jobScheduler.schedule(info) != JobScheduler.RESULT_SUCCESS) {
            logger.error("Failed to schedule a job for Task '{}' with L Scheduler", taskInfo.tag);
            return false;
        }

        return true;
    }

    @Override
    public final Map<JobConstraint, Boolean> getSupportedConstraints() {
        return LollipopSchedulerDelegate.supportedConstraints;
    }

    @Override
    public final void onBootComplete(final ArrayList<TaskStatus> tasks) {
        // NOOP
    }

    @Override
    public final boolean isPersistent() {
        return true;
    }

    @Override
    public final PostExecutionAction onTaskComplete(final TaskStatus taskStatus, final PostExecutionAction postExecutionAction) {
        final AutoValueTaskInfo taskInfo = taskStatus.getTaskInfo();

        if (taskInfo == null) {
            logger.error("LollipopSchedulerDelegate: onTaskComplete null TaskInfo: " + taskStatus
                    + " postExecutionAction " + postExecutionAction);
            // Without task info, the job service is not told, and the given action is returned
            // unchanged.
            return postExecutionAction;
        }
        // The same int narrowing as in schedule. The third argument is true for non-periodic
        // tasks, and the service's returned action replaces the one passed in.
        int jobId = (int) taskInfo.id;
        final PostExecutionAction returnVal = LollipopJobService.onTaskComplete(taskInfo.tag,
                jobId,
                        !taskInfo.periodic,
                postExecutionAction);

        return returnVal;
    }

    @Override
    public final void onTaskExpired(long taskId, String taskTag) {
        // Expiry reports completion with the DEFAULT action (cancel, remove, no retry) and false
        // as the third argument, then cancels the platform job.
        LollipopJobService.onTaskComplete(taskTag, (int) taskId, false, PostExecutionAction.DEFAULT);
        cancel(taskId, taskTag);
    }

    @Override
    public final void onAppRestart(final ArrayList<TaskStatus> tasks) {
        // NOOP
    }

    @Override
    public final Set<Long> getPendingTaskIds() {
        final Set<Long> output = new HashSet<>();
        // Every pending job of this app's scheduler is reported, with ids widened back from int.
        final List<JobInfo> pendingJobs = jobScheduler.getAllPendingJobs();
        for (JobInfo jobInfo : pendingJobs) {
            output.add((long) jobInfo.getId());
        }
        return output;
    }

    @Override
    public final void dump() {
        logger.info("\nDEBUG ******* Android JobScheduler tasks start ******");

        for (final JobInfo jobInfo : jobScheduler.getAllPendingJobs()) {
            // Initial backoff is shown in whole seconds; integer division truncates, so 30500 ms
            // prints as 30.
            logger.info("DEBUG jobInfo "
                                + String.valueOf(jobInfo.getId())
                                + " backoffPolicy "
                                + String.valueOf(jobInfo.getBackoffPolicy())
                                + " init backoff(s) "
                                + String.valueOf(jobInfo.getInitialBackoffMillis() / DateUtils.SECOND_IN_MILLIS)
                                + " persisted? "
                                + String.valueOf(jobInfo.isPersisted()));
        }

        logger.info("DEBUG ******* Android JobScheduler tasks end ******\n");
    }


    @Override
    public final void cancel(long taskId, String taskTag) {
        // The tag is ignored; the job is cancelled by its int id only.
        jobScheduler.cancel((int) taskId);
    }

    @Override
    public final void cancelTasks(final ArrayList<Task2> tasks) {
        for (final Task2 task : tasks) {
            // Null entries are skipped, but a null list throws.
            if (task == null) {
                continue;
            }

            final String taskTag = task.getTag();
            final long taskId = task.getTaskId();
            cancel(taskId, taskTag);
        }
    }
}
