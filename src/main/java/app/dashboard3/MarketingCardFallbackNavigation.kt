/*
 * Puts the route into the intent under MainRoute and passes the intent to the presenter's
 * main-route handling.
 */
package app.dashboard3

import android.content.Intent

class MarketingCardFallbackNavigation(
    private val intent: Intent?,
    private val presenter: DashboardPresenterImpl,
    private val route: String
) {
    fun execute() {
        // With a null intent no extra is set, and null is still passed on.
        intent?.putExtra("MainRoute", route)
        presenter.handleMainRoute(intent)
    }
}
