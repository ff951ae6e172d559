/*
 * Reports a button click on the driver license details screen to the element analytics logger,
 * tagged with the view model's analytics event and breach parameters.
 */
package app.compose.screens

import app.account.AppScreen
import app.account.UiElementType
import app.analytics8.ElementAnalyticsLogger
import app.driverlicense2.DriverLicenseDetailsViewModel

internal class ButtonClickTracker(private val viewModel: DriverLicenseDetailsViewModel) :
    Function2<String, String, Unit> {

    /**
     * The text and link are forwarded unchanged; the sixth argument is always null.
     */
    override fun invoke(elementText: String, destLink: String) {
        ElementAnalyticsLogger.logElementClick(
            this.viewModel.idAndPasswordAnalyticsEvent,
            AppScreen.DRIVER_LICENSE_DETAILS.value,
            elementText,
            UiElementType.BUTTON.type,
            destLink,
            null,
            this.viewModel.buildBreachParams()
        )
    }
}
