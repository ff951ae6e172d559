/*
 * Copies each Boolean from the manager's session state flow into the given LiveData; collect
 * suspends while that flow emits.
 */
package app.vault2

import androidx.lifecycle.MutableLiveData
import kotlinx.coroutines.flow.FlowCollector

class VaultStatusCollector(
    private val viewModel: VaultManager,
    private val vaultExists: MutableLiveData<Boolean?>
) {

    class VaultStatusSink(private val target: MutableLiveData<Boolean?>) : FlowCollector<Boolean> {
        override suspend fun emit(value: Boolean) {
            // LiveData.value may only be set on the main thread, so collect must run there.
            target.value = value
        }
    }

    suspend fun collect() {
        viewModel.sessionState.state.collect(VaultStatusSink(vaultExists))
    }
}
