/*
 * Regenerate click handler that logs a REGENERATE_PASSWORD click against the add/edit screen, then
 * asks the view model to emit a drawer event.
 */
package app.passwords

import analytics.views.AnalyticsEvent
import app.navigation.Screen

class RegeneratePasswordAction(
    private val viewModel: PasswordAccountViewModel
) : Function0<Unit> {
    override fun invoke() {
        viewModel.trackActionClick(
            Screen.PasswordAccountAddEditScreen.instance,
            AnalyticsEvent.REGENERATE_PASSWORD,
            null
        )
        viewModel.emitDrawerEvent()
    }
}
