/*
 * Reports a VIEWED breach action to the health insurance details view model, passing the last
 * breach time from the supplied UI state.
 */
package app.compose.screens

import app.alerts2.HealthInsuranceDetailsUiState
import app.alerts2.HealthInsuranceDetailsViewModel
import analytics.events.AlertState

class ViewedEventUiStateAction(private val presenter: HealthInsuranceDetailsViewModel) : (HealthInsuranceDetailsUiState) -> Unit {
  override fun invoke(p1: HealthInsuranceDetailsUiState) {
    presenter.trackBreachAction(AlertState.VIEWED.value, p1.breachLastTime, false)
  }
}
