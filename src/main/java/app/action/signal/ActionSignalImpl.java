/*
 * Backs the signal with a PublishSubject, which does not replay, so an emit() made before anyone
 * subscribes is lost.
 */
package app.action.signal;

import kotlin.Unit;

import rx.Observable;

public final class ActionSignalImpl implements ActionSignal {

    public final rx.subjects.PublishSubject<Unit> subject;

    public ActionSignalImpl() {
        subject = rx.subjects.PublishSubject.create();
    }

    @Override
    public Observable<Unit> events() {
        // startWith gives each subscriber one Unit the moment it subscribes, then one per later
        // emit(); a subscriber followed by two emits sees three events.
        return subject.asObservable()
                .startWith(Unit.INSTANCE);
    }

    @Override
    public void emit() {
        subject.onNext(Unit.INSTANCE);
    }
}
