/*
 * Callback object that opens system settings as a top-level screen through the view model's
 * blockListSource.
 */
package app.calldetails

import app.calls.dashboard.ScreenDestination

class OpenSettingsAction(
    private val receiver: CallDetailsViewModel
) : Function0<Unit> {
    override fun invoke() {
        receiver.blockListSource.navigate(
            screenDestination = ScreenDestination.SystemSettings,
            isSubScreen = false
        )
    }
}
