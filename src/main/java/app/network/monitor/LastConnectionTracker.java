package app.network.monitor;

import android.content.SharedPreferences;

import java.util.Date;

/**
 * Keeps the last connection date, which NetworkSecurityMonitor.onReport writes to both the
 * preferences and lastConnectionDate.
 */
public final class LastConnectionTracker {
    public final i11.a_2<Date> lastConnectionDate = i11.a_2.f0(null, false);
    public final SharedPreferences preferences;

    public LastConnectionTracker(SharedPreferences getSharedPreferences) {
        this.preferences = getSharedPreferences;
    }
}
