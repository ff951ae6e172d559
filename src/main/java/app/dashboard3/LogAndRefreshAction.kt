/*
 * Callback that ignores the result it receives and calls refresh on compositeSubscription.
 */
package app.dashboard3

import cyvero.CyveRoResult

class LogAndRefreshAction(private val presenter: DashboardUpgradeChecker) : Function1<CyveRoResult, Unit> {
    override fun invoke(p1: CyveRoResult) {
        presenter.compositeSubscription.refresh()
    }

}
