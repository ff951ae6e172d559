/*
 * Runs the root-detection checks as a scheduled task. Each run logs a collection event, starts the
 * FSM-state and SELinux checks, and starts the device check only when the file checker reports
 * enforcing. It then returns SUCCESS. It also holds the latency bounds and the job store provider
 * that RootDetectionMonitor uses when scheduling.
 */
package rootdetection2;

import app.analytics.AnalyticsTracker;
import com.peltara.rootdetectioncore.internal.selinuxdetection.SelinuxCheck;
import devicecheck.DeviceCheck;
import fsmstate.FsmStateCheck;
import app.taskparams.TaskParams;
import rootcheck.RootCheck;
import rootcheck.RootDetector;
import scheduler.api.JobStoreProvider;
import scheduler.api.RetryResult;
import scheduler.api.TaskExecutor;

import com.peltara.shaded.slf4j.Logger;

import java.util.concurrent.TimeUnit;

import com.peltara.shaded.slf4j.LoggerFactory;

public final class RootDetectionTask implements TaskExecutor {
    public static final Logger LOGGER;
    public static final long ONE_MINUTE_MS;
    public static final long TWO_MINUTES_MS;
    public final RootDetector fileChecker;
    public final RootCheck fsmState;
    public final RootCheck processChecker;
    public final JobStoreProvider taskQueueProvider;
    public final RootCheck deviceChecker;
    public final AnalyticsTracker metrics;

    static {
        Logger logger;
        logger = LoggerFactory.getLogger(RootDetectionTask.class.getName());
        LOGGER = logger;
        // TimeUnit gives 60000 milliseconds here and 120000 on the next line.
        ONE_MINUTE_MS = TimeUnit.MINUTES.toMillis(1L);
        TWO_MINUTES_MS = TimeUnit.MINUTES.toMillis(2L);
    }

    public RootDetectionTask(RootDetector rootDetector, JobStoreProvider provider, FsmStateCheck fsmStateCheck, SelinuxCheck selinuxCheck, DeviceCheck deviceCheck, AnalyticsTracker router) {
        this.fileChecker = rootDetector;
        this.taskQueueProvider = provider;
        this.fsmState = fsmStateCheck;
        // The SelinuxCheck is stored in processChecker, so the field name does not match the check
        // it runs.
        this.processChecker = selinuxCheck;
        this.deviceChecker = deviceCheck;
        this.metrics = router;
    }

    @Override
    public RetryResult execute(TaskParams reason) {
        AnalyticsTracker router = this.metrics;
        router.logEvent("fsm.trigger.collection");
        Logger logger = LOGGER;
        logger.info("{} RootDetectionFsm onRunTask executing", "[root-detection]");
        this.fsmState.start();
        this.processChecker.start();
        if (this.fileChecker.checkSelinuxEnforcing()) {
            this.deviceChecker.start();
        }
        // SUCCESS is returned even when the device check is skipped; an exception from any check
        // propagates instead.
        return RetryResult.SUCCESS;
    }
}
