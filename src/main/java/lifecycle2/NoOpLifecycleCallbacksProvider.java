/*
 * An injection factory whose shared instance returns a new NoOpLifecycleCallbacks, typed as
 * Object, on every get() call.
 */
package lifecycle2;

import inject.factory.ProvisionFactory;

public final class NoOpLifecycleCallbacksProvider implements ProvisionFactory {

    public static final NoOpLifecycleCallbacksProvider instance = new NoOpLifecycleCallbacksProvider();

    @Override
    public final Object get() {
        return new NoOpLifecycleCallbacks();
    }
}
