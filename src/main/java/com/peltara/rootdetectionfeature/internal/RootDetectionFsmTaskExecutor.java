/*
 * Schedules and runs a one-shot root check through the scheduler. scheduleCollection builds a job
 * tagged "RootDetectionFsmTaskExecutor.ONE_SHOT_CHECK" with 30 s minimum and 60 s maximum latency,
 * and queues it unless one is already scheduled. When the job fires, the scheduler obtains the
 * task through ExecutorFactory, and run prepares and refreshes the DetectionTrigger, then notifies
 * when it reports a detection. cancelCollection releases and stops the trigger, clears detected
 * state and cancels the job by the same tag, so both tag strings must stay identical.
 */
package com.peltara.rootdetectionfeature.internal;

import android.content.Context;

import com.peltara.analytics.StatsCollector;
import com.peltara.components.ComponentRegistry;
import com.peltara.shaded.slf4j.Logger;
import com.peltara.shaded.slf4j.LoggerFactory;
import com.peltara.rootdetection.DetectionTrigger;
import com.peltara.rootfeature.RootDetectionComponent;
import com.peltara.acron.AcronComponentFactory;
import com.peltara.scheduler.api.AcronParams;
import com.peltara.scheduler.api.AcronResult;
import com.peltara.acron.AcronScheduler;
import com.peltara.scheduler.api.AcronTask;
import com.peltara.acron.SchedulerProvider;
import com.peltara.acron.task.JobRequest;
import com.peltara.scheduler.builder.JobRequestFactory;

import java.util.concurrent.TimeUnit;

/**
 * Task executor for the root detection in the fsm mode.
 * The executor is triggered by {@link MediaServerFileObserver}.
 */
public class RootDetectionFsmTaskExecutor implements AcronTask {
    private static final Logger LOG = LoggerFactory.getLogger(RootDetectionFsmTaskExecutor.class);
    /**
     * 30 s becomes 30000 ms for the minimum latency and 60 s becomes 60000 ms for the maximum
     * latency of the scheduled job.
     */
    private static final long SCHEDULE_DELAY_MILLIS = TimeUnit.SECONDS.toMillis(30L);
    private static final long TIMEOUT_MILLIS = TimeUnit.SECONDS.toMillis(60L);
    private final DetectionTrigger detectionTrigger;
    private final SchedulerProvider schedulerProvider;
    private final JobRequestFactory taskFactory;

    private final StatsCollector analytics;

    public RootDetectionFsmTaskExecutor(DetectionTrigger detectionTrigger,
                                        SchedulerProvider schedulerProvider,
                                        JobRequestFactory taskFactory,
                                        StatsCollector analytics) {
        this.detectionTrigger = detectionTrigger;
        this.schedulerProvider = schedulerProvider;
        this.taskFactory = taskFactory;
        this.analytics=analytics;
    }

    /**
     * Invoked by the scheduler to run the
     * {@link RootDetectionFsmTaskExecutor}.
     *
     * @param params Parameters of the job.
     * @return always SUCCESS.
     */
    @Override
    public AcronResult run(AcronParams params) {
        analytics.increment("fsm.trigger.collection");
        // prepare comes before refresh, and isDetected is checked only after the refresh; the
        // result is SUCCESS whether or not anything was detected.
        detectionTrigger.prepare();
        detectionTrigger.refresh();
        if (detectionTrigger.isDetected()) {
            detectionTrigger.notifyDetected();
        }
        return AcronResult.SUCCESS;
    }

    /**
     * Invoked by {@link MediaServerFileObserver#stop()} to release the
     * {@link DetectionTrigger} and cancel the detection when the fsm monitor
     * is stopped.
     */
    void cancelCollection() {
        // Order is release, stop, then clearDetected, which only runs when the trigger still
        // reports a detection.
        detectionTrigger.release();
        detectionTrigger.stop();
        if (detectionTrigger.isDetected()) {
            detectionTrigger.clearDetected();
        }
        // Same tag as scheduleCollection, so this cancels any pending one-shot check.
        schedulerProvider.get().cancel("RootDetectionFsmTaskExecutor.ONE_SHOT_CHECK");
        LOG.info("[RootDetectionFeature] fsm collection task cancelled");
    }

    /**
     * Invoked by {@link MediaServerFileObserver} to schedule the root detection when
     * watched files are accessed.
     */
    void scheduleCollection() {
        analytics.increment("fsm.trigger.schedule");
        JobRequest.Builder taskBuilder =
                taskFactory.newBuilder("RootDetectionFsmTaskExecutor.ONE_SHOT_CHECK", ExecutorFactory.class);
        taskBuilder.setMinLatency(SCHEDULE_DELAY_MILLIS);
        taskBuilder.setMaxLatency(TIMEOUT_MILLIS);
        JobRequest task = taskBuilder.build();
        AcronScheduler scheduler = schedulerProvider.get();
        // Repeated triggers while a job is pending are dropped, so the first request's timing
        // stands until that job runs or is cancelled.
        if (!scheduler.isScheduled(task)) {
            scheduler.reschedule(task);
            LOG.info("[RootDetectionFeature] fsm collection task scheduled");
        }
    }

    /**
     * Named as the job class in newBuilder; it returns the task from RootDetectionComponent, which
     * must be registered in ComponentRegistry when the job fires.
     */
    public static class ExecutorFactory implements AcronComponentFactory {
        @Override
        public AcronTask create(Context context) {
            return ComponentRegistry
                    .get(RootDetectionComponent.class)
                    .getTask();
        }
    }
}
