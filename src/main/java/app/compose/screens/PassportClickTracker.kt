/*
 * Reports a button click on the passport details screen to the element analytics logger, tagged
 * with the view model's analytics event and breach alert parameters.
 */
package app.compose.screens

import app.account.AppScreen
import app.account.UiElementType
import app.analytics8.ElementAnalyticsLogger
import app.passport.PassportDetailsViewModel

internal class PassportClickTracker(private val viewModel: PassportDetailsViewModel) : Function2<String, String, Unit> {

    /**
     * The text and link are forwarded unchanged; the sixth argument is always null.
     */
    override fun invoke(elementText: String, linkDestination: String) {
        ElementAnalyticsLogger.logElementClick(
            this.viewModel.idAndPasswordAnalyticsEvent,
            AppScreen.PASSPORT_DETAILS.value,
            elementText,
            UiElementType.BUTTON.type,
            linkDestination,
            null,
            this.viewModel.breachAlertParams()
        )
    }
}
