package app.jobs;

import scheduler.api.JobStore;
import scheduler.api.JobStoreProvider;
import util.provider.Provider;

/**
 * Hands out the one task scheduler of the process, built and initialized on the first get.
 */
public final class DefaultJobStoreProvider implements JobStoreProvider {
    private final Provider<JobStore> factory;
    private JobStore store;

    public DefaultJobStoreProvider(Provider<JobStore> factory) {
        this.factory = factory;
    }

    @Override
    public synchronized JobStore get() {
        if (store == null) {
            store = factory.get();
            store.initialize();
        }
        return store;
    }

    /**
     * Drops the scheduler, so that the next get builds a new one.
     */
    @Override
    public synchronized void reset() {
        store = null;
    }
}
