/*
 * Copies the account's isPaid flag into isUserPremium in the shared UI state, leaving every other
 * field unchanged.
 */
package app.masterpassword.setup

import account2.AccountSettings
import kotlinx.coroutines.flow.update

class SettingsStateUpdater(val viewModel: SettingsViewModel) : (AccountSettings) -> Unit {

    override fun invoke(value: AccountSettings) {
        viewModel.uiState.update { currentState ->
            currentState.copy(
                isUserPremium = value.isPaid
            )
        }
    }
}
