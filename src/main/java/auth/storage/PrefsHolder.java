/*
 * Wraps one SharedPreferences instance in a public final field so it can be passed around as a
 * distinct type.
 */
package auth.storage;

import android.content.SharedPreferences;

public final class PrefsHolder {
    public final SharedPreferences prefs;

    public PrefsHolder(SharedPreferences prefs) {
        this.prefs = prefs;
    }
}
