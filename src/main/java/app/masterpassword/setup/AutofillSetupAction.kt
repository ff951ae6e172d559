/*
 * Turns autofill off when the snapshot says it is on; otherwise it hands off to onAction with
 * SkipAutofillSetup.
 */
package app.masterpassword.setup

import android.view.autofill.AutofillManager
import kotlinx.coroutines.flow.update
import kpi.logFeatureStateChanged

/** Handles autofill setup action click. */
class AutofillSetupAction(
    private val uiState: SettingsUiState,
    private val viewModel: SettingsViewModel,
    private val onAction: (MasterPasswordAction) -> Unit,
) : () -> Unit {
    override fun invoke() {
        // Reads the uiState given at construction, not the view model's live flow, so that
        // snapshot alone picks the branch.
        if (uiState.isAutofillEnabled) {
            val autofillManager =
                viewModel.premiumRepository.context
                    .getSystemService(AutofillManager::class.java) as AutofillManager
            autofillManager.disableAutofillServices()
            // Clears isAutofillEnabled in the view model's state so the UI matches the system
            // change, then logs it with isSetUp = false.
            viewModel.uiState.update { state ->
                state.copy(isAutofillEnabled = false)
            }
            viewModel.kpiEventAutoFill.logFeatureStateChanged(isSetUp = false, triggerCode = 200)
        } else {
            onAction(MasterPasswordAction.SkipAutofillSetup)
        }
    }
}
