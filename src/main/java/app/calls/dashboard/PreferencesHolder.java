/*
 * Holds a SharedPreferences instance in a public final field that callers read directly.
 */
package app.calls.dashboard;

import android.content.SharedPreferences;

public final class PreferencesHolder {

	public final SharedPreferences prefs;

	public PreferencesHolder(SharedPreferences prefs) {
		this.prefs = prefs;
	}
}
