/*
 * A sealed set of navigation requests for the upgrade-account screens, each of which also
 * implements NetworkStateCallback.
 */
package upgradeaccount2

import app.network.viewmodel.NetworkStateCallback

/**
 * Navigation events for the upgrade account feature
 */
sealed class UpgradeAccountNavEvent : NetworkStateCallback {
    object NavigateBack : UpgradeAccountNavEvent()
    data class NavigateToUrl(val url: String) : UpgradeAccountNavEvent()
    /**
     * Both prices are plain strings, and nothing here parses or checks them.
     */
    data class NavigateToRalriLor(
        val basicCharge: String,
        val premiumCharge: String,
        ) : UpgradeAccountNavEvent()
}
