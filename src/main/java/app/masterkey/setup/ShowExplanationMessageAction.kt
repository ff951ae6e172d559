/*
 * Logs a screen view for the master password setup explanation screen when invoked, without
 * changing any state.
 */
package app.masterkey.setup

import app.account.AppScreen

internal class ShowExplanationMessageAction(
    private val viewModel: MasterKeySetupViewModel
) : Function0<Unit> {
    override operator fun invoke() {
        viewModel.logScreenView(AppScreen.MASTER_PASSWORD_SETUP_EXPLANATION.value)
    }
}
