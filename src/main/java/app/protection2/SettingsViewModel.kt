/*
 * Saves through saver when navigator reports a true value and the feature toggle is on. The save's
 * success value is then published as the result.
 */
package app.protection2

import antivirus.params.ResultDispatcher
import app.cache3.CallbackUseCase
import app.permissions.FeatureToggles
import app.result.Outcome
import app.result.fold
import vault.events.UnitEventHandler

class SettingsViewModel(
    private val saver: UnitEventHandler,
    private val connectivity: FeatureToggles,
    private val navigator: ScanStats
) : CallbackUseCase<Unit, Boolean>() {

    private val onSaveChanged = ResultDispatcher<Boolean>(this, 5)

    override fun execute(unit: Unit) {
        result.addSource(navigator.result, onSaveChanged)
        navigator.onStart(Unit)
    }

    companion object {
        /**
         * A false or failed navigator value, or a disabled toggle, leaves the result untouched, so
         * no false is ever published from here.
         */
        fun observeSave(viewModel: SettingsViewModel, outcome: Outcome<Boolean>) {
            outcome.fold(
                onSuccess = { shouldSave ->
                    if (viewModel.connectivity.isFeatureEnabled() && shouldSave) {
                        // Runs saver and folds its Outcome. A success becomes the result, a
                        // failure is rethrown from inside the callback instead of being stored,
                        // and loading is ignored.
                        viewModel.saver.execute(Unit).fold(
                            onSuccess = { saved ->
                                viewModel.result.value = Outcome.Success(saved)
                            },
                            onFailure = { throw it },
                            onLoading = { }
                        )
                    }
                },
                onFailure = { _ -> },
                onLoading = {}
            )
        }
    }
}
