/*
 * Stores the given Boolean as isMasterKeyVisible in a copy of the password rules state, replacing
 * the previous value.
 */
package app.masterkey.setup

internal class FlagUpdateHandler(
    private val viewModel: MasterKeySetupViewModel
) : Function1<Boolean, Unit> {
    override operator fun invoke(booleanValue: Boolean) {
        viewModel.passwordRulesState.value =
            viewModel.passwordRulesState.value.copy(isMasterKeyVisible = booleanValue)
    }
}
