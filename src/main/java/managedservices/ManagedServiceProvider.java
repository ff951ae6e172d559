/*
 * Dagger factory whose shared INSTANCE builds a new InitializedService on each get call.
 */
package managedservices;

import dagger.internal.Factory;

public final class ManagedServiceProvider implements Factory {
    public static final ManagedServiceProvider INSTANCE = new ManagedServiceProvider();

    @Override
    public final Object get() {
        return new InitializedService();
    }
}
