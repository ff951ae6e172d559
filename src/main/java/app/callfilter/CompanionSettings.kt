/*
 * Holds the carrier, country and preferences. userNumber prefers a non-empty cachedNumber over
 * stored "user_ctn", and languageTag reads the default locale once, on first access.
 */
package app.callfilter

import android.content.Context
import android.content.SharedPreferences
import java.util.Locale

class CompanionSettings(val carrierId: String, val countryCode: String, val preferences: SharedPreferences, val context: Context) {

    private object LanguageTagSupplier : () -> String {
        override fun invoke(): String {
            return Locale.getDefault().toLanguageTag()
        }
    }

    val languageTag: Lazy<String> = lazy(LanguageTagSupplier)

    var cachedNumber = ""
    val userNumber: String
        get() = if (cachedNumber.isNotEmpty()) cachedNumber else preferences.getString("user_ctn", "")!!
}
