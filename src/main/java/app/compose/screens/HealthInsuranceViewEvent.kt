/*
 * Records a screen-view analytics event for the health insurance details screen, passing the view
 * model's breach alert analytics.
 */
package app.compose.screens

import app.alerts2.HealthInsuranceDetailsViewModel
import app.account.AppScreen

class HealthInsuranceViewEvent(private val viewModel: HealthInsuranceDetailsViewModel) : () -> Unit {
  override fun invoke() {
    viewModel.idAndPasswordAnalyticsEvent
      .trackScreenView(
        AppScreen.HEALTH_INSURANCE_DETAILS.value,
        viewModel.getBreachAlertAnalytics())
  }
}
