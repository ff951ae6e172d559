/*
 * Scheduled task executor that logs an analytics event and then runs the SELinux detector once per
 * execution.
 */
package rootdetection.selinux;

import app.analytics.AnalyticsTracker;
import app.taskparams.TaskParams;

import com.peltara.rootdetectioncore.internal.selinuxdetection.SelinuxDetector;
import com.peltara.shaded.slf4j.Logger;

import java.util.concurrent.TimeUnit;

import com.peltara.shaded.slf4j.LoggerFactory;
import scheduler.api.JobStoreProvider;
import scheduler.api.RetryResult;
import scheduler.api.TaskExecutor;

public final class SelinuxRootCollector implements TaskExecutor {
    public static final Logger LOGGER;
    /**
     * Set in the static block to 3,600,000 ms; ONE_MINUTE_MILLIS becomes 60,000 ms.
     */
    public static final long ONE_HOUR_MILLIS;
    public static final long ONE_MINUTE_MILLIS;

    public final SelinuxDetector detector;
    public final JobStoreProvider scheduler;
    public final AnalyticsTracker analytics;

    static {
        int init = LoggerFactory.INIT;
        LOGGER = LoggerFactory.getLogger(SelinuxRootCollector.class.getName());
        ONE_HOUR_MILLIS = TimeUnit.HOURS.toMillis(1L);
        ONE_MINUTE_MILLIS = TimeUnit.MINUTES.toMillis(1L);
    }

    public SelinuxRootCollector(SelinuxDetector detection, JobStoreProvider jobStoreProvider, AnalyticsTracker analyticsTracker) {
        detector = detection;
        scheduler = jobStoreProvider;
        analytics = analyticsTracker;
    }

    @Override // scheduler.api.TaskExecutor
    public final RetryResult execute(TaskParams launcher) {
        // The event is logged before detection, so it is counted even when detect throws.
        analytics.logEvent("selinux_root.collection");
        detector.detect();
        // Returns SUCCESS whatever detect found. An exception from detect is not caught here and
        // propagates out of execute.
        return RetryResult.SUCCESS;
    }
}
