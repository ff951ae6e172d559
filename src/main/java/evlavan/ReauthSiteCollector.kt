/*
 * Maps each Resource from a reauthorization flow onto the view model's selected threat and pending
 * removal state, handling every case the same way as linking.
 */
package evlavan

import app.result.Resource
import kotlinx.coroutines.flow.FlowCollector

class ReauthSiteCollector(
    private val viewModel: EvlaVanViewModel
) : FlowCollector<Resource<Any?>> {
    override suspend fun emit(value: Resource<Any?>) {
        when (value) {
            is Resource.Success -> {
                // The success payload is kept in selectedThreatState, and the pending state
                // becomes a bare Success(Unit).
                viewModel.selectedThreatState.value = value.data
                viewModel.pendingRemovalState.value = Resource.Success(Unit)
            }
            is Resource.Loading -> {
                viewModel.pendingRemovalState.value = value
            }
            is Resource.Failure -> {
                viewModel.pendingRemovalState.value = value
            }
        }
    }
}
