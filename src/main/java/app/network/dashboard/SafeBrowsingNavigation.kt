/*
 * Switches the shared view model's page type to SAFE_BROWSING when invoked, instead of going
 * through a navigator.
 */
package app.network.dashboard

import app.monitoring.items.UserInfoType
import app.safebrowsing.WifiSecurityViewModel

// Navigation to safe browsing feature
class SafeBrowsingNavigation(private val receiver: WifiSecurityViewModel)
    : Function0<Unit> {
    override fun invoke() {
        receiver.setPageType(UserInfoType.SAFE_BROWSING)
    }
}
