/*
 * Supplies one of five small objects by variant, building each one on demand in get().
 */
package app.di.providers;

import app.animation.Messages;
import app.device2.MainThreadGuard;

public final class ServiceProviderFactory implements dagger.internal.Factory {
    // Selects which binding this provider supplies.
    public final int variant;
    public final AppModule module;

    public ServiceProviderFactory(AppModule appModule, int i) {
        this.variant = i;
        this.module = appModule;
    }

    @Override
    public Object get() {
        switch (this.variant) {
            case 0:
                return new CallLogEvent();
            case 1:
                return new NoOpObserver();
            case 2:
                // An RxJava observable that emits a single null item and then completes.
                return rx.internal.util.ScalarSynchronousObservable.create(null);
            case 3:
                return Messages.createFeatureGroup(this.module, true);
            default:
                // Variant 4 and any unmatched value get a new MainThreadGuard.
                return new MainThreadGuard();
        }
    }
}
