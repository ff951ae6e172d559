/*
 * Reports a VIEWED breach action to the SSN details view model, using the last breach time from
 * the given UI state.
 */
package app.compose.screens

import app.ssn.details.SsnDetailsUiState
import app.ssn.details.SsnDetailsViewModel
import analytics.events.AlertState

class ViewedEventAction(private val presenter: SsnDetailsViewModel) : (SsnDetailsUiState) -> Unit {
  override fun invoke(p1: SsnDetailsUiState) {
    presenter.trackBreachAction(AlertState.VIEWED.value, p1.breachLastTime, false)
  }

}
