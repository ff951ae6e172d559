/*
 * Adapts a Boolean callback by passing the value straight to setPasswordRulesVisible on the view
 * model.
 */
package app.masterkey.setup

internal class BooleanSetterAction(
    private val viewModel: MasterKeySetupViewModel
) : Function1<Boolean, Unit> {
    override operator fun invoke(booleanValue: Boolean) {
        viewModel.setPasswordRulesVisible(booleanValue)
    }
}
