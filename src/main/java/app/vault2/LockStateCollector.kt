/*
 * Sets vaultState to LOCKED on each Unit emitted.
 */
package app.vault2

import kotlinx.coroutines.flow.FlowCollector

class LockStateCollector : FlowCollector<Unit> {
    /**
     * Assign before collecting, or emit throws.
     */
    lateinit var viewModel: VaultManager

    override suspend fun emit(value: Unit) {
        viewModel.vaultState.value = VaultManager.ConnectionState.LOCKED
    }
}
