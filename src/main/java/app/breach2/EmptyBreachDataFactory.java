/*
 * Provider singleton whose get builds a new EmptyBreachData on every call, so callers never share
 * one instance.
 */
package app.breach2;

import javax.inject.Provider;

public final class EmptyBreachDataFactory implements Provider {

    public static final EmptyBreachDataFactory INSTANCE = new EmptyBreachDataFactory();

    @Override
    public final Object get() {
        return new EmptyBreachData();
    }
}
