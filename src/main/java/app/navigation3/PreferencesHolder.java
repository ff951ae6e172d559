/*
 * Holds one final SharedPreferences reference, which DelegatingProvider creates for class id 0.
 */
package app.navigation3;

import android.content.SharedPreferences;

public final class PreferencesHolder {
    public final SharedPreferences preferences;

    public PreferencesHolder(SharedPreferences sharedPreferences) {
        this.preferences = sharedPreferences;
    }
}
