/*
 * Runs one task from its parameters and reports a RetryResult; the run may be interrupted.
 */
package scheduler.api;

import app.taskparams.TaskParams;

public interface TaskExecutor {

    RetryResult execute(TaskParams task) throws InterruptedException;
}
