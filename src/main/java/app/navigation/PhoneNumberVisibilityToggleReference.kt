/*
 * Records a view-data analytics event for the phone number, then flips hidePhoneNumber in the view
 * model's uiState.
 */
package app.navigation

import app.account.AppScreen
import app.account.UiElementType
import app.account.UserAction2
import app.phonedetails.PhoneDetailsViewModel
import kotlinx.coroutines.flow.update

class PhoneNumberVisibilityToggleReference(
    private val receiver: PhoneDetailsViewModel,
) : () -> Unit {
    override fun invoke() {
        val viewScreenName = AppScreen.PHONE_DETAILS.value
        // The event is sent on every toggle, whichever way it goes, and before the flip.
        // objectTitle is the literal string "null", and metaData comes from breachAlertParams for
        // the same screen name.
        receiver.idAndPasswordAnalyticsEvent.sendIdAndPasswordChangeEvent(
            screenName = viewScreenName,
            objectName = UiElementType.PHONE_NUMBER.type,
            objectTitle = "null",
            userAction = UserAction2.VIEW_DATA.value,
            metaData = receiver.breachAlertParams(viewScreenName),
        )
        receiver.uiState.update {
            it.copy(
                hidePhoneNumber = !it.hidePhoneNumber,
            )
        }
    }
}
