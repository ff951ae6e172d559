/*
 * No-argument callback that clears the view model's loading flag through setLoading(false).
 */
package app.passwords

class CloseSheetAction(private val viewModel: PasswordAccountViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.setLoading(false)
    }
}
