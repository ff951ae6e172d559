/*
 * Keeps the manager's register and unregister state in step with snapshots from the config's state
 * flow. observe suspends while collecting; each snapshot's primary replaces registerState only
 * when present, whereas secondary, even when null, always replaces unregisterState.
 */
package ents

import app.state7.Snapshot
import kotlinx.coroutines.flow.FlowCollector
import logging.Logger2

class ServiceStateObserver(val manager: EntsManager) {

    inner class Collector: FlowCollector<Snapshot?> {

        override suspend fun emit(value: Snapshot?) {
            updateState(value)
        }

        suspend fun updateState(value: Snapshot?) {
            val primary = value?.body?.primary
            if(primary != null) {
                manager.registerState.value = primary
            }
            val secondary = value?.body?.secondary
            manager.unregisterState.value = secondary
            if(manager.unregisterState == null) {
                Logger2.log("D", "EntsManager", "uninstallServiceApi has been nullified")
            }
        }
    }

    suspend fun observe() {
        manager.config.observeState().collect(Collector())
    }
}
