/*
 * Click handler that records a drawer view and an ENABLE_AUTOFILL click for the account detail
 * screen, then sets the shared autofill flag to true.
 */
package app.passwords

import analytics.views.AnalyticsEvent
import androidx.compose.runtime.MutableState
import app.navigation.Screen

class EnableAutofillAction(
    private val viewModel: PasswordAccountViewModel,
    private val autofillEnabled: MutableState<Boolean>
) : Function0<Unit> {
    override fun invoke() {
        val screen = Screen.PasswordAccountDetailScreen.instance
        viewModel.trackDrawerView(screen)
        viewModel.trackActionClick(screen, AnalyticsEvent.ENABLE_AUTOFILL, null)
        autofillEnabled.value = true
    }
}
