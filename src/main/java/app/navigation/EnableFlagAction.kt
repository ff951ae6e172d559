/*
 * Callback that turns on the refreshing flag of a PhoneDetailsViewModel.
 */
package app.navigation

import app.phonedetails.PhoneDetailsViewModel

internal class EnableFlagAction(
    private val viewModel: PhoneDetailsViewModel,
) : () -> Unit {
    override fun invoke() {
        viewModel.setRefreshing(true)
    }
}
