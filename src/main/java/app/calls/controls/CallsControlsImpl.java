package app.calls.controls;

import kotlin.Unit;

import rx.Observable;
import rx.internal.operators.f1_2;

public final class CallsControlsImpl implements CallsControls {

	/**
	 * Starts as FALSE, so a subscriber sees disabled until setEnabled is called.
	 */
	public final rx.subjects.BehaviorSubject<Boolean> enabledSubject = rx.subjects.BehaviorSubject.create(Boolean.FALSE);
	public final rx.subjects.PublishSubject<Unit> offSubject = rx.subjects.PublishSubject.create();
	public final rx.subjects.PublishSubject<Unit> onSubject = rx.subjects.PublishSubject.create();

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
