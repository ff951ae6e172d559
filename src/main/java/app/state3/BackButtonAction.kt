package app.state3

import app.analytics.events.ElementEventData
import app.account.AppScreen
import app.account.FlowStep
import app.account.UiElementType
import app.account.UiText

/**
 * Tracks the back tap, then sets the session to Idle.
 */
class BackButtonAction(private val viewModel: VerificationScreenViewModel) : () -> Unit {
    override fun invoke() {
        with(viewModel) {
            caUserLoginScreenTapEvent.analyticsTracker.trackTap(
                ElementEventData(
                    screenName = AppScreen.CA_USER_ENTER_SMS_CODE.value,
                    appArea = FlowStep.PRE_AUTH.value,
                    objectType = UiElementType.TEXT.type,
                    objectName = UiText.BACK.value,
                    uiText = "phone number verification - add phone number screen"
                ).toMap(),
                false
            )

            // The screen's session observer maps Idle to navigateBack, so this is what leaves the
            // screen.
            updateSessionState(SessionState.Idle)
        }
    }
}
