/*
 * Logs a view-data interaction on the passport number, then flips whether the passport number is
 * shown in the details state.
 */
package app.compose.screens

import app.account.AppScreen
import app.account.UiElementType
import app.account.UserAction2
import app.analytics8.ElementAnalyticsLogger
import app.passport.PassportDetailsViewModel

internal class PassportViewDataToggle(private val viewModel: PassportDetailsViewModel) :
    Function0<Unit> {

    override fun invoke() {
        // The element value is passed as the literal string "null", not as a null reference.
        ElementAnalyticsLogger.logElementInteraction(
            this.viewModel.idAndPasswordAnalyticsEvent,
            AppScreen.PASSPORT_DETAILS.value,
            UiElementType.PASSPORT_NUMBER.type,
            "null",
            null,
            UserAction2.VIEW_DATA.value,
            null,
            null,
            null,
            null,
            this.viewModel.breachAlertParams()
        )
        val stateFlow = viewModel.detailsState
        // The new value is computed from the state read in the same iteration, so a retry after a
        // lost race flips the latest state exactly once.
        while (true) {
            val old = stateFlow.value
            val updated = old.copy(
                isPassportNumberVisible = !old.isPassportNumberVisible
            )
            if (stateFlow.compareAndSet(old, updated)) break
        }
    }
}
