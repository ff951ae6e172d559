/*
 * Casts the value to VpnProfile2, throwing on null, and returns
 * SafeBrowsingVpnController.buildConnectAttemptFlow's result.
 */
package app.vpn

import app.vpn6.VpnProfile2

internal class StateForwarder(private val stateCoordinator: SafeBrowsingVpnController) : (Any?) -> Any? {
    override fun invoke(profile: Any?): Any? {
        return SafeBrowsingVpnController.buildConnectAttemptFlow(this.stateCoordinator, profile as VpnProfile2)
    }
}
