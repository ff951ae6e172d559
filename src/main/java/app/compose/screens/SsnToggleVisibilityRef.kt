/*
 * Logs a view-data event for the SSN, then flips hideSsn in the details UI state. Every call does
 * both, in that order.
 */
package app.compose.screens

import app.account.AppScreen
import app.account.UiElementType
import app.account.UserAction2
import app.ssn.details.SsnDetailsViewModel
import app.ssn.details.SsnDetailsUiState

internal class SsnToggleVisibilityRef(private val viewModel: SsnDetailsViewModel) : Function0<Unit> {
    public override fun invoke() {
        viewModel.idAndPasswordAnalyticsEvent.logElementEvent(
            screenName = AppScreen.SSN_DETAILS.value,
            elementName = UiElementType.SSN.type,
            elementId = "null",
            action = UserAction2.VIEW_DATA.value,
            breachAlertParams = viewModel.breachAlertAnalyticsParams()
        )
        var oldValue: SsnDetailsUiState
        var newValue: SsnDetailsUiState
        // Compare-and-set retry loop: the new value is rebuilt from the current state until the
        // write succeeds, so concurrent updates are not lost.
        do {
            oldValue = viewModel.uiState.value
            newValue = oldValue.copy(hideSsn = !oldValue.hideSsn)
        } while (!viewModel.uiState.compareAndSet(oldValue, newValue))
    }
}
