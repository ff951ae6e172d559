/*
 * Replaces one alert flag in the stored notification settings while keeping the other, under a
 * lock on the presenter so concurrent tasks cannot interleave read and save.
 */
package gardera

import settings2.NetworkSecurityNotificationsSettings
import network.NetworkSecuritySettingsImpl
import java.util.concurrent.Callable

internal class GardeRaSettingsUpdateTask(private val presenter: GardeRaNotificationsPresenter, private val type: GardeRaType, private val enabled: Boolean) : Callable<Unit> {

    override fun call() {
        synchronized(presenter) {
            val settings = presenter.notificationsStore.get()
            val newSettings = when {
                type === GardeRaType.UNSAFE_WIFI_ALERTS -> NetworkSecurityNotificationsSettings(enabled, settings.safeNetworkNotificationsEnabled)
                else -> NetworkSecurityNotificationsSettings(settings.unsafeNetworkNotificationsEnabled, enabled)
            }
            presenter.notificationsStore.saveSettings(newSettings)
            // Example: stored (unsafe=false, safe=true) with SAFE_WIFI_ALERTS and false saves
            // (false, false), so the config gets false alongside the MITM group state.
            val notificationsEnabled = newSettings.unsafeNetworkNotificationsEnabled || newSettings.safeNetworkNotificationsEnabled
            presenter.settingsStore.setConfig(NetworkSecuritySettingsImpl(presenter.mitmFeatureGroup.isEnabled(), notificationsEnabled))
        }
    }
}
