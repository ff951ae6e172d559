/*
 * Bundles the set of UsageTrackable sources with an Rx scheduler and SharedPreferences, and
 * derives one preference key per initiation type. The constructor only stores these and creates a
 * logger named after the class.
 */
package app.usage;

import android.content.SharedPreferences;


import com.peltara.shaded.slf4j.Logger;

import java.util.Set;

import com.peltara.shaded.slf4j.LoggerFactory;
import rx.Scheduler;

public final class UsageReporter {
    public final Logger log;
    public final SharedPreferences preferences;
    public final Scheduler scheduler;
    public final Set<UsageTrackable> trackers;

    public UsageReporter(Set<UsageTrackable> trackers, Scheduler scheduler, SharedPreferences preferences) {
        int loggerState = LoggerFactory.INIT;
        this.log = LoggerFactory.getLogger(UsageReporter.class.getName());
        this.trackers = trackers;
        this.scheduler = scheduler;
        this.preferences = preferences;
    }

    /**
     * Key "launch" with USER_INITIATED yields "launch_USER_INITIATED", because enum toString gives
     * the constant's name. A null initiationType throws NullPointerException.
     */
    public static String buildPreferenceKey(InitiationType initiationType, String key) {
        return new StringBuilder().append(key).append("_").append(initiationType.toString()).toString();
    }
}
