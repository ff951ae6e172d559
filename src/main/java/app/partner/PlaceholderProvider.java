/*
 * Dagger factory with one shared static INSTANCE; get returns a new Placeholder on each call.
 */
package app.partner;

import dagger.internal.Factory;

public final class PlaceholderProvider implements Factory {
    public static final PlaceholderProvider INSTANCE;

    static {
        INSTANCE = new PlaceholderProvider();
    }

    @Override
    public final Object get() {
        return new Placeholder();
    }
}
