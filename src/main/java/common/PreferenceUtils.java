package common;

import android.content.SharedPreferences;

/**
 * Writes single values to shared preferences.
 */
public final class PreferenceUtils {
    private PreferenceUtils() {
    }

    public static void putStringPreference(SharedPreferences preferences, String key, String value) {
        preferences.edit().putString(key, value).apply();
    }
}
