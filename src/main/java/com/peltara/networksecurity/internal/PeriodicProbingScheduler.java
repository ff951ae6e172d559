/*
 * Schedules the periodic network-security probing job when the runtime is enabled. The latency
 * window depends on whether the device is charging. Charging gives a 30 to 35 minute window, and
 * otherwise the window is pushed far into the future. The built task is handed to the job manager
 * obtained from the config.
 */
package com.peltara.networksecurity.internal;

import android.content.Context;

import app.config.Config;
import app.jobs.TaskInfo;
import app.jobs.TaskRequest;
import app.obroto.ConnectivityHelper;
import app.obroto.model.ProbeSchedule;

import admin.NetworkChecker;

import com.peltara.shaded.slf4j.Logger;

import com.peltara.shaded.slf4j.LoggerFactory;

import java.util.concurrent.TimeUnit;

public final class PeriodicProbingScheduler
{
	public static final Logger LOGGER = LoggerFactory.getLogger(
        PeriodicProbingScheduler.class.getName()
    );

	public final ProbeSchedule probeSchedule;
	public final NetworkChecker powerState;
	public final Config jobManager;
	public final ConnectivityHelper securityStatus;

	public PeriodicProbingScheduler(Context context, ProbeSchedule probeSchedule, ConnectivityHelper securityStatus, Config jobManager) {
		this.probeSchedule = probeSchedule;
		this.powerState = new NetworkChecker(context);
		this.jobManager = jobManager;
		this.securityStatus = securityStatus;
	}

	/**
	 * When the runtime is disabled, nothing is scheduled and only an info line is logged.
	 */
	public final void schedule() {
		if (securityStatus.isRuntimeEnabled()) {
			TaskRequest.Builder builder = new TaskRequest.Builder(NetworkSecurityStatusChecker.Factory.class, "PERIODIC_PROBING");
			final boolean charging = powerState.isCharging();
			probeSchedule.getCache();
			long minLatency, maxLatency;
			if (charging) {
				// A 30 minute minimum is 1,800,000 ms and a 35 minute maximum is 2,100,000 ms.
				minLatency = TimeUnit.MINUTES.toMillis(30L);
				maxLatency = TimeUnit.MINUTES.toMillis(35L);
			} else {
				// Effectively never runs unless the charging state changes
				minLatency = TimeUnit.DAYS.toMillis(365000000L);
				// 365,000,365 days is about 3.15e16 ms, still well within the range of a long.
				maxLatency = TimeUnit.DAYS.toMillis(365000365L);
			}
			builder.minLatencyMillis = minLatency;
			// Each latency value is paired with a flag set to true so the builder treats the value
			// as set.
			builder.hasMinLatency = true;
			builder.maxLatencyMillis = maxLatency;
			builder.hasMaxLatency = true;
			builder.networkType = 1;
			TaskInfo taskInfo = builder.build();
			jobManager.get().schedule(taskInfo);
		} else {
			LOGGER.info("NetworkSecurityStatus not scheduled as Runtime is not enabled");
		}
	}
}
