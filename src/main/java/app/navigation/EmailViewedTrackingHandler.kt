/*
 * Each received phone-details UI state triggers a breach analytics call with the VIEWED screen
 * value, that state's breachLastTime and false as the third argument.
 */
package app.navigation

import app.phonedetails.PhoneDetailsUiState
import app.phonedetails.PhoneDetailsViewModel
import app.account.NavEventScreen

class EmailViewedTrackingHandler(
    private val phoneDetailsViewModel: PhoneDetailsViewModel,
) : (PhoneDetailsUiState) -> Unit {
    override fun invoke(uiState: PhoneDetailsUiState) {
        phoneDetailsViewModel.sendBreachAnalytics(
            NavEventScreen.VIEWED.value,
            uiState.breachLastTime,
            false,
        )
    }
}
