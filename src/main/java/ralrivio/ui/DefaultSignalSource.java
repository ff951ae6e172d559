/*
 * Turns each signal() call into a Unit emission on the PublishSubject that events() returns.
 * Subscribers see only the signals sent after they subscribe.
 */
package ralrivio.ui;

import rx.subjects.PublishSubject;
import kotlin.Unit;

public final class DefaultSignalSource implements SignalSource {
    public final PublishSubject<Unit> subject = PublishSubject.create();

    @Override // ralrivio.ui.SignalSource
    public final void signal() {
        this.subject.onNext(Unit.INSTANCE);
    }

    @Override // ralrivio.ui.SignalSource
    public final PublishSubject events() {
        return this.subject;
    }
}
