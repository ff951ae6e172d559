package app.calls.controls;

import kotlin.Unit;

import rx.Observable;
import rx.internal.operators.f1_2;

public final class CallsControlsImpl implements CallsControls {

	/**
	 * Starts as FALSE, so a subscriber sees disabled until setEnabled is called.
	 */
	public final i11.a_2<Boolean> enabledSubject = i11.a_2.f0(Boolean.FALSE, true);
	public final i11.b_2<Unit> offSubject = i11.b_2.f0();
	public final i11.b_2<Unit> onSubject = i11.b_2.f0();

	@Override
	public final void signalClear() {
		// Pushes null, not Unit.INSTANCE, so subscribers must ignore the emitted value.
		offSubject.onNext(null);
	}

	@Override
	public final Observable<Unit> observeOff() {
		f1_2<Object> operator = f1_2.a_2.a;
        return onSubject.E(operator);
    }

	@Override
	public final Observable<Unit> observeOn() {
		f1_2<Object> operator = f1_2.a_2.a;
        return offSubject.E(operator);
    }

	@Override
	public final void setEnabled(boolean enabled) {
		enabledSubject.onNext(enabled);
	}

	@Override
	public final void signalReset() {
		// Emits on onSubject; like signalClear, the payload is null.
		onSubject.onNext(null);
    }
}
