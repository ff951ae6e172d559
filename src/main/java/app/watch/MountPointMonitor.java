package app.watch;

import app.filemonitor.PathMonitorTask;
import com.peltara.shaded.slf4j.LoggerFactory;

import com.peltara.fsm.core.MountPointSession;
import com.peltara.shaded.slf4j.Logger;

/***
 * Waits for mount point events and hands them to the FsmCore.
 *
 */
public final class MountPointMonitor implements Runnable {
	public static final Logger logger = LoggerFactory.getLogger(MountPointMonitor.class.getName());
	public final FsmCore handler;
	public final PathMonitorTask eventListener;
	public MountPointSession mountSession;
	@SuppressWarnings("unused")
	public Thread thread;

	/**
	 * Returns new MountPointMonitor instance, given the tracker for file system events.
	 *
	 * @param handler  the tracker to monitor
	 * @param listener the listener passed to the mount event task
	 */
	public MountPointMonitor(FsmCore handler, FsmCore.Listener listener) {
		this.handler = handler;
		this.eventListener = new PathMonitorTask(handler, listener);
	}

	/**
	 * This runnable waits for mount events and submits a task for each to the FsmCore.
	 */
	@Override
	public final void run() {
		// mountSession must be assigned before run starts.
		while (!mountSession.isClosed()) {
			int res = mountSession.waitForEvent();
			switch (res) {
				// Every event submits the same PathMonitorTask instance.
				case 0:
					if (logger.isInfoEnabled()) {
						logger.info("Mount event");
					}
					this.handler.submitTask(eventListener);
					break;
				// Code 3 ends silently when the session was closed during the wait, and is logged
				// otherwise.
				case 3:
					if (mountSession.isClosed()) {
						return;
					}
					logger.error("MountPointMonitor failed with: {}", res);
					return;
				// Code 1 ends the thread without logging.
				case 1:
					return;
				// Any other code is logged and ends the thread, with no retry.
				default:
					logger.error("MountPointMonitor failed with: {}", res);
					return;
			}
		}
	}
}
