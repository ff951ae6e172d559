/*
 * Opens the phone dialer for the current call-details number, then records an analytics
 * interaction tagged as the contact info card's phone icon, with the dialer-open user action.
 */
package app.calldetails

import app.account.UiElementType
import app.account.UserAction2
import app.analytics.events3.trackCallDetailsInteraction
import app.calls.dashboard.ScreenDestination

class ContactInfoCallAction(private val viewModel: CallDetailsViewModel) : Function0<Unit> {
    override operator fun invoke() {
        viewModel.blockListSource.navigate(ScreenDestination.DialPhone(viewModel.phoneNumber.value()), false)
        // Tracking runs only after navigation is requested, and reuses the event built from the
        // view model's current details.
        viewModel.callDetailsViewEvent.trackCallDetailsInteraction(
            viewModel.buildDetailsEvent(),
            "null",
            UserAction2.CALLS_DETAILS_OPEN_PHONE_DIALER,
            "contact info card",
            uiElementType = UiElementType.PHONE_ICON
        )
    }
}
