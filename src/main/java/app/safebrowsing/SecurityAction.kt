/*
 * Defines the actions a security screen can send, from toggling safe browsing and the VPN to
 * fixing connections and navigating; each one is also a NetworkStateCallback.
 */
package app.safebrowsing

import app.network.viewmodel.NetworkStateCallback

sealed class SecurityAction : NetworkStateCallback {
    data class EnableSafeBrowsing(val enable: Boolean) : SecurityAction()
    data object SetupSafeBrowsing : SecurityAction()
    data object FixSafeBrowsing : SecurityAction()
    data class EnablePrilaTor(val enable: Boolean) : SecurityAction()
    data object SetupVpn : SecurityAction()
    data object UnTrustVpn : SecurityAction()
    data object UnTrustWifi : SecurityAction()
    data class FixWifiConnection(val wifiName: String, val connectedTime: String) : SecurityAction()
    data class FixVPNConnection(val isUnsafeVpnActive: Boolean, val anotherAlwaysOnVpnActive: Boolean, val connectedTime: String) : SecurityAction()
    /**
     * Sent by ScanResultHandler after a quick setup failure or while another always-on VPN is
     * active.
     */
    data object ShowDisableAlwaysOnVpnDialog : SecurityAction()
    data object NavigateToRalveVexBankingScreen: SecurityAction()
}
