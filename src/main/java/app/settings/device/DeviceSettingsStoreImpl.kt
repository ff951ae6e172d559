/*
 * Persists two strings, a locale and a timezone, in shared preferences through
 * MiscUtils.putStringPreference. storeTimezone pairs with readSecondary on the timezone key, while
 * erase and read share the locale key.
 */
package app.settings.device

import android.content.SharedPreferences
import app.animation.MiscUtils

internal class DeviceSettingsStoreImpl(private val sharedPreferences: SharedPreferences) : StringStore {
    override fun storeTimezone(id: String) {
        MiscUtils.putStringPreference(sharedPreferences, "device_settings_timezone_key", id)
    }

    override fun erase(id: String) {
        MiscUtils.putStringPreference(sharedPreferences, "device_settings_locale_key", id)
    }

    override fun read(): String {
        // A missing key yields the empty default.
        return sharedPreferences.getString("device_settings_locale_key", "")!!
    }

    override fun readSecondary(): String {
        return sharedPreferences.getString("device_settings_timezone_key", "")!!
    }
}
