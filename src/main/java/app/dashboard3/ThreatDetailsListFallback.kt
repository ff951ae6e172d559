/*
 * Navigates to one fixed destination and is used by the details lookup when a breach fetch fails.
 */
package app.dashboard3

import app.navigation2.Destination

class ThreatDetailsListFallback(private val presenter: DashboardPresenterImpl) {
    fun execute() {
        presenter.navigator.navigate(Destination.PlainScreenTwelve, false)
    }
}
