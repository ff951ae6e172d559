/*
 * Each helper opens its own editor and applies one value. The value is visible in memory at once
 * and written to disk later, and no failure is reported to the caller.
 */
package common;

import android.content.SharedPreferences;

/**
 * Writes single values to shared preferences.
 */
public final class PreferenceUtils {
    private PreferenceUtils() {
    }

    public static void putStringPreference(SharedPreferences preferences, String key, String value) {
        // In SharedPreferences, putting a null string removes the key.
        preferences.edit().putString(key, value).apply();
    }

    public static void putBooleanPreference(SharedPreferences preferences, String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    public static void putPreferenceInt(SharedPreferences preferences, String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }
}
