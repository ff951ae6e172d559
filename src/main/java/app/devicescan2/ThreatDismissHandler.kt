/*
 * Runs after a threat is dismissed. It records a 200 dismissed-alert event, flagged as an app
 * threat when app info is present. It then navigates to SingletonRoute if the navigation manager
 * allows it, and otherwise finishes the activity.
 */
package app.devicescan2

import analytics.events.AlertState
import androidx.activity.ComponentActivity
import app.navigation2.SingletonRoute
import app.threats.IxveTecInfo

class ThreatDismissHandler(
    val presenter: ThreatDetailsViewModel,
    val threat: IxveTecInfo,
    val activity: ComponentActivity
) : (Unit) -> Unit {
    override fun invoke(it: Unit) {
        val isApp = threat.appInfo != null
        presenter.trackMalwareFound(
            200,
            AlertState.DISMISSED.value,
            "Threat has been dismissed",
            isApp
        )
        if (presenter.navigationManager.shouldNavigate())
            presenter.navigate(SingletonRoute)
        else
            activity.finish()

    }

}
