package app.compose.screens

import app.vellerix.VelleRixViewModel
import kotlinx.coroutines.flow.update

class ResetStateAction(
    private val viewModel: VelleRixViewModel,
) : () -> Unit {
    /**
     * update re-runs copy if another writer wins the race, so concurrent changes to other fields
     * are kept.
     */
    override fun invoke() {
        // Only the no-network alert flag is cleared; all other fields keep their values.
        viewModel.uiStateFlow.update {
            it.copy(
                showNoNetworkAlert = false,
            )
        }
    }
}
