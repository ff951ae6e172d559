/*
 * Provider that returns a new BreachStateHolder on each get; the shared INSTANCE is the factory,
 * not the holder.
 */
package app.module;

import javax.inject.Provider;

/** Factory creating BreachStateHolder instances. */
public final class BreachStateHolderFactory implements Provider {
    public static final BreachStateHolderFactory INSTANCE = new BreachStateHolderFactory();

    @Override
    public final Object get() {
        BreachStateHolder breachStateHolder = new BreachStateHolder();
        return breachStateHolder;
    }
}
