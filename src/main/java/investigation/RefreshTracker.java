/*
 * Holds a fixed tag, an analytics listener and a map from names to timestamps. putTimestamp stores
 * a long under a string key, replacing any earlier value for that key.
 */
package investigation;

import app.analytics.AnalyticsListener;

import com.peltara.shaded.slf4j.Logger;

import com.peltara.shaded.slf4j.LoggerFactory;

import java.util.HashMap;

public final class RefreshTracker {
    public static final Logger LOG;
    public final String tag;
    public final AnalyticsListener store;
    public long lastRefreshTime;
    public final HashMap timestamps = new HashMap();

    static {
        LOG = LoggerFactory.getLogger(RefreshTracker.class.getName());
    }

    public RefreshTracker(AnalyticsListener analyticsListener) {
        this.tag = "FirmwareInvestigatorRefreshAll";
        this.store = analyticsListener;
    }

    public final void putTimestamp(long j, String str) {
        // Values are stored boxed as Long, and HashMap also accepts a null key.
        this.timestamps.put(str, Long.valueOf(j));
    }
}
