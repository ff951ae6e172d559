package app.language

import app.callfilter.LanguagePreferenceUpdater
import com.quavidex.client.companion.api.data.dto.PreferredLanguageDTO
import io.reactivex.rxjava3.functions.Action
import java.util.Locale
import xa.check

/**
 * Tells the companion server the device's language when it differs from the one last sent, once
 * a line number is known.
 */
class PreferredLanguageAction(private val updater: LanguagePreferenceUpdater) : Action {
    override fun run() {
        val languageTag = Locale.getDefault().toLanguageTag()
        val userNumber = updater.deviceInfo.userNumber
        if (userNumber.isEmpty() || updater.preferences.getString(KEY_SENT_LANGUAGE, null) == languageTag) {
            return
        }
        updater.languageStore.putPreferredLanguage(updater.deviceInfo.carrierId, userNumber, PreferredLanguageDTO(languageTag))
            .check("Unable to PUT to preferredLanguage")
        updater.preferences.edit().putString(KEY_SENT_LANGUAGE, languageTag).apply()
    }

    companion object {
        private const val KEY_SENT_LANGUAGE = "companion_sent_language"
    }
}
