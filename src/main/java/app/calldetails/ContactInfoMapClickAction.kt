/*
 * Opens a map app at the contact's address, passing an empty string when the call details, contact
 * info or address is null.
 */
package app.calldetails

import app.calls.dashboard.ScreenDestination

class ContactInfoMapClickAction(private val viewModel: CallDetailsViewModel) : Function0<Unit> {
    override operator fun invoke() {
        viewModel.blockListSource.navigate(
            ScreenDestination.MapApp(
                viewModel.callDetails?.contactInfo?.address.orEmpty()
            ),
            false
        )
    }
}
