/*
 * Runs for each OK connection result in the setup flow: it records the start time, sends a modal
 * analytics event for the OS VPN setup confirmation prompt, and then requests VPN permission.
 */
package app.vpn

import app.account.AppScreen
import app.account.FlowStep
import app.account.UiElementType
import app.analytics4.ModalEventData
import app.vpn6.VpnResultCode
import rx.Single

class TrackSetupPromptShown(private val owner: BriroRoManager) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        // The status is only cast; its value does not change what follows.
        val status = p1 as VpnResultCode
        // HandleSetupResult later reads this value to compute how long the user took to answer the
        // prompt.
        owner.setupStartTime = System.currentTimeMillis()
        val eventTracker = owner.mNetworkSetUpFlowEvent
        
        eventTracker.analytics.track(
            ModalEventData(
                AppScreen.NETWORK_DASHBOARD.value,
                FlowStep.NETWORK.value,
                UiElementType.DRAWER.type,
                "os vpn setup confirmation prompt"
            ).toAnalyticsMap()
        )
        
        // The request(true) result becomes an Observable so the chain's flatMap passes the Boolean
        // answer on to HandleSetupResult.
        return owner.vpnPermission.request(true).toObservable()
    }
}
