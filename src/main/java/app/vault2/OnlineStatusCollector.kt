/*
 * Listens to the manager's unlock events and sets the vault state to ONLINE whenever an "sso"
 * event arrives; collect suspends for as long as unlockEvents keeps emitting.
 */
package app.vault2

import kotlinx.coroutines.flow.FlowCollector

class OnlineStatusCollector(private val viewModel: VaultManager) {

    suspend fun collect() {

        val sink = OnlineStatusSink(viewModel)

        // Only "sso" events reach the sink
        val guardedSink = SsoFilter(sink)

        viewModel.unlockEvents.collect(guardedSink)
    }

    class OnlineStatusSink(
        private val viewModel: VaultManager
    ) : FlowCollector<String> {

        /**
         * The event text is ignored, so every event that gets through sets the same state.
         */
        override suspend fun emit(value: String) {
            viewModel.vaultState.value =
                VaultManager.ConnectionState.ONLINE
        }
    }
}
