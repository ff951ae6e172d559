/*
 * Dismisses the password rules error by copying the rules state with isErrorDismissed set to true,
 * keeping all other fields.
 */
package app.masterkey.setup

internal class ClearErrorAction(
    private val viewModel: MasterKeySetupViewModel
) : Function0<Unit> {
    override operator fun invoke() {
        viewModel.passwordRulesState.value = viewModel.passwordRulesState.value.copy(
            isErrorDismissed = true
        )
    }
}
