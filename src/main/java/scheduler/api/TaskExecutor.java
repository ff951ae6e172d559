package scheduler.api;

import settings.nav.AppStoreLauncher;

public interface TaskExecutor {

    /**
     * Runs one task and reports through RetryResult whether to retry or cancel later runs; it may
     * be interrupted.
     */
    RetryResult execute(AppStoreLauncher task) throws InterruptedException;
}
