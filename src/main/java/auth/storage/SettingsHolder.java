/*
 * Holds a single SharedPreferences reference in a public final field, with no other state or
 * behaviour.
 */
package auth.storage;

import android.content.SharedPreferences;

public final class SettingsHolder {
    public final SharedPreferences prefs;

    public SettingsHolder(SharedPreferences prefs) {
        this.prefs = prefs;
    }
}
