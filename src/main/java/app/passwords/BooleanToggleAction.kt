/*
 * Adapts a Boolean callback so any toggle value dismisses the view model's bottom sheet.
 */
package app.passwords

class BooleanToggleAction(private val viewModel: PasswordAccountViewModel) : (Boolean) -> Unit {
    override fun invoke(isVisible: Boolean) {
        viewModel.onDismissBottomSheet()
    }
}
