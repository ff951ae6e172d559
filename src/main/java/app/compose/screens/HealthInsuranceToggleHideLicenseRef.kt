/*
 * Logs a view-data event for the health insurance number, then flips whether that number is hidden
 * in the details UI state. The analytics call always comes first.
 */
package app.compose.screens

import app.account.AppScreen
import app.account.UiElementType
import app.account.UserAction2
import app.alerts2.HealthInsuranceDetailsUiState
import app.alerts2.HealthInsuranceDetailsViewModel

internal class HealthInsuranceToggleHideLicenseRef(
    private val viewModel: HealthInsuranceDetailsViewModel
) : Function0<Unit> {
    public override fun invoke() {
        // elementId is passed as the string "null", and the breach alert parameters come from the
        // view model.
        viewModel.idAndPasswordAnalyticsEvent.logElementEvent(
            screenName = AppScreen.HEALTH_INSURANCE_DETAILS.value,
            elementName = UiElementType.HEALTH_INSURANCE_NUMBER.type,
            elementId = "null",
            action = UserAction2.VIEW_DATA.value,
            breachAlertParams = viewModel.getBreachAlertAnalytics()
        )
        var oldValue: HealthInsuranceDetailsUiState
        var newValue: HealthInsuranceDetailsUiState
        // Rereads and retries until compareAndSet succeeds, so a concurrent update is not
        // overwritten. Each invocation inverts the flag exactly once.
        do {
            oldValue = viewModel.mutableUiState.value
            newValue = oldValue.copy(
                hideHealthInsuranceNumber = !oldValue.hideHealthInsuranceNumber
            )
        } while (!viewModel.mutableUiState.compareAndSet(oldValue, newValue))
    }
}
