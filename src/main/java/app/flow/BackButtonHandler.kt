/*
 * Forwards a back-button click to the view model's onBackButtonClick.
 */
package app.flow

class BackButtonHandler(
    private val viewModel: CaUserLoginViewModel
) : () -> Unit {
    override fun invoke() {
        viewModel.onBackButtonClick()
    }
}
