/*
 * Pairs the preferences with a BehaviorSubject of connection dates. NetworkSecurityMonitor writes
 * each new connection date to both, so a later subscriber still receives the latest date.
 */
package app.network.monitor;

import android.content.SharedPreferences;

import java.util.Date;

public final class LastConnectionTracker {
    public final rx.subjects.BehaviorSubject<Date> lastConnectionDate = rx.subjects.BehaviorSubject.create();
    public final SharedPreferences preferences;

    public LastConnectionTracker(SharedPreferences getSharedPreferences) {
        this.preferences = getSharedPreferences;
    }
}
