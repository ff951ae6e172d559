/*
 * Handles a list of alerts: with no connection it only sets the view model's loading flag,
 * otherwise it launches RemoveAlertsCoroutine with those alerts in the view model's scope.
 */
package evlavan

import androidx.lifecycle.viewModelScope
import app.calbetra.SocialMediaMonitoringAlert
import kotlinx.coroutines.launch

internal class AlertsListHandler(
    private val viewModel: EvlaVanDrawerViewModel,
) : (List<SocialMediaMonitoringAlert>) -> Unit {
    override fun invoke(alerts: List<SocialMediaMonitoringAlert>) {
        if (!viewModel.networkConnectivityObserver.isConnected()) {
            viewModel.setLoading(true)
        } else {
            viewModel.viewModelScope.launch(block = RemoveAlertsCoroutine(viewModel, alerts))
        }
    }
}
