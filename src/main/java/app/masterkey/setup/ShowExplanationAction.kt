/*
 * Opens the master password explanation by making the password rules visible. It then tracks the
 * info icon tap for the explanation screen through the view model's companion tracker.
 */
package app.masterkey.setup

import app.account.AppScreen
import app.account.UiElementType
import app.account.UserAction2

internal class ShowExplanationAction(
    private val viewModel: MasterKeySetupViewModel
) : Function0<Unit> {
    override operator fun invoke() {
        viewModel.setPasswordRulesVisible(true)
        MasterKeySetupViewModel.trackIdAndPasswordScreen(
            viewModel,
            AppScreen.MASTER_PASSWORD_SETUP_EXPLANATION.value,
            UiElementType.INFO_ICON.type,
            UserAction2.OPEN_MASTER_PASSWORD_EXPLANATION.value
        )
    }
}
