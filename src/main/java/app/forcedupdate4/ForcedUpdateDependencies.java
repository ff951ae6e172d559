/*
 * Groups, in final fields set once by the constructor, an UpdateListener, two strings named
 * lastFetchDate and lastFetchKey, and SharedPreferences, so forced-update code can receive them
 * together. It adds a per-instance logger and has no behavior.
 */
package app.forcedupdate4;

import android.content.SharedPreferences;

import app.forcedupdate2.UpdateListener;

import com.peltara.shaded.slf4j.Logger;

import com.peltara.shaded.slf4j.LoggerFactory;

public final class ForcedUpdateDependencies {
    public final Logger LOGGER = LoggerFactory.getLogger(ForcedUpdateDependencies.class.getName());
    public final UpdateListener config;
    public final String lastFetchDate;
    public final String lastFetchKey;
    public final SharedPreferences prefs;

    public ForcedUpdateDependencies(UpdateListener config, String lastFetchDate, String lastFetchKey, SharedPreferences prefs) {
        this.config = config;
        this.lastFetchDate = lastFetchDate;
        this.lastFetchKey = lastFetchKey;
        this.prefs = prefs;
    }
}
