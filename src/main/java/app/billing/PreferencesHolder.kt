/*
 * Holds the SharedPreferences it is given and exposes them unchanged as preferences.
 */
package app.billing

import android.content.SharedPreferences

class PreferencesHolder(
    defaultSharedPreferences: SharedPreferences
) {
    val preferences: SharedPreferences = defaultSharedPreferences
}
