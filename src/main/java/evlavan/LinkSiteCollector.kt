/*
 * Turns each Resource emitted while linking a site into updates of the view model's selected
 * threat and pending removal state.
 */
package evlavan

import app.result.Resource
import kotlinx.coroutines.flow.FlowCollector

class LinkSiteCollector(
    private val viewModel: EvlaVanViewModel
) : FlowCollector<Resource<Any?>> {
    override suspend fun emit(value: Resource<Any?>) {
        when (value) {
            is Resource.Success -> {
                // On success the payload goes to selectedThreatState, and the pending state gets
                // Success(Unit) without the data.
                viewModel.selectedThreatState.value = value.data
                viewModel.pendingRemovalState.value = Resource.Success(Unit)
            }
            is Resource.Loading -> {
                // Loading and Failure values are forwarded unchanged.
                viewModel.pendingRemovalState.value = value
            }
            is Resource.Failure -> {
                viewModel.pendingRemovalState.value = value
            }
        }
    }
}
