/*
 * Backs the controls with Rx subjects: signalClear emits into offSubject, which observeOn exposes,
 * and signalReset emits into onSubject, which observeOff exposes. Being PublishSubjects, they
 * reach only subscribers already present and emit null items, so treat each item purely as a
 * signal. setEnabled feeds a BehaviorSubject seeded with false.
 */
package app.calls.controls;

import kotlin.Unit;

import rx.Observable;

public final class CallsControlsImpl implements CallsControls {

	public final rx.subjects.BehaviorSubject<Boolean> enabledSubject = rx.subjects.BehaviorSubject.create(Boolean.FALSE);
	public final rx.subjects.PublishSubject<Unit> offSubject = rx.subjects.PublishSubject.create();
	public final rx.subjects.PublishSubject<Unit> onSubject = rx.subjects.PublishSubject.create();

	@Override
	public final void signalClear() {
		offSubject.onNext(null);
	}

	@Override
	public final Observable<Unit> observeOff() {
        return onSubject.asObservable();
    }

	@Override
	public final Observable<Unit> observeOn() {
        return offSubject.asObservable();
    }

	@Override
	public final void setEnabled(boolean enabled) {
		enabledSubject.onNext(enabled);
	}

	@Override
	public final void signalReset() {
		onSubject.onNext(null);
    }
}
