/*
 * Carries the job scheduler used to schedule and cancel periodic captive portal detection, plus
 * its timing: 30000 ms for both the initial delay and the backoff interval, and a 32000 ms
 * deadline two seconds after the delay.
 */
package com.peltara.networksecurity.internal;

import com.peltara.shaded.slf4j.Logger;
import com.peltara.shaded.slf4j.LoggerFactory;
import scheduler.api.JobStoreProvider;

import java.util.concurrent.TimeUnit;

public final class CaptivePortalConfig {
    private static final Logger logger = LoggerFactory.getLogger(CaptivePortalConfig.class.getName());

    final static long intervalMillis = TimeUnit.SECONDS.toMillis(30);
    final static long initialDelayMillis = TimeUnit.SECONDS.toMillis(30);
    final static long maxDelayMillis = initialDelayMillis + TimeUnit.SECONDS.toMillis(2);

    final JobStoreProvider jobScheduler;

    public CaptivePortalConfig(JobStoreProvider jobScheduler) {
        this.jobScheduler = jobScheduler;
    }
}
