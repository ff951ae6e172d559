/*
 * Starts the feature from a VellaLioParams config: onConfig publishes the config's listener to the
 * shared static slot, schedules the background task unless it is already running, then hands the
 * config to the settings observer and registers it. Because the observer's onChange reuses its
 * stored configRequest, setting changes after onConfig trigger checks with this config.
 */
package app.safebrowsing7;

import android.app.Application;
import android.content.Context;

import com.peltara.shaded.slf4j.LoggerFactory;
import app.task2.Task2;
import app.task2.TaskExtras;
import app.task2.TaskSnapshot;

import com.peltara.vellalio.internal.VellaLioStarterFactory;
import com.peltara.shaded.slf4j.Logger;

import vellalio.VellaLioCallback;
import vellalio.VellaLioListener;
import vellalio.VellaLioParams;

import scheduler.api.JobStoreProvider;

/**
 * Schedules the risky config task and registers the settings change observer.
 */
public final class VellaLioStarter implements VellaLioCallback {
    public final Logger LOG;
    public final VellaLioScheduler worker;
    public final VellaLioSettingsObserver changeObserver;
    public final VellaLioListenerHolder listenerHolder;

    public VellaLioStarter(final Context context) {
	VellaLioScheduler worker = new VellaLioScheduler(context);
	// The cast requires an Application context; any other Context throws ClassCastException.
	VellaLioSettingsObserver changeObserver = new VellaLioSettingsObserver((Application)context);
	VellaLioListenerHolder listenerHolder = new VellaLioListenerHolder();
	this.LOG = LoggerFactory.getLogger(VellaLioStarter.class.getName());
        this.worker = worker;
        this.changeObserver = changeObserver;
        this.listenerHolder = listenerHolder;
    }

    @Override
    public void onConfig(VellaLioParams config) {
	VellaLioListener listener = config.vellaLioListener;
	synchronized (this.listenerHolder) {
	    VellaLioListenerHolder.activeListener = listener;
	}

	Task2.Builder builder = new Task2.Builder(VellaLioStarterFactory.class, "VellaLio.SCHEDULED_TASK");
	long period = config.periodInMs;
	// A zero period leaves the builder without period, persistence, backoff or extras, giving a
	// one-shot task; a nonzero period makes it periodic with a 3600000 ms (one hour) backoff
	// value.
	if (period != 0L) {
	    builder.setPeriodMs(period);
	    builder.persisted = true;
	    builder.setBackoffCriteria(0, 3600000L, true);
	    TaskExtras extras = new TaskExtras();
	    extras.putBoolean("enable_local_detection", config.enableLocalDetection);
	    builder.extras = extras;
	}
	TaskSnapshot task = builder.build();
	JobStoreProvider jobStoreProvider = this.worker.jobStoreProvider;
	// A task that is still running is left as is rather than scheduled again.
	if (jobStoreProvider.get().isRunning(task)) {
	    this.worker.logger.info("[VellaLio] Background task '{}' is still running, skip reschedule", "VellaLio.SCHEDULED_TASK");
	} else {
	    jobStoreProvider.get().schedule(task);
	}

	this.changeObserver.configRequest = config;
	this.changeObserver.listenerRegistry.register(this.changeObserver);
	this.changeObserver.registerObservers();
	this.LOG.info("[VellaLio] Started - {}", config.periodInMs == 0 ? "one shot" : "periodic");
    }
}
