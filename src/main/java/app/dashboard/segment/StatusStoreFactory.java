/*
 * Dagger factory with one shared instance; every get call builds a fresh StatusStore.
 */
package app.dashboard.segment;

import dagger.internal.Factory;

public final class StatusStoreFactory implements Factory {
    public static final StatusStoreFactory INSTANCE = new StatusStoreFactory();

    @Override // dagger.internal.Factory
    public final Object get() {
        return new StatusStore();
    }
}
