/*
 * Holds the vpn config timings in milliseconds: an update period of 14 days (1,209,600,000) and a
 * retry interval of 15 minutes (900,000).
 */
package vpn.config;

import java.util.concurrent.TimeUnit;

public final class VpnConfigConstants
{

    public static final long UPDATE_INTERVAL_MILLIS;
    public static final long RETRY_INTERVAL_MILLIS;

    static 
    {
        long l = TimeUnit.DAYS.toMillis(14L);
        UPDATE_INTERVAL_MILLIS = l;
        l = TimeUnit.MINUTES.toMillis(15L);
        RETRY_INTERVAL_MILLIS = l;
    }
}
