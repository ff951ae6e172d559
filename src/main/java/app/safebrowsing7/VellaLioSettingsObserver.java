package app.safebrowsing7;

import android.app.Application;
import android.content.ContentResolver;
import android.content.SharedPreferences;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import app.device2.SdkVersion;
import com.peltara.shaded.slf4j.LoggerFactory;
import app.safebrowsing.events.SafeBrowsingListeners;
import app.safebrowsing5.Listener;
import app.safebrowsing5.StopReason;
import app.safebrowsing5.StopReasonListener;
import app.settings.SettingsHelper;
import app.task2.Task2;
import app.task2.TaskExtras;

import com.peltara.vellalio.internal.VellaLioStarterFactory;
import com.peltara.shaded.slf4j.Logger;

import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.concurrent.TimeUnit;

import vellalio.VellaLioParams;
import vellalio.VellaLioParamsBase;

import scheduler.api.JobStore;

/**
 * Registers observers for each of the device settings that should
 * trigger a device state check request to the backend.
 */
public final class VellaLioSettingsObserver extends ContentObserver implements StopReasonListener {
	public static final Logger LOG = LoggerFactory.getLogger(VellaLioSettingsObserver.class.getName());
	/**
	 * LinkedHashSet keeps insertion order for registration. This class never modifies the set,
	 * because getObservedSettings copies it before removing anything.
	 */
	public static final LinkedHashSet<String> OBSERVED_SETTINGS = new LinkedHashSet<>(
	  Arrays.asList("install_non_market_apps", "lock_pattern_autolock", "lock_pattern_tactile_feedback_enabled",
	                "lock_pattern_visible_pattern", "adb_enabled", "development_settings_enabled",
	                "enabled_input_methods"));

	public final Application application;
	public final ContentResolver contentResolver;
	public final VellaLioScheduler eventSender;
	public VellaLioParamsBase configRequest;
	public final SdkVersion buildInfo;
	public final SettingsHelper settingsHelper;
	public final Listener<StopReasonListener> listenerRegistry;
	public boolean observersRegistered;

	/**
	 * Creates a new listener to listen to changes in settings.
	 *
	 * @param application The application context to retrieve services from.
	 */
	public VellaLioSettingsObserver(Application application) {
		// The handler uses the main looper, so onChange callbacks run on the main thread.
		super(new Handler(Looper.getMainLooper()));
		this.application = application;
		contentResolver = application.getContentResolver();
		eventSender = new VellaLioScheduler(application);
		// One-shot parameters with local detection disabled.
		VellaLioParams.Builder paramsBuilder = new VellaLioParams.Builder();
		// Each assignment is paired with its bit in setProperties: 1 for periodInMs, 2 for
		// enableLocalDetection. A period of 0 makes VellaLioStarter treat the request as one
		// shot.
		paramsBuilder.periodInMs = 0L;
		paramsBuilder.setProperties = (byte) (paramsBuilder.setProperties | 1);
		paramsBuilder.enableLocalDetection = false;
		paramsBuilder.setProperties = (byte) (paramsBuilder.setProperties | 2);
		configRequest = paramsBuilder.build();
		buildInfo = new SdkVersion();
		settingsHelper = new SettingsHelper();
		listenerRegistry = SafeBrowsingListeners.INSTANCE
		  .getListeners();
		observersRegistered = false;
	}

	/**
	 * Returning true means changes made by this process also trigger onChange.
	 */
	@Override
	public boolean deliverSelfNotifications() {
		return true;
	}

	@Override
	public void onChange(boolean selfChange) {
		// Only changes that come with a Uri are handled.
	}

	@Override
	public void onChange(boolean selfChange, Uri url) {
		// The last path segment is the setting name; for example, a Uri ending in "adb_enabled"
		// yields "adb_enabled". Null Uris and names outside the observed set are ignored.
		if (null != url && getObservedSettings().contains(url.getLastPathSegment())) {
			LOG.info("[VellaLio] Received a change event, send it to backend for Uri: {}", url);
			eventSender.scheduleImmediate(configRequest);
		}
	}

	public LinkedHashSet<String> getObservedSettings() {
		LinkedHashSet<String> settings = OBSERVED_SETTINGS;
		// From API 26, install_non_market_apps is dropped, leaving 6 of the 7 names. A copy is
		// removed from so the shared static set keeps all seven.
		if (buildInfo.isSdkAtLeast(26)) {
			settings = new LinkedHashSet<>(OBSERVED_SETTINGS);
			settings.remove("install_non_market_apps");
		}
		return settings;
	}

	/**
	 * Called when a stop reason is resolved. On a conflict the VPN state change time is
	 * recorded and an immediate check is scheduled.
	 */
	@Override
	public void onStop(StopReason reason) {
		LOG.info("[VellaLio] onResolve: {}", reason);
		// Only CONFLICT has an effect. apply() updates the in-memory preferences immediately, so
		// the timestamp is visible before the immediate check is scheduled.
		if (reason.equals(StopReason.CONFLICT)) {
			SharedPreferences.Editor editor = eventSender.preferences.edit();
			editor.putLong("external_vpn_state_changed_time", System.currentTimeMillis()).apply();
			eventSender.scheduleImmediate(configRequest);
		}
	}

	/**
	 * Called when a stop reason pauses the feature. On a conflict the VPN state change time is
	 * recorded, an immediate check is scheduled and, if a delay is configured, a delayed
	 * one-shot check as well.
	 */
	@Override
	public void onResume(StopReason reason) {
		LOG.info("[VellaLio] onPause: {}", reason);
		if (reason.equals(StopReason.CONFLICT)) {
			SharedPreferences.Editor editor = eventSender.preferences.edit();
			editor.putLong("external_vpn_state_changed_time", System.currentTimeMillis()).apply();
			eventSender.scheduleImmediate(configRequest);
			JobStore jobStore = eventSender.jobStoreProvider.get();
			// The cast requires timing to be a VellaLioTiming; anything else throws
			// ClassCastException. A delay of 0 schedules no extra task; 30 seconds gives a
			// minLatency of 30000 ms.
			long delaySeconds = ((VellaLioTiming) eventSender.timing).source.getOneShotDelaySeconds();
			if (delaySeconds != 0L) {
				// A persisted one-shot task with local detection off, matching the constructor's
				// default request.
				Task2.Builder builder = new Task2.Builder(VellaLioStarterFactory.class, "VellaLio.ONE_SHOT_TASK");
				builder.persisted = true;
				builder.minLatencyMs = TimeUnit.SECONDS.toMillis(delaySeconds);
				builder.hasMinLatency = true;
				TaskExtras extras = new TaskExtras();
				extras.putBoolean("enable_local_detection", false);
				builder.extras = extras;
				jobStore.schedule(builder.build());
				eventSender.logger.info("[VellaLio] Scheduled - One Shot");
			}
		}
	}

	void registerObservers() {
		// Guarded by observersRegistered, so repeated calls register no duplicate observers or
		// lifecycle callbacks, though they still log. notifyForDescendants is false, so only the
		// exact setting Uri is watched.
		if (!observersRegistered) {
			for (String setting : getObservedSettings()) {
				Uri settingUri = Settings.NameValueTable.getUriFor(Settings.Secure.CONTENT_URI, setting);
				contentResolver.registerContentObserver(settingUri, false, this);
			}

			// From API 17, several of these names live in Settings.Global, so each one is also
			// watched there.
			if (buildInfo.isSdkAtLeast(17)) {
				for (String setting : getObservedSettings()) {
					Uri settingUri = Settings.NameValueTable.getUriFor(Settings.Global.CONTENT_URI, setting);
					contentResolver.registerContentObserver(settingUri, false, this);
				}
			}

			observersRegistered = true;
			VellaLioLifecycleCallbacks callbacks = new VellaLioLifecycleCallbacks(this);
			application.registerActivityLifecycleCallbacks(callbacks);
		}
		LOG.info("[VellaLio] Config change listener is registered");
	}

}
