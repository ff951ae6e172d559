/*
 * Opens the Calls destination through the phone details navigator, with a bundle flagging that
 * returning to the dashboard is required.
 */
package app.navigation

import androidx.core.os.bundleOf
import app.navigation2.Destination
import app.phonedetails.PhoneDetailsViewModel

class NavigateToDashboardAction(private val viewModel: PhoneDetailsViewModel) : () -> Unit {
    override fun invoke() {
        val bundle = bundleOf("IS_NAVIGATE_BACK_TO_DASHBOARD_REQUIRED" to true)
        viewModel.appNavigator.navigate(Destination.Calls(bundle), false)
    }
}
