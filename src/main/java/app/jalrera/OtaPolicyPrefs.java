/*
 * Implements OtaScheduler on top of a feature gate and shared preferences. Enabling is allowed
 * only while the gate is on. The delay value is written and read back under a single preference
 * key.
 */
package app.jalrera;

import app.animation.AppUtilsKt;
import features.FeatureGroup;
import app.ota.OtaScheduler;

import android.content.SharedPreferences;

import com.peltara.androidcommons.LookoutException;

public final class OtaPolicyPrefs implements OtaScheduler {
    public final FeatureGroup policyGate;
    public final SharedPreferences prefs;

    public OtaPolicyPrefs(FeatureGroup featureGroup, SharedPreferences sharedPreferences) {
        this.policyGate = featureGroup;
        this.prefs = sharedPreferences;
    }

    @Override
    public final boolean trySetEnabled(boolean mode) {
        // Turning off always succeeds, and turning on succeeds only while the gate is enabled:
        // mode=true with the gate off returns false.
        return this.policyGate.isEnabled() || !mode;
    }

    @Override
    public final void scheduleAfter(long delay) throws LookoutException {
        AppUtilsKt.putLongPreference(this.prefs, "./flexilis/info/OtaPolicyV3Version", delay);
    }

    @Override
    public final long getDelay() {
        // Returns 0 when no value has been stored under the key yet.
        return this.prefs.getLong("./flexilis/info/OtaPolicyV3Version", 0L);
    }
}
