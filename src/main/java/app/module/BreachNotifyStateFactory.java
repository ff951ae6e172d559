/*
 * Provider that builds a new BreachNotifyState on every get, so each caller gets its own subject
 * starting at false.
 */
package app.module;

import javax.inject.Provider;

/** Factory creating BreachNotifyState instances. */
public final class BreachNotifyStateFactory implements Provider {
    public static final BreachNotifyStateFactory INSTANCE = new BreachNotifyStateFactory();

    @Override
    public final Object get() {
        BreachNotifyState notifyState = new BreachNotifyState();
        return notifyState;
    }
}
