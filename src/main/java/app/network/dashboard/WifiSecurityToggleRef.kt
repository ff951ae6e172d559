/*
 * Switches the notify-when-Wi-Fi-is-safe setting. It saves notification settings that keep the
 * current unsafe-network value and replace only the safe-Wi-Fi flag. The flag is then mirrored
 * into the view state and stored under a KPI setting key. Last, a Feature State Changed analytics
 * event is sent.
 */
package app.network.dashboard

import app.account.SettingKey
import featureanalytics.FeatureStateEventData
import kotlinx.coroutines.flow.update
import settings2.NetworkSecurityNotificationsSettings
import app.safebrowsing.WifiSecurityViewModel

/**
 * Method reference: WifiSecurityViewModel::enableWifiSecurity
 */
class WifiSecurityToggleRef(
    private val viewModel: WifiSecurityViewModel,
) : (Boolean) -> Unit {
    override fun invoke(enabled: Boolean) {
        val settingsStore = viewModel.networkSecuritySettingsStore
        val currentSettings: NetworkSecurityNotificationsSettings = settingsStore.get()
        settingsStore.saveSettings(
            NetworkSecurityNotificationsSettings(
                unsafeNetworkNotificationsEnabled = currentSettings.unsafeNetworkNotificationsEnabled,
                connectedToSafeWifiNotificationsEnabled = enabled
            )
        )
        viewModel.mutableViewState.update {
            it.copy(
                isWifiSafeNotificationEnabled = enabled
            )
        }
        // The previous state is taken as the opposite of the new one, not read from
        // currentSettings. For enabled=true, the event reports a change from disabled to enabled,
        // even if it was already enabled.
        val state: String = if (enabled) "disabled" else "enabled"
        val targetPath: String = if (enabled) "enabled" else "disabled"
        val wifiNotificationKpiEventData = FeatureStateEventData(
            "network",
            "notify when wifi is safe",
            previousState = state,
            newState = targetPath,
            statusCode = "200"
        )
        viewModel.kpiEventTracker.attributeStore.setBoolean(
            SettingKey.NETWORK_NOTIFY_CONNECTED_SAFE_WIFI_ENABLED,
            enabled
        )
        viewModel.kpiEventTracker.analytics.trackEvent(
            "Feature State Changed",
            wifiNotificationKpiEventData.toMap()
        )
    }
}
