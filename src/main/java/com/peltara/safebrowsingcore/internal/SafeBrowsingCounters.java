/*
 * Keeps safe-browsing counters in a private SharedPreferences file named "SafeBrowsing" and
 * exposes them through the SafeBrowsingStatus interface, next to a subject that relays URL report
 * events. One lazily created instance comes from getInstance. Its constructor pulls the
 * application context and a CopyServiceProvider from ServiceLocator, so that locator must be ready
 * before the first call. Counters are bumped through incrementCounter, which reads the stored long
 * and hands the new value to putCounter; the get methods read the same keys back and narrow them
 * to int. getStatsSnapshot gathers total and per-day values into a map, and puts zeros in place of
 * the per-day figures once the stored timestamp is no longer today.
 */
package com.peltara.safebrowsingcore.internal;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.format.DateUtils;

import com.peltara.shaded.slf4j.Logger;

import java.util.HashMap;
import java.util.Map;

import app.di.components.ServiceLocator;
import com.peltara.shaded.slf4j.LoggerFactory;
import org.apache.commons.lang.StringUtils;
import rx.Scheduler;
import app.safebrowsing5.SafeBrowsingStatus;
import app.safebrowsing5.UrlReportEvent;
import schedulers.SchedulerHolder;
import services.CopyServiceProvider;
import subjects.AuthDataSubject;
import time.Clock;

public final class SafeBrowsingCounters implements SafeBrowsingStatus {

        public static final Logger logger;

        /**
         * These public keys name preference entries and are also the keys of the map built by
         * getStatsSnapshot; within this class the total, per-day and "last day" entries are only
         * read, never written.
         */
        public static final String BLOCK_TIMESTAMP = "BlockedTimestamp";
        public static final String TOTAL_URLS = "TotalUrls";
        public static final String TOTAL_BAD_URLS = "TotalBadUrls";
        public static final String URLS_FOR_THE_DAY = "TotalUrlsForTheDay";
        public static final String BAD_URLS_FOR_THE_DAY = "TotalBadUrlsForTheDay";
        public static final String PHISHING_URLS_FOR_THE_DAY = "TotalPhishingUrlsForTheDay";
        public static final String MALICIOUS_URLS_FOR_THE_DAY = "TotalMaliciousUrlsForTheDay";
        public static final String OFFENSIVE_URLS_FOR_THE_DAY = "TotalOffensiveUrlsForTheDay";
        public static final String BLACKLISTED_URLS_FOR_THE_DAY = "TotalBlacklistedUrlsForTheDay";
        public static final String URLS_SCANNED_LAST_DAY = "TotalUrlsScannedLastDay";
        public static final String BAD_URLS_FOUND_LAST_DAY = "TotalBadUrlsFoundLastDay";

        /**
         * Private reporting counters, each cleared to 0 by resetCounters and read back through its
         * matching getter.
         */
        private static final String BAD_URLS_BLOCKED_COUNTER = "ReportingBadUrlsBlockedCounter";
        private static final String BAD_URLS_WARNED_COUNTER = "ReportingBadUrlsWarnedCounter";
        private static final String BAD_URLS_IGNORED_COUNTER = "ReportingBadUrlsIgnoredCounter";
        // This is counter that holds the URL count that were looked up and categorized from cache.
        private static final String URLS_CATEGORIZED_FROM_CACHE_COUNT =
                "ReportingUrlsCategorizedFromCacheCount";
        private static final String BAD_URLS_COUNTER = "ReportingBadUrlsCounter";
        private static final String SAFE_SCANNED_URLS_COUNTER = "ReportingSafeScannedUrlsCounter";
        public static final String TIMESTAMP = "Timestamp";
        private static final String DO_NOT_ALERT_URLS_COUNTER = "ReportingDoNotAlertUrlsCounter";
        private static final String SAFE_BROWSING_ACTIVATION_DATE = "SafeBrowsingActivatedDate";

        static {
            // Touches the factory class before the logger is requested.
            int factoryState = LoggerFactory.INIT;
            logger = LoggerFactory.getLogger(
                    SafeBrowsingCounters.class.getName());
        }

        /**
         * Backing store for every counter and timestamp this class reads or writes.
         */
        public final SharedPreferences preferences;
        public final Scheduler scheduler;
        public final Clock settings;

        /**
         * Events handed to publish are forwarded to this subject through onNext.
         */
        public final AuthDataSubject<UrlReportEvent> eventSubject;

        /**
         * Getting the preferences and the clock through ServiceLocator means construction fails if
         * the locator's application or provider has not been set up.
         */
        public SafeBrowsingCounters() {
            CopyServiceProvider serviceProvider = ServiceLocator.get(CopyServiceProvider.class);
            Context app = ServiceLocator.application;
            preferences =
                    app.getSharedPreferences("SafeBrowsing", Context.MODE_PRIVATE);//NON-NLS
            scheduler = SchedulerHolder.getInstance().ioScheduler;
            settings = serviceProvider.clock();
            eventSubject = AuthDataSubject.create();
        }

        public static SafeBrowsingCounters instance = null;

        /**
         * Synchronized so that concurrent first calls build only one instance; later calls return
         * the cached object.
         */
        public static synchronized SafeBrowsingCounters getInstance() {
            if (instance == null) {
                instance = new SafeBrowsingCounters();
            }
            return instance;
        }

        @Override
        public int getBadUrlsBlockedCount() {
            // Counters are stored as longs, and the cast to int keeps only the low 32 bits of the
            // stored value.
            return (int) preferences.getLong(BAD_URLS_BLOCKED_COUNTER, 0);
        }

        @Override
        public int getSafeScannedUrlsCount() {
            return (int) preferences.getLong(SAFE_SCANNED_URLS_COUNTER, 0);
        }

        @Override
        public int getBadUrlsIgnoredCount() {
            return (int) preferences.getLong(BAD_URLS_IGNORED_COUNTER, 0);
        }

        @Override
        public int getUrlsCategorizedFromCacheCount() {
            return (int) preferences.getLong(URLS_CATEGORIZED_FROM_CACHE_COUNT, 0);
        }

        @Override
        public int getDoNotAlertUrlsCount() {
            return (int) preferences.getLong(DO_NOT_ALERT_URLS_COUNTER, 0);
        }

        @Override
        public void resetCounters() {
            putCounter(0, BAD_URLS_COUNTER);
            putCounter(0, SAFE_SCANNED_URLS_COUNTER);
            putCounter(0, BAD_URLS_BLOCKED_COUNTER);
            putCounter(0, BAD_URLS_WARNED_COUNTER);
            putCounter(0, BAD_URLS_IGNORED_COUNTER);
            putCounter(0, URLS_CATEGORIZED_FROM_CACHE_COUNT);
            putCounter(0, DO_NOT_ALERT_URLS_COUNTER);
        }

        @Override
        public void incrementUrlsCategorizedFromCacheCount() {
            incrementCounter(URLS_CATEGORIZED_FROM_CACHE_COUNT);
        }

        @Override
        public int getBadUrlsCount() {
            return (int) preferences.getLong(BAD_URLS_COUNTER, 0);
        }

        @Override
        public void publish(UrlReportEvent event) {
            this.eventSubject.onNext(event);
        }

        @Override
        public int getBadUrlsWarnedCount() {
            return (int) preferences.getLong(BAD_URLS_WARNED_COUNTER, 0);
        }

        @Override
        public HashMap getStatsSnapshot() {
            HashMap toBeReturned = null;
            if (preferences != null) {
                toBeReturned = new HashMap();

                toBeReturned.put(TOTAL_URLS, preferences.getLong(TOTAL_URLS, 0));
                toBeReturned.put(TOTAL_BAD_URLS, preferences.getLong(TOTAL_BAD_URLS, 0));

                long timestamp = preferences.getLong(TIMESTAMP, 0);
                // DateUtils.isToday checks the stored millisecond timestamp against the current
                // day in the device's time zone, and that day boundary decides whether the stored
                // per-day counts are reported as they are.
                if (DateUtils.isToday(timestamp)) {
                    toBeReturned.put(URLS_FOR_THE_DAY, preferences.getLong(URLS_FOR_THE_DAY, 0));
                    toBeReturned.put(BAD_URLS_FOR_THE_DAY,
                            preferences.getLong(BAD_URLS_FOR_THE_DAY, 0));
                    toBeReturned.put(PHISHING_URLS_FOR_THE_DAY,
                            preferences.getLong(PHISHING_URLS_FOR_THE_DAY, 0));
                    toBeReturned.put(MALICIOUS_URLS_FOR_THE_DAY,
                            preferences.getLong(MALICIOUS_URLS_FOR_THE_DAY, 0));
                    toBeReturned.put(OFFENSIVE_URLS_FOR_THE_DAY,
                            preferences.getLong(OFFENSIVE_URLS_FOR_THE_DAY, 0));
                    toBeReturned.put(BLACKLISTED_URLS_FOR_THE_DAY,
                            preferences.getLong(BLACKLISTED_URLS_FOR_THE_DAY, 0));
                    toBeReturned.put(URLS_SCANNED_LAST_DAY,
                            preferences.getLong(URLS_SCANNED_LAST_DAY, 0));
                    toBeReturned.put(BAD_URLS_FOUND_LAST_DAY,
                            preferences.getLong(BAD_URLS_FOUND_LAST_DAY, 0));
                } else {
                    //we transfer today's count to "last day" count and set it to 0
                    toBeReturned.put(URLS_SCANNED_LAST_DAY,
                            preferences.getLong(URLS_FOR_THE_DAY, 0));
                    // Example: with 40 URLs and 3 bad URLs stored for an earlier day, the snapshot
                    // reports 40 scanned and 3 bad for the last day. If the stored bad count for
                    // the day is 0, the previously stored last-day bad count is kept instead,
                    // while the scanned count is replaced even when it is 0.
                    if (preferences.getLong(BAD_URLS_FOR_THE_DAY, 0) != 0) {
                        toBeReturned.put(BAD_URLS_FOUND_LAST_DAY,
                                preferences.getLong(BAD_URLS_FOR_THE_DAY, 0));
                    } else {
                        toBeReturned.put(BAD_URLS_FOUND_LAST_DAY,
                                preferences.getLong(BAD_URLS_FOUND_LAST_DAY, 0));
                    }
                    // These zeros are placed only in the returned map; nothing here writes them
                    // back to preferences.
                    toBeReturned.put(URLS_FOR_THE_DAY, 0L);
                    toBeReturned.put(BAD_URLS_FOR_THE_DAY, 0L);
                    toBeReturned.put(PHISHING_URLS_FOR_THE_DAY, 0L);
                    toBeReturned.put(MALICIOUS_URLS_FOR_THE_DAY, 0L);
                    toBeReturned.put(OFFENSIVE_URLS_FOR_THE_DAY, 0L);
                    toBeReturned.put(BLACKLISTED_URLS_FOR_THE_DAY, 0L);
                }
                // The stored timestamp is copied unchanged in both branches.
                toBeReturned.put(TIMESTAMP, timestamp);
                toBeReturned.put(BLOCK_TIMESTAMP, preferences.getLong(BLOCK_TIMESTAMP, 0));
                toBeReturned.put(SAFE_BROWSING_ACTIVATION_DATE,
                        preferences.getLong(SAFE_BROWSING_ACTIVATION_DATE, 0));
            }
            return toBeReturned;
        }

        @Override
        public void incrementBadUrlsIgnoredCount() {
            incrementCounter(BAD_URLS_IGNORED_COUNTER);
        }

        /**
         * This is a convenience api to return totalBadUrlsCount
         *
         * @return Integer depicting the total bad urls count
         */
        @Override
        public int getTotalBadUrlsCount() {
            return (int) preferences.getLong(TOTAL_BAD_URLS, 0);
        }

        /**
         * Read-modify-write: a missing key gives 1, otherwise the stored value plus 1 (a stored 4
         * becomes 5); the result is saved through putCounter.
         */
        public void incrementCounter(String counter) {
            SharedPreferences sp = preferences;
            long newValue = sp.contains(counter) ? preferences.getLong(counter, 0) + 1 : 1;
            putCounter(newValue, counter);
        }

        /**
         * Null or empty names are ignored. Otherwise the value is written with apply(), which
         * updates the in-memory preferences at once and persists to disk asynchronously, so a
         * getLong that follows already sees the new value.
         */
        public void putCounter(long count, String name) {
            if (StringUtils.isEmpty(name)) {
                return;
            }
            SharedPreferences.Editor editor = preferences.edit();
            editor.putLong(name, count);
            editor.apply();
        }

    }
