/*
 * Provider whose get builds a new ObserverHolder on each call; INSTANCE is the shared factory.
 */
package app.newsroom;

import javax.inject.Provider;

public final class ObserverFactory implements Provider {

    public static final ObserverFactory INSTANCE = new ObserverFactory();

    @Override
    public Object get() {
        return new ObserverHolder();
    }
}
