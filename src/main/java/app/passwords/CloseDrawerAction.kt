/*
 * Records a close-drawer click for the add/edit screen with no extra value, then collapses by
 * setting the shared expanded flag to false.
 */
package app.passwords

import analytics.views.AnalyticsEvent
import androidx.compose.runtime.MutableState
import app.navigation.Screen

class CloseDrawerAction(
    private val viewModel: PasswordAccountViewModel,
    private val expanded: MutableState<Boolean>,
) : Function0<Unit> {
    override fun invoke() {
        viewModel.trackActionClick(Screen.PasswordAccountAddEditScreen.instance, AnalyticsEvent.CLOSE_DRAWER, null)
        expanded.value = false
    }
}
