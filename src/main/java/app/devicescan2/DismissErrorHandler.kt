/*
 * Reports a failed threat dismissal to the details view model as a 404 dismissed-alert event,
 * flagged as an app threat when the threat carries app info.
 */
package app.devicescan2

import analytics.events.AlertState
import app.threats.IxveTecInfo

class DismissErrorHandler(
    val presenter: ThreatDetailsViewModel,
    val threat: IxveTecInfo
) : (Throwable) -> Unit {
    override fun invoke(it: Throwable) {
        val isApp = threat.appInfo != null
        presenter.trackMalwareFound(
            404,
            AlertState.DISMISSED.value,
            "Error in dismissing the threat",
            isApp
        )
    }

}
