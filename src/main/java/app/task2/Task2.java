package app.task2;

import android.app.job.JobInfo;
import android.os.Parcelable;

import com.peltara.acron.scheduler.internal.TaskConverter;
import com.peltara.shaded.slf4j.Logger;

import java.util.Date;
import java.util.concurrent.TimeUnit;

import app.taskspec.TaskSpec;

import scheduler.api.TaskExecutorFactory;

import com.peltara.shaded.slf4j.LoggerFactory;

/**
 * A scheduled piece of work.
 */
public abstract class Task2 implements TaskSpec, Parcelable {

    public final Logger logger = LoggerFactory.getLogger(Task2.class.getName());

    public static final int NO_FLAGS = 0x0000;
    /**
     * 30 seconds = 30 000 ms, used as the Builder's default backoff delay.
     */
    public static final long DEFAULT_TIMEOUT_MILLIS = TimeUnit.SECONDS.toMillis(30);
    /**
     * 5 hours = 18 000 000 ms.
     */
    public static final long DEFAULT_DEADLINE_MILLIS = TimeUnit.HOURS.toMillis(5);

    /**
     * Get the name of this task.
     *
     * @return The name
     */
    public abstract String getName();

    /**
     * Get the start date of this task.
     *
     * @return The {@link Date} of start
     */
    public abstract Date getStartDate();

    /**
     * Determine whether this task should be repeated.
     *
     * @return Whether this is a periodically repeating task
     */
    @Override
    public abstract boolean isPeriodic();

    /**
     * Get a set of extra data associated with this task.
     *
     * @return A set of extra task data
     */
    public abstract TaskExtras getExtras();

    /**
     * Get the network required for this task to run.
     *
     * @return The required network type
     */
    public abstract int getNetworkType();

    /**
     * Get the number of attempts to run this request.
     *
     * @return The number of attempts
     */
    public abstract int getAttempts();

    /**
     * Determine whether charging is required for this task to run.
     *
     * @return <code>true</code> if charging is required
     */
    public abstract boolean isRequiresCharging();

    /**
     * Determine whether device idle mode is required for this task to run.
     *
     * @return <code>true</code> if device idle mode is required
     */
    public abstract boolean isRequiresDeviceIdle();

    /**
     * Determine whether this task should persist across device reboots.
     *
     * @return <code>true</code> if this task should persist
     */
    public abstract boolean isPersisted();

    /**
     * Get the delay in milliseconds that must pass before this task can be executed.
     *
     * @return The min latency in milliseconds
     */
    public abstract long getMinLatency();

    /**
     * Get the strategy to use when execution of this task fails.
     *
     * @return The backoff policy
     */
    public abstract int getBackoffPolicy();

    /**
     * Get the interval in milliseconds for this task.
     *
     * @return The interval
     */
    public abstract long getIntervalMillis();

    /**
     * Get the flex time after the period to execute the job.
     *
     * @return The flex time in milliseconds
     */
    public abstract long getFlexMillis();

    /**
     * Get the deadline for this task in milliseconds from the start date.
     *
     * @return The deadline in milliseconds
     */
    public abstract long getOverrideDeadline();

    /**
     * Determine whether this task is flex supported.
     *
     * @return <code>true</code> if flex is supported
     */
    public abstract boolean isFlexSupported();

    /**
     * Determine whether this task has an early (flex) constraint.
     *
     * @return <code>true</code> if the task has an early constraint
     */
    public abstract boolean hasEarlyConstraint();

    /**
     * Determine whether a backoff policy was set on this task.
     *
     * @return <code>true</code> if the backoff policy was set
     */
    public abstract boolean isBackoffPolicySet();

    /**
     * Determine whether this task needs the scheduler because of its timing or constraints.
     *
     * @return <code>true</code> if the task has constraints
     */
    public abstract boolean hasConstraints();

    @Override
    public abstract String getTag();

    /**
     * Get the effective execution delay in milliseconds.
     * <p/>
     * The effective delay will be the interval if the task is periodic,
     * the flex time if flex is supported, and the latency otherwise.
     *
     * @return The effective delay in milliseconds
     */
    public final long getEffectiveDelay() {
        // Periodic is checked first, so a periodic task returns its interval even when flex is
        // supported.
        if (isPeriodic()) {
            return getIntervalMillis();
        }
        return isFlexSupported() ? getFlexMillis() : getLatency();
    }

    /**
     * Get the time in milliseconds before this task can be executed.
     *
     * @return The latency in milliseconds
     */
    public abstract long getLatency();

    /**
     * Builder for {@link Task2} instances.
     */
    public static final class Builder {

        public boolean periodic = false;
        public boolean hasFlex = false;
        public boolean hasScheduling = false;

        public final Class<?> workerClass;

        public TaskExtras extras = null;
        public final String tag;
        public int networkType = Task2.NO_FLAGS;
        public long minLatency;
        public long overrideDeadline;
        public long backoffDelay;
        public boolean persisted = false;
        public boolean requiresCharging = false;
        public boolean requiresDeviceIdle = false;
        public int backoffPolicy = JobInfo.BACKOFF_POLICY_EXPONENTIAL;
        public boolean hasBackoff = false;
        public long flexInterval;
        /**
         * Starts true. build() only ever sets it to false, never back to true.
         */
        public boolean needsScheduler = true;
        public Date startDate = null;
        public int attempts = 0;

        /**
         * Constructor
         *
         * @param workerClass The executor factory class to run in the background
         * @param tag         The task tag
         */
        public Builder(
                final Class workerClass,
                final String tag
        ) {
            this.extras = new TaskExtras();
            // Backoff delay is 30 000 ms until setBackoffCriteria replaces it.
            this.backoffDelay = Task2.DEFAULT_TIMEOUT_MILLIS;
            this.tag = tag;
            this.workerClass = workerClass;
        }

        /**
         * Add a period restriction to the task.
         *
         * @param intervalMillis The interval
         */
        public void setPeriod(long intervalMillis) {
            // The interval is stored as flexInterval. Setting hasFlex and hasScheduling keeps
            // periodic tasks on the scheduler and enables the latency checks in build().
            this.periodic = true;
            this.flexInterval = intervalMillis;
            this.hasFlex = true;
            this.hasScheduling = true;
        }

        /**
         * Add a backoff criteria to the task.
         *
         * @param backoffPolicy        The retry policy
         * @param initialBackoffMillis The initial backoff in milliseconds
         */
        public void setBackoffCriteria(int backoffPolicy, long initialBackoffMillis, boolean hasDoubleValue) {
            // hasBackoff follows the third argument, not the call itself. Passing false keeps the
            // idle-mode check in build() from firing.
            this.hasBackoff = hasDoubleValue;
            this.backoffDelay = initialBackoffMillis;
            this.backoffPolicy = backoffPolicy;
        }

        /**
         * Add a max latency to the task.
         *
         * @param maxLatencyMillis The max latency in milliseconds
         */
        public void setOverrideDeadline(long maxLatencyMillis) {
            this.overrideDeadline = maxLatencyMillis;
            // Marks the task as scheduled, which turns on the min/max latency check for
            // non-periodic tasks.
            this.hasScheduling = true;
        }

        /**
         * Build the task from current parameters.
         * <p/>
         * <p>Each call to this function creates a <strong>new</strong> task.</p>
         *
         * @return The {@link Task2} instance
         */
        public TaskSnapshot build() throws IllegalArgumentException {
            // Worker class checks run before any other validation, so a bad class is reported
            // first.
            if (!TaskExecutorFactory.class.isAssignableFrom(workerClass)) {
                throw new IllegalArgumentException(workerClass + " must be a subclass of TaskExecutorFactory");
            }
            if (TaskConverter.getSuitableConstructor(workerClass) == null) {
                throw new IllegalArgumentException(workerClass + " must have an empty or one-argument constructor using Context");
            }

            // The scheduler is skipped only when no timing, constraint or attempt count is set.
            // The default networkType NO_FLAGS is 0, the same as JobInfo.NETWORK_TYPE_NONE.
            if (!hasFlex
                    && !hasScheduling
                    && !requiresCharging
                    && !requiresDeviceIdle
                    && networkType == JobInfo.NETWORK_TYPE_NONE
                    && attempts == 0) {
                needsScheduler = false;
            }

            if (hasScheduling) {
                if (!periodic) {
                    // For example, minLatency 10 000 with overrideDeadline 5 000 throws. Equal
                    // values pass.
                    if (minLatency > overrideDeadline) {
                        throw new IllegalArgumentException("Min Latency can't be larger than Max Latency");
                    }
                }
            }

            // A deadline of 0 counts as unset, so setOverrideDeadline(0) on a periodic task passes
            // this check.
            if (periodic && overrideDeadline != 0) {
                throw new IllegalArgumentException("Can't call setOverrideDeadline() on a periodic task.");
            }

            // Only applies when the backoff flag was set true through setBackoffCriteria.
            if (hasBackoff && requiresDeviceIdle) {
                throw new IllegalArgumentException("An idle mode job will not respect any back-off policy, so calling setBackoffCriteria with setRequiresDeviceIdle is an error.");
            }

            // A null start date means the moment build() runs, not when the builder was made.
            Date scheduleDate = startDate == null ? new Date() : startDate;

            // The id is tag.hashCode(), so equal tags give equal ids and distinct tags may
            // collide. A null tag throws NullPointerException here, after all validation.
            return new TaskSnapshot(
                    /*executorClass*/workerClass.getName(),
                    /*id*/tag.hashCode(),
                    /*name*/tag,
                    /*startDate*/scheduleDate,
                    /*extras*/extras,
                    /*networkType*/networkType,
                    /*attempts*/attempts,
                    /*backoffPolicy*/backoffPolicy,
                    /*requiresCharging*/requiresCharging,
                    /*requiresDeviceIdle*/requiresDeviceIdle,
                    /*persisted*/persisted,
                    /*minLatency*/minLatency,
                    /*periodic*/periodic,
                    /*flexInterval*/flexInterval,
                    /*backoffDelay*/backoffDelay,
                    /*overrideDeadline*/overrideDeadline,
                    /*hasFlex*/hasFlex,
                    /*hasScheduling*/hasScheduling,
                    /*hasBackoff*/hasBackoff,
                    /*needsScheduler*/needsScheduler
            );
        }
    }
}
