/*
 * Task contract: interval, due check, run action, and Observables for the enabled state and the
 * schedule key.
 */
package app.scheduler;

import rx.Observable;

public interface SchedulerTask {

	public abstract long getIntervalMillis();

	public abstract boolean isDue();

	public abstract void run();

	public abstract Observable<Boolean> observeEnabled();

	public abstract Observable<ScheduleKey> observeSchedule();
}
