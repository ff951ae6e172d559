/*
 * Scheduler task that logs an analytics event and then starts the UDS root detector; because start
 * only queues the scan on the detector's own thread, execute returns without waiting for any
 * result.
 */
package rootdetection.uds;

import app.analytics.AnalyticsTracker;

import com.peltara.shaded.slf4j.Logger;

import java.util.concurrent.TimeUnit;

import com.peltara.shaded.slf4j.LoggerFactory;

import scheduler.api.JobStoreProvider;
import scheduler.api.RetryResult;
import scheduler.api.TaskExecutor;
import scheduler.task.TaskParams;

/**
 * Task that launches UDS data collections.
 */
public final class UdsCollectionStep implements TaskExecutor {

    public static final Logger LOGGER = LoggerFactory.getLogger(UdsCollectionStep.class.getName());

    /**
     * 3,600,000 ms.
     */
    public static final long ONE_HOUR_MILLIS = TimeUnit.HOURS.toMillis(1);

    /**
     * 60,000 ms.
     */
    public static final long ONE_MINUTE_MILLIS = TimeUnit.MINUTES.toMillis(1);

    public final UdsRootDetector detector;

    public final AnalyticsTracker analytics;

    public final JobStoreProvider jobStore;

    public UdsCollectionStep(UdsRootDetector detector, JobStoreProvider jobStore,
                             AnalyticsTracker analytics) {
        this.detector = detector;
        this.jobStore = jobStore;
        this.analytics = analytics;
    }

    @Override
    public RetryResult execute(TaskParams task) {
        analytics.logEvent("uds_root.collection");
        detector.start();
        // Every call returns SUCCESS; the outcome of the queued scan never reaches the scheduler
        // through this value.
        return RetryResult.SUCCESS;
    }
}
