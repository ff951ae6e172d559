/*
 * Shared factory whose get returns a new, empty Token on every call.
 */
package app.network.loader;

import dagger.internal.Factory;

public final class EmptyTokenProvider implements Factory {
    public static final EmptyTokenProvider INSTANCE = new EmptyTokenProvider();

    @Override
    public final Object get() {
        return new Token();
    }
}
