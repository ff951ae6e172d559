/*
 * Schedules a one-off delayed task carrying the local-detection flag and, when the scheduler later
 * calls execute, collects the device state and hands it to a listener. scheduleImmediate builds
 * the task and queues it through the job store from the service locator. execute reads the static
 * listener in VellaLioListenerHolder under a lock on this instance's holder, wraps it, and calls
 * it after the lock is released. Dependencies are all built in the constructor and never replaced.
 */
package app.safebrowsing7;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.peltara.acron.scheduler.internal.SchedulerUtils;
import com.peltara.vellalio.internal.VellaLioStarterFactory;
import com.peltara.shaded.slf4j.Logger;

import java.util.concurrent.TimeUnit;

import app.base.CopyServiceProvider;
import app.device2.NetworkHelper;
import app.device2.SdkVersion;
import app.di.components.ServiceLocator;
import com.peltara.shaded.slf4j.LoggerFactory;
import app.task2.Task2;
import app.task2.TaskExtras;
import app.task2.TaskSnapshot;
import app.time.Clock;
import vellalio.VellaLioListener;
import vellalio.VellaLioMarker;
import vellalio.VellaLioParamsBase;
import vellalio.VellaLioStatus;
import scheduler.api.AcronDependencies;
import scheduler.api.JobStoreProvider;
import scheduler.api.RetryResult;
import app.taskparams.TaskParams;

/**
 * Schedules the risky config task and, when it runs, passes the collected status
 * to the registered {@link VellaLioListener}.
 */
public final class VellaLioScheduler implements scheduler.api.TaskExecutor
{
	
	/**
	 * With these values the task becomes eligible 10 000 ms after scheduling, and the late
	 * constraint caps the delay at 15 000 ms.
	 */
	public static final long initialDelayMillis = TimeUnit.SECONDS.toMillis(10);
	public static final long WINDOW_DURATION_MILLIS = TimeUnit.SECONDS.toMillis(15);

	public final Logger log;

	public final JobStoreProvider jobQueueProvider;
	public final Clock timer;
	
	public final SharedPreferences preferences;
	
	public final DeviceSecurityState store;

	public final VellaLioMarker resultSink;
	
	public final VellaLioListenerHolder lockState;
	
	public final SchedulerUtils jobScheduler;



	/**
	 * <p>Creates an instance of VellaLioScheduler.
	 */
	public VellaLioScheduler(Context context) {
		//Service locator usage
		DeviceSecurityState store = new DeviceSecurityState(context);
		VellaLioListenerHolder lockState = new VellaLioListenerHolder();
		JobStoreProvider jobQueueProvide = ServiceLocator.get(AcronDependencies.class).getTimeSource();
		SchedulerUtils jobScheduler = new SchedulerUtils();
		VellaLioMarker resultSink = new SafeBrowsingPauseState();
		Clock timer = new Clock();

		// Preferences come from the application object supplied by the service locator, not from
		// the context argument.
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(ServiceLocator.get(CopyServiceProvider.class).application());

		new NetworkHelper();
		LoggerFactory.getLogger(SdkVersion.class.getName());
		this.log = LoggerFactory.getLogger(VellaLioScheduler.class.getName());

		this.store = store;
		this.lockState = lockState;
		this.jobQueueProvider = jobQueueProvide;
		this.jobScheduler = jobScheduler;
		this.resultSink = resultSink;
		this.timer = timer;
		this.preferences = preferences;
	}

	/**
	 * Schedules the immediate risky config task, passing whether local detection is enabled.
	 */
	public final void scheduleImmediate(VellaLioParamsBase params) {
		Task2.Builder taskBuilder = new Task2.Builder(VellaLioStarterFactory.class, "VellaLio.IMMEDIATE_TASK");
		taskBuilder.minLatencyMillis = initialDelayMillis;
		// Each delay is set together with its own flag set to true.
		taskBuilder.hasEarlyConstraint = true;
		taskBuilder.maxExecutionDelayMillis = WINDOW_DURATION_MILLIS;
		taskBuilder.hasLateConstraint = true;
		
		boolean enableLocalDetection = params.isEnableLocalDetection();
		TaskExtras taskExtras = new TaskExtras();
		// The flag travels in the task extras under this key, and execute reads it back with the
		// same key.
		taskExtras.putBoolean("enable_local_detection", enableLocalDetection);
		taskBuilder.extras = taskExtras;
		
		TaskSnapshot imm_rc = taskBuilder.build();
		jobQueueProvider.get().schedule(imm_rc);

		log.info("[VellaLio] Scheduled - immediately");
	}

	@Override
	public final RetryResult execute(TaskParams launcher) {
		// The local detection flag is read but its value is not used
		launcher.extras.getBoolean("enable_local_detection");
				
		// The state is collected before taking the lock, so the lock guards only the read of the
		// listener.
		VellaLioStatus status = store.collectState();

		VellaLioListener resultListener;
		// Only the choice of listener happens inside the block; onStatusChanged runs after the
		// lock is released, so a slow callback cannot hold it.
		synchronized (lockState) {
			VellaLioListener tempListener = VellaLioListenerHolder.listener;
			if (tempListener != null) {
				resultListener = new VellaLioListenerHolder.MainThreadListener(tempListener);
			}
			else {
				// With no registered listener, a LoggingListener receives the status instead.
				resultListener = new VellaLioListenerHolder.LoggingListener();
			}
		}
		resultListener.onStatusChanged(status);

		// SUCCESS is returned whatever status was collected.
		return RetryResult.SUCCESS;
	}
}
