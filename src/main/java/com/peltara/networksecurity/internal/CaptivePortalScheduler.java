/*
 * Schedules the captive portal status check as a job tagged PERIODIC_CAPTIVE_PORTAL_DETECTION, run
 * by CaptivePortalStatusChecker.Factory, through the scheduler carried by CaptivePortalConfig.
 * DisconnectResponder and NetworkSecurityModule.disable cancel by this same tag, so it must stay
 * in step with them.
 */
package com.peltara.networksecurity.internal;

import app.network.NetworkIdentity;
import app.network.NetworkStateListener;
import app.task2.Task2;
import app.task2.TaskSnapshot;

/**
 * Schedules the periodic captive portal detection job.
 */
public final class CaptivePortalScheduler implements NetworkEventResponder {

    private final CaptivePortalConfig config;

    public CaptivePortalScheduler(CaptivePortalConfig config) {
        this.config = config;
    }

    @Override
    public void handle(NetworkIdentity networkIdentity, NetworkStateListener.ChangeReason changeReason) {

        Task2.Builder builder = new Task2.Builder(CaptivePortalStatusChecker.Factory.class, "PERIODIC_CAPTIVE_PORTAL_DETECTION");
        // Each value is set together with its has-flag: latency 30000 ms, deadline 32000 ms, backoff
        // interval 30000 ms.
        builder.minLatency = CaptivePortalConfig.initialDelayMillis;
        builder.hasScheduling = true;
        builder.overrideDeadline = CaptivePortalConfig.maxDelayMillis;
        builder.hasScheduling = true;
        builder.setBackoffCriteria(
                1,
                CaptivePortalConfig.intervalMillis,
                true);

        // Adds a charging requirement on top of the timing set above. build turns all the
        // builder's settings into the TaskSnapshot passed to schedule.
        builder.requiresCharging = true;
        TaskSnapshot task = builder.build();
        config.jobScheduler.get().schedule(task);
    }
}
