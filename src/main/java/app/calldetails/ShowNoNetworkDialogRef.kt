/*
 * Forwards a Boolean to the view model's no-network dialog toggle.
 */
package app.calldetails

class ShowNoNetworkDialogRef(
    private val viewModel: CallDetailsViewModel
) : (Boolean) -> Unit{
    override fun invoke(show: Boolean) {
        viewModel.showNoNetworkDialog(show)
    }
}
