/*
 * Handles a click on a support item: it always emits the item's route, and it records analytics
 * only for help-section items.
 */
package app.about

import app.account.AppScreen
import app.account.UiElementType
import app.account.UserAction2

class SupportItemAction(
    private val onEvent: (NavRoute) -> Unit,
    private val state: SettingsInfoItem,
    private val source: AboutSection,
    private val route: SupportViewModel,
) : () -> Unit {
    override fun invoke() {
        onEvent(state.action)
        // Every HELP item other than the alerts route is tracked with the same fixed element text
        // and interaction, whatever its own label is.
        if (source == AboutSection.HELP && state.action != NavRoute.AlertsRoute) {
            route.settingsClickAndViewEvents.trackSettingsElement(
                screenName = AppScreen.HELP.value,
                elementText = "Send Apps Logs for troubleshooting",
                objectType = UiElementType.CHEVRON.type,
                interaction = UserAction2.SEND_APPS_LOG_FOR_TROUBLESHOOTING.value,
            )
        }
    }
}
