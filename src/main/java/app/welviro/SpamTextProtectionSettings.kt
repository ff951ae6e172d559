package app.welviro

import android.content.SharedPreferences
import app.reactive.ValueSubject

/**
 * The spam text protection settings in the spam text preferences, beside the feature's enabled
 * state. Spam text alerts are shown while the user's alert toggle
 * ("spam_text_alert_notification_enabled") is on; it is on until the user turns it off.
 */
class SpamTextProtectionSettings(
    val featureEnabled: ValueSubject<Boolean>,
    private val preferences: SharedPreferences,
) {
    fun isCompleted(): Boolean = preferences.getBoolean("spam_text_alert_notification_enabled", true)
}
