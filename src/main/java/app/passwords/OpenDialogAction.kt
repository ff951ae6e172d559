/*
 * Callback that sets the view model's enabled state to true; CloseDialogAction sets it back.
 */
package app.passwords

internal class OpenDialogAction(
    private val viewModel: PasswordAccountViewModel,
) : () -> Unit {

    override fun invoke() {
        viewModel.setEnabledState(true)
    }
}
