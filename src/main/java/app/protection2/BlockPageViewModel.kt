/*
 * Combines three boolean sources into one result that says whether the block page should be shown.
 * execute registers an observer on each source and then starts navigator. Each observe function
 * folds an Outcome, stores a success in one of the three flags and recomputes the result. Failures
 * and loading states change neither the flags nor the result.
 */
package app.protection2

import androidx.lifecycle.m_2
import antivirus.params.HandlerObserver
import antivirus.params.RouterObserver
import app.cache3.CallbackUseCase
import app.permissions.FeatureToggles
import app.result.Outcome
import app.result.fold
import overlay.OverlayPermissionRequest
import overlay.OverlayPermissionRevoke

class BlockPageViewModel(
    private val settingsSource: OverlayPermissionRequest,
    private val pageSource: OverlayPermissionRevoke,
    private val connectivity: FeatureToggles,
    private val navigator: ScanStats
) : CallbackUseCase<Unit, Boolean>() {

    /**
     * All three flags start false, so updateBlockState treats a source as false until it first
     * reports success. While isBlocked is false the result is always false.
     */
    private var hasConsent = false
    private var hasNetwork = false
    private var isBlocked = false

    private val onConsentChanged = HandlerObserver<Boolean>(this, 2)
    private val onNetworkChanged = RouterObserver<Boolean>(this, 2)
    private val onBlockChanged = m_2<Boolean>(this, 5)

    override fun execute(unit: Unit) {
        result.addSource(navigator.result, onConsentChanged)
        result.addSource(settingsSource.result, onNetworkChanged)
        result.addSource(pageSource.result, onBlockChanged)
        navigator.onStart(Unit)
    }

    companion object {
        fun observeConsent(viewModel: BlockPageViewModel, outcome: Outcome<Boolean>) {
            outcome.fold(
                onSuccess = {
                    viewModel.hasConsent = it
                    updateBlockState(viewModel)
                },
                onFailure = { _ -> },
                onLoading = {}
            )
        }

        fun observeNetwork(viewModel: BlockPageViewModel, outcome: Outcome<Boolean>) {
            outcome.fold(
                onSuccess = {
                    viewModel.hasNetwork = it
                    updateBlockState(viewModel)
                },
                onFailure = { _ -> },
                onLoading = {}
            )
        }

        fun observeBlocked(viewModel: BlockPageViewModel, outcome: Outcome<Boolean>) {
            outcome.fold(
                onSuccess = {
                    viewModel.isBlocked = it
                    updateBlockState(viewModel)
                },
                onFailure = { _ -> },
                onLoading = {}
            )
        }

        private fun updateBlockState(viewModel: BlockPageViewModel) {
            // The page shows only when consent or network is missing, the feature toggle is on,
            // and the page is blocked. For example, hasConsent=true, hasNetwork=false, toggle on
            // and isBlocked=true gives true, while hasConsent=true with hasNetwork=true gives
            // false.
            val shouldShow = (!viewModel.hasConsent || !viewModel.hasNetwork) &&
                viewModel.connectivity.isFeatureEnabled() &&
                viewModel.isBlocked
            viewModel.result.value = Outcome.Success(shouldShow)
        }
    }
}
