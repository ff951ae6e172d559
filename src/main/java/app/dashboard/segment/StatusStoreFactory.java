package app.dashboard.segment;

import ro0.d_2;

public final class StatusStoreFactory implements d_2 {
    public static final StatusStoreFactory INSTANCE = new StatusStoreFactory();

    @Override // ro0.d_2
    public final Object get() {
        // Returns a new StatusStore on every get; nothing is cached.
        return new StatusStore();
    }
}
