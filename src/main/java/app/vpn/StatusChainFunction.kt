package app.vpn

import app.dashboard3.SubscriptionCallbackDispatcher
import app.vpn2.VpnState

/**
 * Runs the VPN state check, passing each result to [ErrorLogFunction] and mapping
 * failures through [CallbackDispatcher] kind 0.
 */
class StatusChainFunction(val controller: SafeBrowsingVpnController) : Function1<VpnState?, Any?> {
    /**
     * p1 is ignored; every call reads the controller's current VPN state again.
     */
    override fun invoke(p1: VpnState?): Any? = controller.vpnConnection.currentState().e(SubscriptionCallbackDispatcher(16, ErrorLogFunction(controller))).m(CallbackDispatcher(controller, 0))
}
