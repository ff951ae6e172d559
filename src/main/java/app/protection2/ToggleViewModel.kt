/*
 * Combines two boolean sources into one result that says whether the toggle is disabled. execute
 * attaches an observer to the results of navigator and settingsSource, then calls
 * navigator.execute. Each observe function stores a successful value in its flag and recomputes
 * the result. Failures and loading change nothing.
 */
package app.protection2

import antivirus.params.DispatchObserver
import antivirus.params.ResultDispatcher
import app.cache3.CallbackUseCase
import app.permissions.FeatureToggles
import app.result.Outcome
import app.result.fold
import overlay.OverlayPermissionRevoke

class ToggleViewModel(
    private val settingsSource: OverlayPermissionRevoke,
    private val connectivity: FeatureToggles,
    private val navigator: ScanStats
) : CallbackUseCase<Unit, Boolean>() {

    /**
     * Both flags start false, so the result stays false until the network flag becomes true.
     */
    private var hasConsentFlag = false
    private var hasNetworkFlag = false

    private val onConsentChanged = ResultDispatcher<Boolean>(this, 3)
    private val onNetworkChanged = DispatchObserver<Boolean>(this, 4)

    override fun execute(unit: Unit) {
        result.addSource(navigator.result, onConsentChanged)
        result.addSource(settingsSource.result, onNetworkChanged)
        navigator.execute(Unit)
    }

    companion object {
        fun observeConsent(viewModel: ToggleViewModel, outcome: Outcome<Boolean>) {
            outcome.fold(
                onSuccess = {
                    viewModel.hasConsentFlag = it
                    updateToggleState(viewModel)
                },
                onFailure = { _ -> },
                onLoading = {}
            )
        }

        fun observeNetwork(viewModel: ToggleViewModel, outcome: Outcome<Boolean>) {
            outcome.fold(
                onSuccess = {
                    viewModel.hasNetworkFlag = it
                    updateToggleState(viewModel)
                },
                onFailure = { _ -> },
                onLoading = {}
            )
        }

        private fun updateToggleState(viewModel: ToggleViewModel) {
            // The result is true only with no consent, the toggle on and the network flag set. For
            // example, consent=false, network=true and toggle on gives true, while consent=true
            // gives false whatever the rest.
            val disabled = !viewModel.hasConsentFlag &&
                viewModel.connectivity.isFeatureEnabled() &&
                viewModel.hasNetworkFlag
            viewModel.result.value = Outcome.Success(disabled)
        }
    }
}
