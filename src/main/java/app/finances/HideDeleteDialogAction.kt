/*
 * Callable that clears the view model's updating flag by calling setUpdating(false).
 */
package app.finances

class HideDeleteDialogAction(private val viewModel: IdentityViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.setUpdating(false)
    }
}
