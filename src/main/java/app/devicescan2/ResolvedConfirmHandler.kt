/*
 * Acts only on false input: it sends the RESOLVED threat KPI with true, then runs func, so the KPI
 * is sent before the callback.
 */
package app.devicescan2

import analytics.ThreatStatus

class ResolvedConfirmHandler(val presenter: ThreatScreenPresenter, val func: () -> Unit) : (Boolean) -> Unit {
    operator override fun invoke(value: Boolean) {
        if (!value) {
            val actionName = ThreatStatus.RESOLVED.value
            presenter.sendThreatKpi(actionName, true)
            func()
        }
    }
}
