/*
 * Logs a screen view for the driver license form, named as either the add screen or the edit
 * screen.
 */
package app.compose.screens

import app.account.AppScreen
import app.analytics8.ElementAnalyticsLogger
import app.driverlicense.AddDriverLicenseViewModel

internal class ScreenViewReference(
    private val receiver: AddDriverLicenseViewModel,
) : Function0<Unit> {

    override fun invoke() {
        val receiver = this.receiver
        val uiState = receiver.stateFlow.state.value
        val documentId = uiState.documentId
        // A null or zero-length document id selects the add screen name; any non-empty id selects
        // the edit name.
        val screenName = if (documentId == null || documentId.length == 0) {
            AppScreen.ADD_DRIVER_LICENSE.value
        } else {
            AppScreen.EDIT_DRIVER_LICENSE_DETAILS.value
        }
        ElementAnalyticsLogger.defaultParams
        this.receiver.analyticsEvent.logScreenView(screenName, null)
    }
}
