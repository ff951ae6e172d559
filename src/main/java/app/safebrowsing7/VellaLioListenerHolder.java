/*
 * Keeps one process-wide VellaLioListener in a static field and supplies two listener
 * implementations: one that only logs each status, and one that reposts each status to the main
 * thread before calling a wrapped listener.
 */
package app.safebrowsing7;

import android.os.Handler;
import android.os.Looper;

import com.peltara.shaded.slf4j.LoggerFactory;

import com.peltara.shaded.slf4j.Logger;

import vellalio.VellaLioListener;
import vellalio.VellaLioResult;

public final class VellaLioListenerHolder {
	public static final Logger LOG = LoggerFactory.getLogger(VellaLioListenerHolder.class.getName());
	/**
	 * Static, so it is shared by every holder. VellaLioStarter writes it while holding its own
	 * holder's monitor.
	 */
	public static VellaLioListener activeListener = null;

	public final class LoggingListener implements VellaLioListener {

		@Override
		public void onStatusChanged(VellaLioResult status) {
			LOG.info("[VellaLio] NoneListener onNotify: {}", status);
		}
	}

	public final class MainThreadListener implements VellaLioListener {

		public final VellaLioListener delegate;
		public final Handler mainHandler;

		public MainThreadListener(VellaLioListener delegate) {
			this.mainHandler = new Handler(Looper.getMainLooper());
			this.delegate = delegate;
		}

		@Override
		public void onStatusChanged(final VellaLioResult status) {
			Runnable runnable = new Runnable() {

				@Override
				public void run() {
					delegate.onStatusChanged(status);
				}
			};
			// Returns at once; the delegate runs later on the main looper with the captured
			// status, in posting order.
			mainHandler.post(runnable);
		}
	}
}
