/*
 * Logs a view-data event for the driver license number, then flips whether the number is hidden.
 * The analytics call runs before the state change, on every invocation.
 */
package app.compose.screens

import app.account.AppScreen
import app.account.UiElementType
import app.account.UserAction2
import app.driverlicense2.DriverLicenseDetailsUiState
import app.driverlicense2.DriverLicenseDetailsViewModel

internal class DriverLicenseToggleHideLicenseRef(private val viewModel: DriverLicenseDetailsViewModel) :
    Function0<Unit> {
    public override fun invoke() {
        // elementId is sent as the literal text "null", not a Kotlin null.
        viewModel.idAndPasswordAnalyticsEvent.logElementEvent(
            screenName = AppScreen.DRIVER_LICENSE_DETAILS.value,
            elementName = UiElementType.DRIVER_LICENSE_NUMBER.type,
            elementId = "null",
            action = UserAction2.VIEW_DATA.value,
            breachAlertParams = viewModel.breachAlertParams()
        )
        var oldValue: DriverLicenseDetailsUiState
        var newValue: DriverLicenseDetailsUiState
        // Compare-and-set loop: the flip is recomputed from the latest state until the write
        // succeeds, so two quick taps give two flips rather than one.
        do {
            oldValue = viewModel.uiState.value
            newValue = oldValue.copy(hideLicenseNumber = !oldValue.hideLicenseNumber)
        } while (!viewModel.uiState.compareAndSet(oldValue, newValue))
    }
}
