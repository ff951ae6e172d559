package config.runtime;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Checks if a runtime feature is enabled.
 */
public final class RuntimeConfigStore {

    public final SharedPreferences preferences;

    /** Feature flags managed by this store. */
    public enum Feature {
        OTA,
        CLOUD_SCAN,
        WHITE_LIST
    }

    public RuntimeConfigStore(final Context context) {
        this.preferences = context.getSharedPreferences("runtime_config", Context.MODE_PRIVATE);
    }

    /**
     * Reads the flag stored under the given feature's name.
     * Defaults to true if the key isn't found.
     *
     * @param feature The feature to check.
     * @return True if the preference value is not explicitly false; otherwise, false.
     */
    public final boolean isEnabled(final Feature feature) {
        // The key is the constant's name, so renaming a constant orphans its stored value and the
        // feature reads as enabled again.
        return preferences.getBoolean(feature.name(), true);
    }
}
