package app.module;

import factories.InstanceFactory;

/** Factory creating BreachNotifyState instances. */
public final class BreachNotifyStateFactory implements InstanceFactory {
    public static final BreachNotifyStateFactory INSTANCE = new BreachNotifyStateFactory();

    @Override
    public final Object get() {
        // Each get returns a new instance, so callers never share state.
        BreachNotifyState notifyState = new BreachNotifyState();
        return notifyState;
    }
}
