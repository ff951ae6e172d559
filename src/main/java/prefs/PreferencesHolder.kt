/*
 * Declares a class that is built from a SharedPreferences instance and has no body.
 */
package prefs

import android.content.SharedPreferences

class PreferencesHolder(sharedPreferences: SharedPreferences)
