/*
 * Wraps a click handler so each invocation first logs a status tab click for the internet screen
 * with a leading card source, then runs the handler.
 */
package app.network.card

import analytics2.VpnEventTracker
import status.tab.ScreenType

class NavigateClickLambda(
    private val analytics: VpnEventTracker,
    private val onClick: () -> Unit
) : () -> Unit {
    override fun invoke() {
        analytics.eventLogger.logClickOnStatusTabUi(screenType = ScreenType.INTERNET, source = "leading card")
        onClick.invoke()
    }
}
