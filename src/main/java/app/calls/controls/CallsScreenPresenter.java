/*
 * Task executor that can be started, reset and queried for enablement.
 */
package app.calls.controls;

import scheduler.api.TaskExecutor;

public interface CallsScreenPresenter extends TaskExecutor {
	void reset();

	boolean isEnabled();

	void start();
}
