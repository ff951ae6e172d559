/*
 * Keeps a BehaviorSubject of enabled flags that setEnabled2 feeds. On refresh, it waits for the
 * first true flag and seeds SafeBrowsingCounters with starting values. The counters object comes
 * from SafeBrowsingCounters.getInstance at construction. Seeding writes only when the TodaysDate
 * preference is absent, so later refreshes leave existing counts alone.
 */
package app.safebrowsing5;

import com.peltara.safebrowsingcore.internal.SafeBrowsingCounters;
import com.peltara.shaded.slf4j.Logger;

import rx.subjects.BehaviorSubject;

public final class NetworkStateTracker implements Refreshable, SafeBrowsingEnableListener {
    public static NetworkStateTracker instance;
    /**
     * A BehaviorSubject replays its latest flag to new subscribers, so a refresh after
     * setEnabled2(true) still sees that flag.
     */
    public final BehaviorSubject<Boolean> enabledSubject;
    public final Logger logger;
    public final SafeBrowsingCounters settingsStore;

    public NetworkStateTracker() {
        SafeBrowsingCounters counters = SafeBrowsingCounters.getInstance();
        this.enabledSubject = BehaviorSubject.create();
        int i = com.peltara.shaded.slf4j.LoggerFactory.INIT;
        this.logger = com.peltara.shaded.slf4j.LoggerFactory.getLogger(NetworkStateTracker.class.getName());
        this.settingsStore = counters;
    }

    @Override
    public final void setEnabled2(boolean enabled) {
        this.enabledSubject.onNext(Boolean.valueOf(enabled));
    }

    @Override
    public final void refresh() {
        this.logger.getClass();
        // A new chain is built on every refresh call.
        // The first enabled state seeds the counters once (the merged handlers 26, 22 and 23 are
        // absent from the tree; written in place from case 22 of app.account2.ActionDispatcher).
        this.enabledSubject.filter(enabled -> enabled).take(1).subscribe(enabled -> {
            SafeBrowsingCounters stats = this.settingsStore;
            // Locks the counters object so the TodaysDate check and the writes that follow run as
            // one step against other code that synchronizes on it.
            synchronized (stats) {
                // TodaysDate marks that seeding has already happened, so no existing count is
                // reset here.
                if (!stats.preferences.contains("TodaysDate")) {
                    stats.preferences.edit().putLong("TodaysDate", System.currentTimeMillis()).apply();
                    stats.putCounter(0L, "TotalUrls");
                    stats.putCounter(0L, "TotalBadUrls");
                    stats.putCounter(0L, "TotalUrlsForTheDay");
                    stats.putCounter(0L, "TotalBadUrlsForTheDay");
                    // Both timestamps start at 0 and are written in one edit.
                    stats.preferences.edit().putLong("Timestamp", 0L).putLong("BlockedTimestamp", 0L).apply();
                }
            }
        }, error -> this.logger.error("{} refresh error {}", "[NetworkStateTracker]", error));
    }
}
