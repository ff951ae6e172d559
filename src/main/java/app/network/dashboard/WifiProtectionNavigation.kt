/*
 * Switches the shared view model's page type to WIFI_PROTECTION when invoked, instead of going
 * through a navigator.
 */
package app.network.dashboard

import app.monitoring.items.UserInfoType
import app.safebrowsing.WifiSecurityViewModel

// Navigation to wifi protection feature
class WifiProtectionNavigation(private val receiver: WifiSecurityViewModel)
    : Function0<Unit> {
    override fun invoke() {
        receiver.setPageType(UserInfoType.WIFI_PROTECTION)
    }
}
