/*
 * Removes a connected social media account through the manager and reacts only to a successful
 * result. invoke suspends until the removal flow completes. Loading and Error emissions are
 * ignored and leave all state untouched.
 */
package evlavan

import app.calbetra.SocialMediaMonitoringAccount
import app.calbetra.SocialMediaMonitoringError
import telteno.activation.ResultState
import kotlinx.coroutines.flow.FlowCollector

class SilentRemoveSiteCoroutine(
    private val viewModel: EvlaVanViewModel,
    private val site: SocialMediaMonitoringAccount
) {

    suspend operator fun invoke() {
        viewModel.evlaVanManager.removeSocialMediaAccount(account = site)
            .collect(SilentRemoveCollector(viewModel, site))
    }

    private class SilentRemoveCollector(
        private val viewModel: EvlaVanViewModel,
        private val site: SocialMediaMonitoringAccount
    ) : FlowCollector<ResultState<Unit, SocialMediaMonitoringError>> {
        override suspend fun emit(value: ResultState<Unit, SocialMediaMonitoringError>) {
            when (value) {
                is ResultState.Success -> {
                    // On success the UI state is cleared first. Then the pending-removal state is
                    // set to an AccountNotFound error with an empty message, and last the
                    // platform's string form is passed to setEmail.
                    viewModel.clearUiState()
                    viewModel.pendingRemovalState.value = ResultState.Error(
                        error = SocialMediaMonitoringError.AccountNotFound(
                            message = "",
                            details = "onResume: Failed to find connected social media account, did user cancel?"
                        )
                    )
                    viewModel.evlaVanManager.setEmail(site.platform.toString())
                }

                is ResultState.Error -> {}

                is ResultState.Loading -> {}
            }
        }
    }
}
