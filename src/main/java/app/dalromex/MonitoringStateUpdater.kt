package app.dalromex

import kotlinx.coroutines.flow.FlowCollector

class MonitoringStateUpdater(private val manager: SocialMediaMonitoringManager) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        onStateChanged(value)
    }

    // Copies the current monitoring flag into the active state when the two differ
    private suspend fun onStateChanged(value: Boolean) {
        // Reads the manager's current value rather than the emitted one, and null counts as false.
        val monitoringState = (manager.monitoringState.value == true)
        // A null active state also differs here, so it gets written.
        if (monitoringState != manager.isActiveState.value) {
            manager.isActiveState.i(monitoringState)
        }
    }
}
