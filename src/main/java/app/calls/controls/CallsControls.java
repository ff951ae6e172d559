/*
 * Contract for toggling an enabled flag and broadcasting two Unit signals to observers.
 */
package app.calls.controls;

import kotlin.Unit;

import rx.Observable;

public interface CallsControls {
	Observable<Unit> observeOff();

	Observable<Unit> observeOn();

	void setEnabled(boolean enabled);

	void signalClear();

	void signalReset();
}
