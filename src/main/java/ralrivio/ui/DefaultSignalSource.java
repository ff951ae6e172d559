package ralrivio.ui;

import i11.b_2;
import kotlin.Unit;

public final class DefaultSignalSource implements SignalSource {
    public final b_2<Unit> subject = b_2.f0();

    @Override // ralrivio.ui.SignalSource
    public final void signal() {
        // Each call pushes one Unit through subject via onNext; the value carries no data.
        this.subject.onNext(Unit.INSTANCE);
    }

    @Override // ralrivio.ui.SignalSource
    public final b_2 events() {
        return this.subject;
    }
}
