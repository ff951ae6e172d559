/*
 * On Back, logs a navigation click for the SMS-code screen as a pre-auth text element, and then
 * sends SessionState.Idle. VerificationScreen maps that state to navigating back, so both the
 * analytics and the navigation happen through the view model.
 */
package app.state3

import analytics.views.ViewsClickEventData
import app.account.AppScreen
import app.account.FlowStep
import app.account.UiElementType
import app.account.UiText

class BackButtonAction(private val viewModel: VerificationScreenViewModel) : () -> Unit {
    override fun invoke() {
        with(viewModel) {
            caUserLoginNavigationClickEvent.delegate.trackNavigationClick(
                ViewsClickEventData(
                    screenName = AppScreen.CA_USER_ENTER_SMS_CODE.value,
                    appArea = FlowStep.PRE_AUTH.value,
                    objectType = UiElementType.TEXT.type,
                    elementName = UiText.BACK.value,
                    elementText = "phone number verification - add phone number screen"
                ).toMap(),
                false
            )

            sendEvent(SessionState.Idle.INSTANCE)
        }
    }
}
