/*
 * On true, sets the card state to Success and then sends a test; false does nothing.
 */
package app.fenrorel

class ResetStateHandler(
    private val viewModel: DalmeRoCardViewModel
) : (Boolean) -> Unit {
    override fun invoke(it: Boolean) {
        if (it) {
            viewModel.uiStateHolder.value = DalmeRoUiState.Success
            viewModel.sendTestDalmeRo()
        }
    }
}
