/*
 * A click handler with no arguments that always forwards MasterPasswordAction.Dismiss to the
 * wrapped callback.
 */
package app.masterpassword.setup

class ChoiceSelectedAction(
    private val onChoiceSelected: (MasterPasswordAction) -> Unit,
) : () -> Unit {
    override fun invoke() {
        onChoiceSelected(MasterPasswordAction.Dismiss)
    }
}
