/*
 * Fans permission state changes out to registered listeners and also serves as the registry they
 * join. Every method locks the same object, so registration and dispatch never interleave.
 */
package vpn.service

import util.SingletonHolder
import vpn.PermissionState
import vpn.PermissionStateListener
import vpn.PermissionStateListenerRegistry
import vpn.PermissionStateObserver

class VpnPermissionStateNotifier : PermissionStateObserver,
    PermissionStateListenerRegistry {
    private val listeners: MutableSet<PermissionStateListener>

    init {
        // LinkedHashSet ignores a listener added twice and keeps registration order, which is the
        // order in which listeners are notified.
        listeners = LinkedHashSet()
    }

    @Synchronized
    override fun addListener(vpnPermissionStateListener: PermissionStateListener) {
        listeners.add(vpnPermissionStateListener)
    }

    @Synchronized
    override fun removeListener(vpnPermissionStateListener: PermissionStateListener) {
        listeners.remove(vpnPermissionStateListener)
    }

    @Synchronized
    override fun onPermissionStateChanged(vpnPermissionState: PermissionState) {
        // Callbacks run under the lock; a listener that adds or removes listeners here would
        // change the set in the middle of the iteration.
        for (listener in listeners) {
            listener.onPermissionStateChanged(vpnPermissionState)
        }
    }

    class VpnPermissionNotifierProvider(factory: () -> VpnPermissionStateNotifier) :
        SingletonHolder<VpnPermissionStateNotifier>(factory)

    companion object {
        val PROVIDER: VpnPermissionNotifierProvider = VpnPermissionNotifierProvider(factory = VpnPermissionNotifierFactory.FACTORY)
    }
}
