/*
 * Expression-bodied callback that calls setLoading(false) on the held view model.
 */
package app.passwords

class DismissSheetAction2(private val viewModel: PasswordAccountViewModel) : () -> Unit {
    override fun invoke() = viewModel.setLoading(false)
}
