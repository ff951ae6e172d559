/*
 * Forwards the event object, event text and link destination strings to the view model's
 * trackEvent, always tagging them with the email details screen name.
 */
package app.navigation

import personalinfo.PersonalInformationViewModel
import app.account.AppScreen

class EmailDetailsAction2(private val viewModel: PersonalInformationViewModel) :
    (String, String, String) -> Unit {
    override fun invoke(eObject: String, eText: String, lDestination: String) {
        viewModel.trackEvent(
            screenName = AppScreen.EMAIL_DETAILS.value,
            eObject = eObject,
            eText = eText,
            lDestination = lDestination
        )
    }
}
