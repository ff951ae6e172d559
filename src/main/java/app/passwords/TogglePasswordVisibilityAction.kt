/*
 * Toggles password visibility on the detail screen, logging a show-password analytics click before
 * flipping the shared boolean state.
 */
package app.passwords

import androidx.compose.runtime.MutableState
import app.navigation.Screen
import analytics.views.AnalyticsEvent

internal class TogglePasswordVisibilityAction(
    private val viewModel: PasswordAccountViewModel,
    private val mutableState: MutableState<Boolean>,
) : () -> Unit {

    override fun invoke() {
        viewModel.trackActionClick(
            screen = Screen.PasswordAccountDetailScreen,
            event = AnalyticsEvent.SHOW_PASSWORD,
            null,
        )

        // Each call inverts the state, and the same event is logged whether the password is being
        // shown or hidden.
        mutableState.value = !mutableState.value
    }
}
