/*
 * Holds the current VpnState in memory, starting at Stopped, and forwards each real change to the
 * VpnStateManager instance captured at construction.
 */
package vpn.service

import com.peltara.shaded.slf4j.Logger
import com.peltara.shaded.slf4j.LoggerFactory
import vpn.VpnState
import vpn.VpnStateManager
import vpn.VpnStateObserver2
import vpn.VpnStateSource

class VpnStateStore : VpnStateSource {
    private var state: VpnState
    private val publisher: VpnStateObserver2 = VpnStateManager.getInstance()

    init {
        this.state = VpnState.Stopped
    }

    override fun getVpnState(): VpnState {
        return state
    }

    @Synchronized
    fun setState(newState: VpnState) {
        // Setting the same state twice does nothing: nothing is logged and the publisher is not
        // called.
        if (newState != state) {
            logger.info(
                "[vpn-service] VpnState changed: {} => {}", state, newState
            )
            state = newState
            publisher.onVpnStateChanged(newState)
        }
    }

    companion object {
        private val logger: Logger = LoggerFactory.getLogger(VpnStateStore::class.java)
    }
}
