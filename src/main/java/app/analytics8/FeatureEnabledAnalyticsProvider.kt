package app.analytics8

import app.account.SettingKey

/**
 * Keeps whether a feature that the analytics report on is turned on.
 */
fun interface FeatureEnabledAnalyticsProvider {
    fun setFlag(key: SettingKey, enabled: Boolean)
}
