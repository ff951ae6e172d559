/*
 * Keeps a set of VPN state listeners and relays each state change to them, with add, remove and
 * notify all synchronized on the instance so they never interleave; the companion passes the
 * constructor to SingletonHolder.
 */
package vpn

import com.peltara.shaded.slf4j.LoggerFactory
import util.SingletonHolder

/**
 * Keeps the registered [VpnStateListener]s and forwards VPN state changes to them.
 */
class VpnStateManager: VpnStateObserver2, VpnStateListenerRegistry {
    private val logger =
        LoggerFactory.getLogger(VpnStateManager::class.java.name)

    /**
     * Insertion order is kept and duplicate adds are ignored, so each listener hears a change
     * once, in registration order.
     */
    private val listeners = LinkedHashSet<VpnStateListener>()

    @Synchronized
    override fun addListener(vpnStateListener: VpnStateListener) {
        listeners.add(vpnStateListener)
    }

    @Synchronized
    override fun onVpnStateChanged(vpnState: VpnState) {
        // A change that arrives with no listeners is dropped, not replayed to ones added later.
        if (listeners.isEmpty()) {
            logger.warn("[VpnStateManager] vpn state listener list is empty")
            return
        }

        // notify a copy of the listener set
        listeners.toList().forEach {
            // A listener that adds or removes listeners from its callback re-enters the lock on
            // the same thread, so iterating the live set would throw
            // ConcurrentModificationException.
            it.onStateChanged(vpnState)
        }
    }

    @Synchronized
    override fun removeListener(vpnStateListener: VpnStateListener) {
        listeners.remove(vpnStateListener)
    }

    companion object : SingletonHolder<VpnStateManager>(::VpnStateManager)
}
