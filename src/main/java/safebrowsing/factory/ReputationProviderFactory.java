/*
 * Dagger factory that returns one of two shared objects by id: the counters instance for id 0, and
 * for any other id the URL entry cache taken from its holder's companion.
 */
package safebrowsing.factory;

import com.peltara.safebrowsingcore.internal.SafeBrowsingCounters;

import app.safebrowsing5.UrlCacheHolder;
import app.safebrowsing5.UrlEntryCache;

public final class ReputationProviderFactory implements dagger.internal.Factory {
    public final int id;
    public final SafeBrowsingModule module;

    public ReputationProviderFactory(SafeBrowsingModule module, int id) {
        this.id = id;
        this.module = module;
    }

    @Override
    public final java.lang.Object get() {
        UrlEntryCache urlEntryCache;
        SafeBrowsingCounters k;
        switch (this.id) {
            case 0:
                SafeBrowsingModule module = this.module;
                // Fails fast with NullPointerException on a null module.
                module.getClass();
                k = SafeBrowsingCounters.getInstance();
                ba.c_2.e(k);
                return k;
            // Every id except 0 yields the URL cache.
            default:
                SafeBrowsingModule module2 = this.module;
                module2.getClass();
                urlEntryCache = UrlCacheHolder.Companion.getInstance();
                ba.c_2.e(urlEntryCache);
                return urlEntryCache;
        }
    }
}
