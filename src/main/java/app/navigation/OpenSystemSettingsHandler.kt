/*
 * Calls navigate on the call log view model's settings object with ScreenDestination.Settings2 and
 * false as the second argument.
 */
package app.navigation

import app.calls.dashboard.ScreenDestination
import app.calllog4.CallLogViewModel

class OpenSystemSettingsHandler(
    private val callLogViewModel: CallLogViewModel,
) : () -> Unit {
    override fun invoke() {
        callLogViewModel.settings.navigate(
            ScreenDestination.Settings2,
            false
        )
    }
}
