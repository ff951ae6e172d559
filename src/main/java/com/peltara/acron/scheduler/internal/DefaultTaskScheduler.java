/*
 * Implements AcronScheduler by sending synchronous work to the runtime's TaskBroker and
 * asynchronous add and cancel requests to a TaskIntentSender through the held Android Context.
 * Every public method is synchronized on this instance, so calls made through one scheduler run
 * one at a time. Stored task infos are looked up by task id, and statuses are looked up by task id
 * or tag.
 */
package com.peltara.acron.scheduler.internal;

import android.content.Context;

import com.peltara.acron.AcronScheduler;
import com.peltara.acron.task.JobRequest;
import com.peltara.shaded.slf4j.Logger;
import com.peltara.shaded.slf4j.LoggerFactory;

import java.util.Map;

import org.apache.commons.lang3.StringUtils;

/* package private */
class DefaultTaskScheduler implements AcronScheduler {
    final AcronRuntime component;
    final Context context;
    private final Logger logger = LoggerFactory.getLogger(DefaultTaskScheduler.class);
    private final TaskIntentSender delegate;

    DefaultTaskScheduler(AcronRuntime component, Context context, TaskIntentSender delegate) {
        this.component = component;
        this.context = context;
        this.delegate = delegate;
    }

    @Override
    public synchronized boolean schedule(JobRequest jobRequest) {
        // Scheduling happens inline through the broker, and its boolean result is returned
        // unchanged, unlike reschedule, which only sends an add request.
        logger.info("Scheduler: Sync schedule task " + jobRequest.getTaskId());
        TaskBroker broker = component.getBroker();
        return broker.scheduleTask(jobRequest);
    }

    @Override
    public synchronized boolean isScheduled(JobRequest jobRequest) {
        Map<?, ?> taskInfos = component.getBroker().getTaskInfos();
        // The lookup yields null when no task with this id is stored, and that null is handed to
        // areEquivalent as it is.
        JobRequest scheduledTaskInfo = (JobRequest) taskInfos.get(jobRequest.getTaskId());
        return TaskUtils.areEquivalent(jobRequest, scheduledTaskInfo);
    }

    @Override
    public synchronized void cancel(String tag) {
        // StringUtils.isEmpty is true for both null and "", so neither case reaches the intent
        // sender.
        if (StringUtils.isEmpty(tag)) {
            return;
        }

        delegate.sendCancelTask(context, tag);
    }

    @Override
    public synchronized void cancelAll() {
        delegate.sendCancelAll(context);
    }

    @Override
    public synchronized boolean scheduleWithBackoff(JobRequest taskInfo, float backoffFactor) {
        // Only reports timing and schedules nothing: it returns false when no status exists, and
        // otherwise true while the time since the last run is shorter than the delay scaled by the
        // factor.
        TaskStatus taskStatus = component.getBroker().findStatus(taskInfo.getTaskId());

        // For example, a delay of 1000 ms and a factor of 1.5 give a 1500 ms threshold, so a run
        // 1200 ms ago returns true and one 1600 ms ago returns false; Math.abs also counts a
        // last-run time in the future, and the cast drops any fraction.
        return taskStatus != null && Math.abs(System.currentTimeMillis() - taskStatus.getLastExecutedAt().getTime()) < (long) (taskInfo.getDelayMillis() * backoffFactor);
    }

    @Override
    public synchronized boolean isRunning(String tag) {
        Map<?, ?> taskInfos = component.getBroker().getTaskInfos();
        boolean run = taskInfos.containsKey(tag);
        if (run) {
            delegate.sendCancelTask(context, tag);
        }
        return run;
    }

    @Override
    public synchronized long getLastRunTime(String tag) {
        TaskStatus taskStatus = component.getBroker().findStatus(tag);
        // Returns 0 when no status exists, so callers can't tell "never ran" apart from a run at
        // epoch time 0.
        return taskStatus == null ? 0 : taskStatus.getLastExecutedAt().getTime();
    }

    @Override
    public synchronized void removeStatus(String tag){
        component.getBroker().removeStatus(tag);
    }

    @Override
    public synchronized void reschedule(JobRequest info) {
        logger.info("Scheduler: Async schedule task " + info.getTaskId());
        delegate.sendAddTask(context, info);
    }
}
