/*
 * Remembers, per host, when a URL was last checked, so a caller can skip re-checking a host seen
 * within the last hour. markChecked reduces the URL to a host through the normalizer and stores
 * the current time in an LRU map. wasRecentlyChecked reduces the URL the same way and compares
 * that stored time with now. getInstance lazily creates one shared instance.
 */
package app.safebrowsing6;

import android.util.LruCache;

import app.di.components.ServiceLocator;
import app.safebrowsing5.SafeBrowsingUtils;

import org.apache.commons.lang3.StringUtils;

import services.CopyServiceProvider;

import time.Clock;

public final class RecentUrlCache {
    /**
     * At most this many hosts are kept; the least recently used host is dropped first once the
     * limit is reached.
     */
    private static final int CACHE_LIMIT = 1000;
    public static RecentUrlCache instance;
    public final Clock service;
    public final LruCache<String, Long> recentUrls;
    public final SafeBrowsingUtils normalizer;

    public RecentUrlCache() {
        Clock clock = ServiceLocator.get(CopyServiceProvider.class).clock();
        LruCache<String, Long> urlLruCache = new LruCache(CACHE_LIMIT);
        SafeBrowsingUtils safeBrowsingUtils = new SafeBrowsingUtils();
        service = clock;
        recentUrls = urlLruCache;
        normalizer = safeBrowsingUtils;
    }

    /**
     * Synchronized so concurrent first calls cannot build two instances.
     */
    public static synchronized RecentUrlCache getInstance() {
        if (instance == null) {
            instance = new RecentUrlCache();
        }
        return instance;
    }

    public void markChecked(String url) {
        String host = normalizer.getHost2(url);
        // URLs that yield no host are ignored, so wasRecentlyChecked also returns false for them.
        if (StringUtils.isEmpty(host)) {
            return;
        }

        // Stored times come from System.currentTimeMillis, the same source wasRecentlyChecked
        // compares against.
        Long currentTime = Long.valueOf(System.currentTimeMillis());
        recentUrls.put(host, currentTime);
    }

    public boolean wasRecentlyChecked(String url) {
        String host = normalizer.getHost2(url);
        if (StringUtils.isEmpty(host)) {
            return false;
        }

        // A host that was never marked, or was evicted by the LRU limit, has no entry here and
        // counts as not recent.
        Long lastRecordedTimestamp = (Long) recentUrls.get(host);
        if (lastRecordedTimestamp != null) {
            // entries count as recent for one hour
            if (System.currentTimeMillis() - lastRecordedTimestamp <= 3600000) {
                return true;
            }
        }
        return false;
    }
}
