/*
 * Like the confirm handler, but it sends the RESOLVED KPI with false; on true input it does
 * nothing at all.
 */
package app.devicescan2

import analytics.ThreatStatus

class ResolvedDismissHandler(val presenter: ThreatScreenPresenter, val func: () -> Unit) : (Boolean) -> Unit {
    override fun invoke(applicable: Boolean) {
        if (!applicable) {
            val actionName = ThreatStatus.RESOLVED.value
            presenter.sendThreatKpi(actionName, false)
            func()
        }
    }
}
