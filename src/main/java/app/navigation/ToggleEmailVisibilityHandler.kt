/*
 * Flips hideEmail in the personal-information screen state, then logs a screen event for email
 * details with element type EMAIL_ADDRESS and interaction VIEW_DATA.
 */
package app.navigation

import app.account.AppScreen
import app.account.UiElementType
import app.account.UserAction2
import personalinfo.PersonalInformationViewModel
import kotlinx.coroutines.flow.update

class ToggleEmailVisibilityHandler(
    private val personalInformationViewModel: PersonalInformationViewModel,
) : () -> Unit {
    override fun invoke() {
        personalInformationViewModel.screenState.update {
            it.copy(
                hideEmail = !it.hideEmail
            )
        }

        val screenName = AppScreen.EMAIL_DETAILS.value
        val elementType = UiElementType.EMAIL_ADDRESS.type
        val interactionType = UserAction2.VIEW_DATA.value

        // The same event is logged whether the email was just shown or hidden; objectName is the
        // literal string null, and properties come from analyticsParams for that screen name.
        personalInformationViewModel.elementAnalyticsLogger.logScreenEvent(
            screenName = screenName,
            objectType = elementType,
            objectName = "null",
            interaction = interactionType,
            properties = personalInformationViewModel.analyticsParams(screenName),
        )
    }
}
