/*
 * Exposes the update source's VPN state stream as a StatusSource. Each emitted state is logged at
 * debug level before it is passed on unchanged.
 */
package app.vpn

import com.peltara.shaded.slf4j.Logger
import feature.gate.UpdateSource
import rx.Observable
import vpn.VpnState

/**
 * VPN State Reporter
 */
class VpnStateReporter(val vpnStateObserver: UpdateSource, val logger: Logger) : StatusSource {
    override fun observe(): Observable<VpnState> =
            vpnStateObserver.observeUpdates().doOnNext { state -> logger.debug("VPN Status Update: " + state) }
}
