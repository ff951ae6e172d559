package managedservices;

import ro0.d_2;

public final class ManagedServiceProvider implements d_2 {
    public static final ManagedServiceProvider INSTANCE = new ManagedServiceProvider();

    @Override
    public final Object get() {
        return new InitializedService();
    }
}
