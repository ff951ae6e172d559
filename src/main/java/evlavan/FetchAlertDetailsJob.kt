/*
 * Resolves one alert's details into the view model's details UI state. An alert already present in
 * the sites flow is published at once. Otherwise the manager's flow for the id and force-refresh
 * flag is collected, and each loading, error or success result replaces the state.
 */
package evlavan

import app.calbetra.SocialMediaMonitoringAlert
import telteno.activation.ResultState
import kotlinx.coroutines.flow.FlowCollector

/**
 * Fetch detail for selected alert
 *
 * @property alertId alert id for which detail needs to be fetched
 */
public class FetchAlertDetailsJob(
    private val viewModel: SocialMediaThreatViewModel,
    private val alertId: String,
    private val forceRefresh: Boolean
) {
    public suspend fun run() {
        // Only the first alert with a matching alertId is used, and a hit here ignores
        // forceRefresh.
        val first = this.viewModel.getSitesFlow().value.firstOrNull { socialMediaMonitoringAlert -> socialMediaMonitoringAlert.alertId == this.alertId }
        if (first != null) {
            this.viewModel.getMutableUiState().value = SocialMediaThreatDetailsUiState(alert = first)
        } else {
            this.viewModel.getManager().l(this.alertId, this.forceRefresh).collect(AlertDetailsCollector(viewModel))
        }
    }

    private class AlertDetailsCollector(private val viewModel: SocialMediaThreatViewModel) : FlowCollector<ResultState<*>> {
        override suspend fun emit(value: ResultState<*>) {
            // Each case builds a fresh state, so a success clears earlier loading or error flags.
            // Other result kinds leave the state as it was.
            when (value) {
                is ResultState.Error -> this.viewModel.getMutableUiState().value = SocialMediaThreatDetailsUiState(isError = true)
                is ResultState.Loading -> this.viewModel.getMutableUiState().value = SocialMediaThreatDetailsUiState(isLoading = true)
                is ResultState.Success -> this.viewModel.getMutableUiState().value = SocialMediaThreatDetailsUiState(alert = value.getData() as SocialMediaMonitoringAlert)
                else -> {
                }
            }
        }
    }
}
