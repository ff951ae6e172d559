/*
 * Callback that sets the view model's enabled state to false, reversing OpenDialogAction.
 */
package app.passwords

internal class CloseDialogAction(
    private val viewModel: PasswordAccountViewModel,
) : () -> Unit {

    override fun invoke() {
        viewModel.setEnabledState(false)
    }
}
