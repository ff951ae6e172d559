/*
 * Logs a screen-view analytics event for passport details, passing the view model's breach alert
 * parameters.
 */
package app.compose.screens

import app.account.AppScreen
import app.passport.PassportDetailsViewModel

internal class PassportScreenViewRef(private val viewModel: PassportDetailsViewModel) :
    Function0<Unit> {
    public override fun invoke() {
        viewModel.idAndPasswordAnalyticsEvent.logScreenView(
            AppScreen.PASSPORT_DETAILS.value,
            viewModel.breachAlertParams()
        )
    }
}
