/*
 * Provider whose get call builds a fresh BriroRoExplainerNavigatorImpl each time, so callers
 * sharing the one INSTANCE factory still get separate navigators.
 */
package app.network.briroro;

import javax.inject.Provider;

public final class BriroRoExplainerNavigatorFactory implements Provider {
    public static final BriroRoExplainerNavigatorFactory INSTANCE = new BriroRoExplainerNavigatorFactory();

    @Override
    public Object get() {
        return new BriroRoExplainerNavigatorImpl();
    }
}
