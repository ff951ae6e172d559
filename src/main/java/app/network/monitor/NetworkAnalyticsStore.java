/*
 * Holds the state behind MITM analytics: the sink for events, plain preferences for counters and
 * dates, a SecurePreferenceCache over the same preferences for the daily unique-network set, and
 * the last probe's name and nanoTime. NetworkSecurityMonitor reads and writes these directly, and
 * construction runs a one-time storage migration.
 */
package app.network.monitor;

import android.content.SharedPreferences;

import app.analytics.AnalyticsListener;

import crypto2.Crypto;

import secureprefs.SecurePreferenceCache;

import java.util.HashSet;

public final class NetworkAnalyticsStore {
    public final AnalyticsListener analyticsSink;
    public String lastNetworkName = "";
    /**
     * A value of 0 means no probe has been stamped yet, and onReport then leaves out the duration
     * property.
     */
    public long lastProbeNanos = 0;
    public final SharedPreferences prefs;
    public final SecurePreferenceCache dailyStats;

    public NetworkAnalyticsStore(AnalyticsListener analyticsListener, SharedPreferences sharedPreferences, Crypto crypto) {
        SecurePreferenceCache securePreferenceCache = new SecurePreferenceCache(sharedPreferences, crypto);
        this.analyticsSink = analyticsListener;
        this.prefs = sharedPreferences;
        this.dailyStats = securePreferenceCache;
        // Moves the set of unique networks from the plain preferences into the preference cache
        for (int version = sharedPreferences.getInt("network_analytics_store_version", 1); version < 2; version++) {
            if (version < 2) {
                HashSet<String> defaultValues = new HashSet<>();
                SharedPreferences preferences = this.prefs;
                this.dailyStats.putStringSetSafe("MITM Daily Unique Networks Seen", preferences.getStringSet("MITM Daily Unique Networks Seen", defaultValues));
                preferences.edit().remove("MITM Daily Unique Networks Seen").putInt("network_analytics_store_version", 2).apply();
            }
        }
    }
}
