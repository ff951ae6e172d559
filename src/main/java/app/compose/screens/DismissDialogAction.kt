/*
 * No-argument callback that turns the view model's no-network alert off.
 */
package app.compose.screens

import app.vellerix.VelleRixViewModel

class DismissDialogAction(
    private val viewModel: VelleRixViewModel,
) : () -> Unit {
    override fun invoke() {
        viewModel.setNoNetworkAlert(false)
    }
}
