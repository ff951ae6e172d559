/*
 * Holds one process-wide UrlEntryCache in a static SingletonHolder that is given the supplier
 * function for it.
 */
package app.safebrowsing5;

import util.SingletonHolder;
import kotlin.jvm.functions.Function0;

public final class UrlCacheHolder {
    /**
     * Static holder whose UrlEntryCache is supplied by the PrivateDnsModeProviderFactory.INSTANCE
     * function.
     */
    public static final UrlCacheSingleton cache = new UrlCacheSingleton(PrivateDnsModeProviderFactory.INSTANCE);

    public static final class UrlCacheSingleton extends SingletonHolder<UrlEntryCache> {
        /**
         * Only forwards the supplier to SingletonHolder; this subclass adds no behavior of its
         * own.
         */
        public UrlCacheSingleton(Function0 function) {
            super(function);
        }
    }
}
