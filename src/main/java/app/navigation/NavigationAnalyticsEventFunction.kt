/*
 * Forwards the screen, name, item id and value strings unchanged to the summary view model's
 * navigation analytics event.
 */
package app.navigation

import insight.SummaryViewModel

internal class NavigationAnalyticsEventFunction(private val viewModel: SummaryViewModel) : Function4<String, String, String, String, Unit> {
    override fun invoke(screen: String, name: String, itemId: String, value: String) {
        viewModel.sendNavigationAnalyticsEvent(screen, name, itemId, value)
    }
}
