package app.safebrowsing5;

import java.util.HashMap;

/**
 * Reads the safe-browsing URL counters and their stats snapshot; publish takes one
 * UrlReportEvent at a time.
 */
public interface SafeBrowsingStatus {
    int getBadUrlsBlockedCount();

    int getSafeScannedUrlsCount();

    int getBadUrlsIgnoredCount();

    int getUrlsCategorizedFromCacheCount();

    int getDoNotAlertUrlsCount();

    HashMap getStatsSnapshot();

    int getBadUrlsCount();

    int getBadUrlsWarnedCount();

    int getTotalBadUrlsCount();

    void resetCounters();

    void incrementUrlsCategorizedFromCacheCount();

    void incrementBadUrlsIgnoredCount();

    void publish(UrlReportEvent urlReportEvent);
}
