/*
 * Throttles safe-browsing notifications so the same URL report does not produce a repeat
 * notification within a short window. cacheNotification records when a notification was shown, in
 * a bounded in-memory cache keyed by the URL string. For retried events it also builds a record
 * keyed by the encrypted URL and hands it to the record store. isNotificationCurrent looks up that
 * record, memory first and then the store for retried events, and reports whether a matching
 * notification is still inside its window. URLs on the trusted hosts are never recorded and never
 * reported as current.
 */
package app.safebrowsing6;

import app.config2.ApplicationProvider;
import app.di.components.ServiceLocator;
import app.persistence.RecordStore;
import app.persistence.UrlNotificationThrottleData;
import app.persistence.UrlNotificationThrottleDatabaseHolder;
import app.safebrowsing5.StringTransformer;
import app.safebrowsing5.UrlReportEvent;

import com.peltara.shaded.slf4j.LoggerFactory;

import cache.BoundedCache;

import com.peltara.androidcommons.LookoutException;
import com.peltara.briletro.messages.safe_browsing.URLDeviceResponse;
import com.peltara.briletro.messages.safe_browsing.URLReportingReason;
import com.peltara.safebrowsingcore.internal.TransactionResult;
import com.peltara.shaded.slf4j.Logger;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.apache.commons.lang3.StringUtils;

import services.CopyServiceProvider;

import timing.Clock;

public final class SafeBrowsingUrlFilter {
    private static final String CACHE_TAG = "[SafeBrowsingNotification.UrlNotificationCache]";
    /**
     * Window used for events with no positive retry count: three minutes, that is 180000 ms.
     */
    private static final long DEFAULT_QUEUE_DELAY = TimeUnit.MINUTES.toMillis(3);
    public static SafeBrowsingUrlFilter instance;
    // Notifications for URLs on these hosts are never throttled
    public static final List<String> trustedDomains = Arrays.asList("urlcheck-demo.example", "sample-site.example");
    public final Logger logger;
    public final Clock service;
    public final BoundedCache<String, UrlNotificationThrottleData> urlCache;
    public final RecordStore encryptedStore;
    public final StringTransformer encryptor;

    public SafeBrowsingUrlFilter() {
        Clock clock = ServiceLocator.get(CopyServiceProvider.class).clock();
        RecordStore recordStore = UrlNotificationThrottleDatabaseHolder.provider.getDatabase(ServiceLocator.get(ApplicationProvider.class).application()).recordStore();
        StringTransformer stringTransformer = TransactionResult.component.stringTransformer();
        logger = LoggerFactory.getLogger(SafeBrowsingUrlFilter.class.getName());
        service = clock;
        // In-memory throttle records, capped at 2500 URLs.
        urlCache = new BoundedCache<>(2500);
        encryptedStore = recordStore;
        encryptor = stringTransformer;
    }

    /**
     * Synchronized so concurrent first calls share a single instance.
     */
    public static synchronized SafeBrowsingUrlFilter getInstance() {
        if (instance == null) {
            instance = new SafeBrowsingUrlFilter();
        }
        return instance;
    }

    /**
     * Returns true only when a record for this URL has a non-zero shown time, the window has not
     * yet passed, and both the device response and reporting reason match the event. Every other
     * outcome returns false, and a stale or mismatched memory entry is removed along the way.
     */
    public boolean isNotificationCurrent(UrlReportEvent urlReportEvent) {
        boolean urlRetry;
        boolean isTrusted;
        UrlNotificationThrottleData cachedData;
        String normalizedUrl = urlReportEvent.getUserId();
        // Matching is a substring test on the whole value, so a URL containing a listed host
        // anywhere is treated as trusted.
        Iterator<String> itr = trustedDomains.iterator();
        while (true) {
            if (itr.hasNext()) {
                String domain = itr.next();
                if (normalizedUrl.contains(domain)) {
                    isTrusted = true;
                    break;
                }
            } else {
                isTrusted = false;
                break;
            }
        }
        if (isTrusted) {
            return false;
        }
        Long retryCount = urlReportEvent.getRetryCount();
        // A null or zero retry count means a first attempt, which uses the default window and
        // skips the store.
        if (retryCount != null && retryCount > 0) {
            urlRetry = true;
        } else {
            urlRetry = false;
        }
        cachedData = urlCache.get(normalizedUrl);
        if (cachedData == null && urlRetry) {
            try {
                // The store is consulted only for retried events on a memory miss and is keyed by
                // the encrypted URL. If encryption fails, the error is logged and cachedData stays
                // null, so the method returns false.
                cachedData = encryptedStore.findByKey(encryptor.encrypt(normalizedUrl));
            } catch (LookoutException e) {
                logger.error("{} Error while encrypting the url : {} , {}", CACHE_TAG, normalizedUrl, e);
            }
        }
        // A shown time of 0 means no notification time is known; cacheNotification never records a
        // zero timestamp.
        if (cachedData != null && cachedData.notificationShownTime != 0) {
            long queueDelay;
            if (urlRetry) {
                // For a retried event, the retry count is read as seconds. For example, retryCount
                // 30 with a shown time of 1000000 gives a window ending at 1030000, so a call at
                // 1020000 is still inside it.
                queueDelay = TimeUnit.SECONDS.toMillis(urlReportEvent.getRetryCount());
            } else {
                queueDelay = DEFAULT_QUEUE_DELAY;
            }
            if (System.currentTimeMillis() < cachedData.notificationShownTime + queueDelay) {
                URLDeviceResponse deviceResponse = urlReportEvent.getDeviceResponse();
                URLReportingReason reportingReason = urlReportEvent.getReportingReason();
                // The values are compared by identity. A changed response or reason counts as a
                // different notification, so the old entry is dropped and the new one is not
                // throttled.
                if (deviceResponse != cachedData.urlDeviceResponse || reportingReason != cachedData.urlReportingReason) {
                    urlCache.remove(normalizedUrl);
                    return false;
                }
                return true;
            } else {
                urlReportEvent.getUserId();
                // The window has passed, so only the in-memory entry is removed; any store record
                // is left as it is.
                urlCache.remove(normalizedUrl);
            }
        }
        return false;
    }

    /**
     * Skips a zero timestamp, a null reporting reason, an empty URL and trusted hosts. Every other
     * event is put in memory, replacing any earlier entry for the same URL.
     */
    public void cacheNotification(long timestamp, UrlReportEvent urlReportEvent) {
        String normalizedUrl = urlReportEvent.getUserId();

        if (timestamp == 0 || urlReportEvent.getReportingReason() == null || StringUtils.isEmpty(normalizedUrl)) {
            return;
        }
        for (String domain : trustedDomains) {
            if (normalizedUrl.contains(domain)) {
                return;
            }
        }
        UrlNotificationThrottleData urlThrottleData = new UrlNotificationThrottleData(normalizedUrl, timestamp, urlReportEvent.getReportingReason(), urlReportEvent.getDeviceResponse());
        urlCache.put(normalizedUrl, urlThrottleData);
        Long retryCount = urlReportEvent.getRetryCount();
        if (retryCount != null && retryCount > 0) {
            try {
                // For retried events only, a second record is built under the encrypted URL. An
                // encryption failure is logged and leaves the in-memory entry in place.
                urlThrottleData = new UrlNotificationThrottleData(encryptor.encrypt(normalizedUrl), timestamp, urlReportEvent.getReportingReason(), urlReportEvent.getDeviceResponse());
                encryptedStore.getExpiryMillis(urlThrottleData);
            } catch (LookoutException e) {
                logger.error("{} Error while encrypting the url : {} , {}", CACHE_TAG, normalizedUrl, e);
            }
        }
    }
}
