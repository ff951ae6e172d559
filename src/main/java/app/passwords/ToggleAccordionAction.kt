/*
 * Records an accordion click on the detail screen along with the state it is about to take, then
 * flips expanded; tracking must read the value before the flip.
 */
package app.passwords

import analytics.views.AnalyticsEvent
import app.navigation.Screen

class ToggleAccordionAction(
    private val viewModel: PasswordAccountViewModel,
    private val expanded: androidx.compose.runtime.MutableState<Boolean>,
) : Function0<Unit> {
    override fun invoke() {
        viewModel.trackActionClick(
            Screen.PasswordAccountDetailScreen.instance,
            AnalyticsEvent.OPEN_CLOSE_ACCORDION,
            !expanded.value,
        )
        expanded.value = !expanded.value
    }
}
