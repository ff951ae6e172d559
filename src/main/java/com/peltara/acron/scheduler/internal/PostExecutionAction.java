package com.peltara.acron.scheduler.internal;

import scheduler.api.RetryResult;

import app.task2.Task2;

/**
 * Action over the associated task done by scheduler after done executing a task.
 *
 */
public final class PostExecutionAction {

    public final RetryResult taskStatus;

    /**
     * Whether task should be deleted or not
     */
    public final boolean shouldRemove;

    /**
     * Whether a retry should be scheduled
     */
    public final boolean shouldScheduleRetry;

    /**
     * Default action, used for an expired task
     */
    public static final PostExecutionAction DEFAULT = new PostExecutionAction(RetryResult.CANCEL, true, false);

    public PostExecutionAction(final RetryResult taskStatus, final boolean shouldRemoveTask, final boolean shouldScheduleRetry) {
        this.taskStatus = taskStatus;
        this.shouldRemove = shouldRemoveTask;
        this.shouldScheduleRetry = shouldScheduleRetry;
    }

    @Override
    public final String toString() {
        // taskStatus is not included in the output.
        final StringBuilder sb = new StringBuilder("PostExecutionAction{");
        sb.append("mShouldRemove=").append(shouldRemove);
        sb.append(", mShouldScheduleRetry=").append(shouldScheduleRetry);
        sb.append('}');
        return sb.toString();
    }

    public static final class PostExecutionActionFactory {

        /**
         * Without successors, exactly one flag is set. Success or no retry means remove, and
         * failure with retry requested means retry. With successors, removal follows
         * cancelSubsequent, so both flags can be false.
         */
        public static PostExecutionAction create(final Task2 task,
                                final RetryResult taskStatus) {

            // A missing task is removed without a retry.
            if (null == task) {
                return new PostExecutionAction(taskStatus, true, false);
            } else if (task.hasSuccessors()) {
                return new PostExecutionAction(taskStatus,
                        taskStatus.cancelSubsequent,
                        !taskStatus.isSuccess &&
                                taskStatus.shouldRetry &&
                          //if the task has successors and should cancel them if this fails,
                          //don't schedule a retry for this task
                                !taskStatus.cancelSubsequent);
            } else {
                return new PostExecutionAction(taskStatus,
                                               taskStatus.isSuccess ||
                                                  !taskStatus.shouldRetry,
                                               !taskStatus.isSuccess && taskStatus.shouldRetry);
            }
        }
    }
}
