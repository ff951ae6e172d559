/*
 * Mirrors VPN state as an Rx stream through a BehaviorSubject that replays the latest state to new
 * subscribers. The first observeUpdates call registers this provider with the listener registry
 * and seeds the current state from the source. After that, onStateChanged pushes each change.
 */
package app.analysis

import com.peltara.shaded.slf4j.Logger
import feature.gate.UpdateSource
import com.peltara.shaded.slf4j.LoggerFactory as LoggerProvider
import rx.Observable
import vpn.VpnState
import vpn.VpnStateListener
import vpn.VpnStateListenerRegistry
import vpn.VpnStateSource

class VpnStateProvider(
    private val vpnStateDao: VpnStateSource,
    private val vpnStateListenerManager: VpnStateListenerRegistry
) : UpdateSource, VpnStateListener {

    private val logger: Logger = LoggerProvider.getLogger(VpnStateProvider::class.java.name)
    private val vpnStateSubject: rx.subjects.BehaviorSubject<VpnState>

    init {
        this.vpnStateSubject = rx.subjects.BehaviorSubject.create()
    }

    override fun observeUpdates(): Observable<VpnState> {
        val subject = this.vpnStateSubject
        // Register and seed the current state on first subscription only
        if (!subject.hasValue()) {
            this.vpnStateListenerManager.addListener(this)
            subject.onNext(this.vpnStateDao.getVpnState())
        }
        return subject
    }

    override fun onStateChanged(vpnState: VpnState) {
        vpnState.toString()
        this.logger.javaClass
        this.vpnStateSubject.onNext(vpnState)
    }
}
