/*
 * Stores on/off flags for each feature, plus a desired policy version, in the private
 * "runtime_config" SharedPreferences file. Each feature is keyed by its enum constant name.
 */
package com.peltara.filetype.config;

import android.content.Context;
import android.content.SharedPreferences;

public class RuntimeConfigStore {
    public enum RuntimeFeature {
        OTA,
        CLOUD_SCAN,
        WHITE_LIST,
    }

    final SharedPreferences prefs;

    public RuntimeConfigStore(Context context) {
        this.prefs = context.getSharedPreferences("runtime_config", Context.MODE_PRIVATE);
    }

    public void enableFeature(RuntimeFeature feature) {
        SharedPreferences.Editor editor = prefs.edit();
        // The key is feature.name(), so renaming a constant leaves its stored value behind under
        // the old key.
        editor.putBoolean(feature.name(), true);
        // apply updates the in-memory preferences at once and writes to disk asynchronously.
        editor.apply();
    }

    public void disableFeature(RuntimeFeature feature) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(feature.name(), false);
        editor.apply();
    }

    public boolean isFeatureEnabled(RuntimeFeature feature) {
        // Defaults to true, so a feature that was never written, or any feature after clearAll,
        // reads as enabled.
        return prefs.getBoolean(feature.name(), true);
    }

    public void setDesiredPolicyVersion(long desiredPolicyVersion) {
        prefs.edit()
                .putLong("desired_policy_version", desiredPolicyVersion)
                .apply();
    }

    public long getDesiredPolicyVersion() {
        // Returns 0 when unset, which ScanPolicyChecker.hasPolicyVersion treats as having no
        // version.
        return prefs.getLong("desired_policy_version", 0L);
    }

    public void clearAll() {
        SharedPreferences.Editor editor = prefs.edit();
        editor.clear();
        editor.apply();
    }
}
