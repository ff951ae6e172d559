/*
 * Turns listener callbacks about VPN permission state into an Rx stream backed by a
 * BehaviorSubject, so each new subscriber first receives the latest state. The provider registers
 * itself as a listener lazily, in observeEvents, and later changes arrive through
 * onPermissionStateChanged.
 */
package app.analysis

import feature.gate.EventSource
import com.peltara.shaded.slf4j.LoggerFactory as LoggerProvider
import rx.Observable
import vpn.PermissionState
import vpn.PermissionStateListener
import vpn.PermissionStateListenerRegistry
import vpn.PermissionStateSource

class VpnPermissionStateProvider(
    private val vpnPermissionStateListenerManager: PermissionStateListenerRegistry,
    private val vpnPermissionStateDao: PermissionStateSource
) : EventSource, PermissionStateListener {

    private val permissionStateSubject: rx.subjects.BehaviorSubject<PermissionState>
    private val logger = LoggerProvider.getLogger(VpnPermissionStateProvider::class.java.name)

    init {
        this.permissionStateSubject = rx.subjects.BehaviorSubject.create()
    }

    override fun observeEvents(): Observable<PermissionState> {
        val subject = this.permissionStateSubject
        // Register and seed the current state on first subscription only
        if (!subject.hasValue()) {
            // Until the first value is pushed, every call enters this branch. After that,
            // registration is skipped, so with sequential calls the listener is added once per
            // provider.
            this.vpnPermissionStateListenerManager.addListener(this)
            subject.onNext(this.vpnPermissionStateDao.getPermissionState())
        }
        return subject
    }

    override fun onPermissionStateChanged(vpnPermissionState: PermissionState) {
        this.logger.javaClass
        this.permissionStateSubject.onNext(vpnPermissionState)
    }
}
