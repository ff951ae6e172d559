package app.safebrowsing5;

import java.util.HashMap;

/**
 * Reads counters and levels; publish takes one UrlReportEvent at a time.
 */
public interface SafeBrowsingStatus {
    int getCount();

    int getLevel();

    int getMaxLevel();

    int getPriority();

    int getScore();

    HashMap getStats();

    int getStatus();

    int getTotal();

    int getVersion();

    void reset();

    void resetLevel();

    void clear();

    void publish(UrlReportEvent urlReportEvent);
}
