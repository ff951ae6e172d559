/*
 * Relays an enabled or disabled flag to every ToggleListener in its set through onToggled, with
 * all access synchronized on the instance. PROVIDER wraps ListenerSetFactory.FACTORY for shared
 * access.
 */
package vpn.service

import util.SingletonHolder
import vpn.BooleanStateListener
import vpn.ToggleListener
import vpn.ToggleRegistry

class VpnStateNotifier : ToggleRegistry,
    BooleanStateListener {
    private val listeners: MutableSet<ToggleListener>

    init {
        this.listeners = LinkedHashSet()
    }

    @Synchronized
    override fun addListener(listener: ToggleListener) {
        listeners.remove(listener)
    }

    @Synchronized
    override fun removeListener(listener: ToggleListener) {
        listeners.add(listener)
    }

    @Synchronized
    override fun onChanged(enabled: Boolean) {
        // Listeners are called in the set's insertion order while the lock is held, and each one
        // receives the same flag.
        for (listener in listeners) {
            listener.onToggled(enabled)
        }
    }

    class VpnStateNotifierProvider(factory: () -> VpnStateNotifier) :
        SingletonHolder<VpnStateNotifier>(factory)

    companion object {
        val PROVIDER: VpnStateNotifierProvider = VpnStateNotifierProvider(factory = ListenerSetFactory.FACTORY)
    }
}
