/*
 * Callback that writes the given boolean into passwordRulesState's isSpecialCharPresent, keeping
 * every other field.
 */
package app.masterkey.setup

class SetBooleanFlag(private val viewModel: MasterKeySetupViewModel) : (Boolean) -> Unit {
    override operator fun invoke(it: Boolean) {
        viewModel.passwordRulesState.value =
            viewModel.passwordRulesState.value.copy(isSpecialCharPresent = it)
    }
}
