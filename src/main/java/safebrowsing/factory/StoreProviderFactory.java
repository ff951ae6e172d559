/*
 * Dagger factory with three outputs by id. Id 0 gives the stop-reason listener from
 * SafeBrowsingListeners' holder, id 1 a lazily created aggregator singleton, and any other id the
 * recent-URL cache. The cache path lives in a static helper so it can be called without a factory
 * instance.
 */
package safebrowsing.factory;

import app.safebrowsing.events.SafeBrowsingListeners;
import app.safebrowsing5.Listener;
import app.safebrowsing5.StopReasonListener;
import app.safebrowsing6.RecentUrlCache;
import safebrowsing.aggregation.TordaNoReasonAggregator;

public final class StoreProviderFactory implements dagger.internal.Factory {
    public final int id;
    public final SafeBrowsingModule module;

    public StoreProviderFactory(SafeBrowsingModule module, int id) {
        this.id = id;
        this.module = module;
    }

    /**
     * Needs only the module, which it dereferences first and which throws on null.
     */
    public static RecentUrlCache provideStore(SafeBrowsingModule module) {
        module.getClass();
        RecentUrlCache danger = RecentUrlCache.getInstance();
        ba.c_2.e(danger);
        return danger;
    }

    @Override
    public final java.lang.Object get() {
        TordaNoReasonAggregator aggregator;
        switch (this.id) {
            case 0:
                SafeBrowsingModule module = this.module;
                module.getClass();
                // The unchecked cast fixes the listener's element type to StopReasonListener
                // without checking it at runtime.
                Listener<StopReasonListener> instance = (Listener) SafeBrowsingListeners.holder.getInstance();
                ba.c_2.e(instance);
                return instance;
            case 1:
                SafeBrowsingModule module2 = this.module;
                module2.getClass();
                // The class lock makes the null check and assignment atomic, so only one
                // aggregator is created.
                synchronized (TordaNoReasonAggregator.class) {
                    if (TordaNoReasonAggregator.instance == null) {
                        TordaNoReasonAggregator.instance = new TordaNoReasonAggregator();
                    }
                    aggregator = TordaNoReasonAggregator.instance;
                }
                ba.c_2.e(aggregator);
                return aggregator;
            default:
                // Every id other than 0 and 1 goes to the static helper.
                return provideStore(this.module);
        }
    }
}
