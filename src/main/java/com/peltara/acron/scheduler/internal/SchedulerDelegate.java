package com.peltara.acron.scheduler.internal;

import java.util.ArrayList;
import java.util.Map;
import java.util.Set;

import scheduling.Dumpable;
import app.task2.Task2;

/**
 * Backend that actually runs tasks. When isPersistent is false, the caller must pass stored tasks
 * to onBootComplete and onAppRestart to re-arm them.
 */
public interface SchedulerDelegate extends Dumpable {

    /**
     * schedule tasks for execution
     * @param task
     * @return true for successful scheduling : false for failure
     */
    boolean schedule(TaskStatus task);

    /**
     *
     * @return a map of constraints that are supported.
     */
    Map<JobConstraint, Boolean> getSupportedConstraints();

    /**
     * Whether the scheduler is persistent or supports persisting jobs across reboots.
     * @return true if the scheduler is itself persistent.
     */
    boolean isPersistent();

    /**
     * when device is booting up
     * @param tasks
     */
    void onBootComplete(ArrayList<TaskStatus> tasks);

    /**
     * on task Completion
     * @param taskStatus
     */
    PostExecutionAction onTaskComplete(TaskStatus taskStatus, PostExecutionAction postExecutionAction);

    /**
     * for task that is beyond deadline.
     *
     * @param taskId long taskId
     * @param taskTag String taskTag
     */
    void onTaskExpired(final long taskId, final String taskTag);

    /**
     * When acron is recreated after app is killed
     * @param tasks
     */
    void onAppRestart(ArrayList<TaskStatus> tasks);

    /**
     *
     * @return a set of task Ids for the pending Tasks
     */
    Set<Long> getPendingTaskIds();

    /**
     * for cancelation
     * @param taskId
     * @param taskTag
     */
    void cancel(final long taskId, String taskTag);

    /**
     * for cancelation of multiple tasks
     * @param tasks
     */
    void cancelTasks(ArrayList<Task2> tasks);
}
