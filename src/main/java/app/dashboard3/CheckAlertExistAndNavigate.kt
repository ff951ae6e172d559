/*
 * Collects the result flow for one social media alert and opens its threat details screen when a
 * successful load finds the alert in the manager's current list.
 */
package app.dashboard3

import app.calbetra.SocialMediaMonitoringAlert
import app.navigation2.Destination
import telteno.activation.ResultState

class CheckAlertExistAndNavigate(
    private val presenter: DashboardPresenterImpl,
    private val alertId: String
) {

    suspend operator fun invoke() {
        presenter.socialMediaMonitoringManager.observeItem(alertId, true)
            .collect {
                // Loading states are skipped; error or other non-success states fall through
                // without navigating.
                if (it !is ResultState.Loading<SocialMediaMonitoringAlert>) {
                    if (it is ResultState.Success<SocialMediaMonitoringAlert>) {
                        // Navigate only when the loaded alert is still among the current alerts
                        val alertExists =
                            presenter.socialMediaMonitoringManager.errors.value.any { alert ->
                                alert.alertId == it.data.alertId
                            }
                        if (alertExists) {
                            val navigationData =
                                Destination.SocialMediaThreatDetails(alertId, true)
                            // Collection keeps running after navigating, so every later successful
                            // emission that still matches navigates again.
                            presenter.navigator.navigate(navigationData, false)
                        }
                    }
                }
            }
    }
}
