/*
 * Holds a SettingsStore in a public property; the settings helper writes its opt-in flag through
 * it.
 */
package autofill3

import app.settings4.SettingsStore

class AutoFillPreferences(val preferencesManager: SettingsStore) {
}
