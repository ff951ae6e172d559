/*
 * Decides whether and how often the network security probing job runs, then hands a built task to
 * the job store. When the runtime module reports enabled, it reads the wifi state once and picks a
 * latency and deadline from it. It then schedules a task that names
 * NetworkSecurityStatusChecker.Factory under the tag PERIODIC_PROBING; otherwise it only logs.
 * Wifi state is sampled at call time, so the chosen timing holds until this method is called
 * again.
 */
package com.peltara.networksecurity.internal;

import android.content.Context;

import com.peltara.shaded.slf4j.Logger;

import java.util.concurrent.TimeUnit;

import app.device2.ConnectivityHelper;
import app.task2.Task2;
import app.task2.TaskSnapshot;
import com.peltara.shaded.slf4j.LoggerFactory;
import network.pinning.MitmConfigProvider;
import scheduler.api.JobStoreProvider;

/* Schedules the periodic network security probing job */
public final class NetworkSecurityScheduler {
    public static final Logger log = LoggerFactory.getLogger(NetworkSecurityScheduler.class.getName());

    public final MitmConfigProvider settings;
    public final ConnectivityHelper connectivityHelper;
    public final JobStoreProvider jobSchedulerProvider;
    public final NetworkSecurityModule runtimeStatus;

    public NetworkSecurityScheduler(Context context,
                                    MitmConfigProvider settingsProvider,
                                    NetworkSecurityModule runtimeStatus,
                                    JobStoreProvider jobSchedulerProvider) {
        this.settings = settingsProvider;
        // ConnectivityHelper is created here from the context rather than passed in like the other
        // collaborators.
        this.connectivityHelper = new ConnectivityHelper(context);
        this.jobSchedulerProvider = jobSchedulerProvider;
        this.runtimeStatus = runtimeStatus;
    }

    /**
     * Schedule jobs to periodically check the network for security issues.
     */
    public final void schedulePeriodicProbing() {
        // When isEnabled is false, no task is built or scheduled and the method only logs.
        if (runtimeStatus.isEnabled()) {
            Task2.Builder taskBuilder = new Task2.Builder(
                NetworkSecurityStatusChecker.Factory.class,
                "PERIODIC_PROBING"
            );

            boolean isWiFiConnected = this.connectivityHelper.isWifiConnected();
            this.settings.getEventSink();
            // Without wifi the job is effectively never run
            long periodicInterval = isWiFiConnected
                ? TimeUnit.MINUTES.toMillis(30L)
                : TimeUnit.DAYS.toMillis(365000000L);
            // With wifi the deadline is 35 minutes (2,100,000 ms), five minutes after the 30
            // minute (1,800,000 ms) minimum latency. Without wifi both values are hundreds of
            // millions of days, about 3.15e16 ms, which still fits in a long.
            long periodicDeadline = isWiFiConnected
                ? TimeUnit.MINUTES.toMillis(35L)
                : TimeUnit.DAYS.toMillis(365000365L);

            taskBuilder.minLatency = periodicInterval;
            taskBuilder.hasScheduling = true;
            taskBuilder.overrideDeadline = periodicDeadline;
            taskBuilder.hasScheduling = true;
            taskBuilder.networkType = 1;
            TaskSnapshot task = taskBuilder.build();
            this.jobSchedulerProvider.get().schedule(task);
        } else {
            log.info("NetworkSecurityStatus not scheduled as Runtime is not enabled");
        }
    }
}
