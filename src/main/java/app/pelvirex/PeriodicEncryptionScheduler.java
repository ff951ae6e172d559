package app.pelvirex;

import java.util.concurrent.TimeUnit;

import scheduler.api.JobStore;

/**
 * The periodic encryption of the log files (task "log_periodic_encryption"): its period, its retry
 * delay and the task scheduler that holds it.
 */
public final class PeriodicEncryptionScheduler {

    public static final long PERIOD = TimeUnit.HOURS.toMillis(1);

    public static final long BACKOFF_DELAY = TimeUnit.MINUTES.toMillis(1);

    public final JobStore taskScheduler;

    public PeriodicEncryptionScheduler(JobStore taskScheduler) {
        this.taskScheduler = taskScheduler;
    }
}
