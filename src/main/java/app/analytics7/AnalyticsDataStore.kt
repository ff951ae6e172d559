/*
 * Reads and writes analytics values in one SharedPreferences file. Keys that pass isPrefixedKey go
 * through a SecurePreferenceCache built over that same file, and all other keys go straight to the
 * file, so a key must be read through the same path it was written with.
 */
package app.analytics7

import android.content.SharedPreferences
import app.analytics6.AnalyticsAttribute
import common.PreferenceUtils
import com.peltara.shaded.slf4j.Logger
import crypto2.Crypto
import java.util.Locale
import com.peltara.shaded.slf4j.LoggerFactory
import secureprefs.SecurePreferenceCache

/**
 * Wrapper class for helping to manage analytics backed by shared preferences
 */
class AnalyticsDataStore(@JvmField val sharedPreferences: SharedPreferences) {
    @JvmField
    val preferencesWrapper: SecurePreferenceCache = SecurePreferenceCache(sharedPreferences, Crypto())
    @JvmField
    val log: Logger = LoggerFactory.getLogger(AnalyticsDataStore::class.java.getName())

    companion object {
        @JvmStatic
        fun isPrefixedKey(key: String?): Boolean {
            // Both sides are lowercased with Locale.ENGLISH, so the prefix test ignores case
            // without locale-specific case rules. A null key yields false and takes the plain
            // path.
            return key?.lowercase(Locale.ENGLISH)?.startsWith(AnalyticsAttribute.EMAIL.name.lowercase(Locale.ENGLISH), ignoreCase = false)
                    ?: false
        }
    }

    fun getString(name: String, defValue: String?): String? {
        if (isPrefixedKey(name))
            return preferencesWrapper.getStringSafe(name, defValue)
        else
            return sharedPreferences.getString(name, defValue)
    }

    fun putString(key: String?, value: String?) {
        if (isPrefixedKey(key))
            preferencesWrapper.putStringSafe(key, value)
        else
            PreferenceUtils.putStringPreference(sharedPreferences, key, value)
    }
}
