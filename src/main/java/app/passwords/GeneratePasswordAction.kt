/*
 * Handles a tap on generate password. It records the click for the add/edit screen, emits a drawer
 * event, then opens the dialog.
 */
package app.passwords

import analytics.views.AnalyticsEvent
import androidx.compose.runtime.MutableState
import app.navigation.Screen

internal class GeneratePasswordAction(
    private val viewModel: AccountDetailsViewModel,
    private val showDialog: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        viewModel.trackActionClick(Screen.PasswordAccountAddEditScreen, AnalyticsEvent.GENERATE_PASSWORD, null)
        viewModel.emitDrawerEvent()
        // The dialog opens only after the analytics call and the drawer event have run.
        showDialog.value = true
    }
}
