/*
 * Opens the SMS app for the current call-details number, then records an analytics interaction
 * tagged as the contact info card's SMS icon.
 */
package app.calldetails

import app.account.UiElementType
import app.account.UserAction2
import app.analytics.events3.trackCallDetailsInteraction
import app.calls.dashboard.ScreenDestination

class ContactInfoTextClickAction(private val viewModel: CallDetailsViewModel) : Function0<Unit> {
    override operator fun invoke() {
        viewModel.blockListSource.navigate(ScreenDestination.SmsApp(viewModel.phoneNumber.value()), false)
        // Same ordering as the dialer action: navigation first, then tracking with the SMS-app
        // user action.
        viewModel.callDetailsViewEvent.trackCallDetailsInteraction(
            viewModel.buildDetailsEvent(),
            "null",
            UserAction2.CALLS_DETAILS_OPEN_SMS_APP,
            "contact info card",
            uiElementType = UiElementType.SMS_ICON
        )
    }
}
