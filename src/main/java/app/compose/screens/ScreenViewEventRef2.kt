/*
 * Records a screen-view analytics event for driver license details, with breach parameters built
 * by the view model at call time.
 */
package app.compose.screens

import app.driverlicense2.DriverLicenseDetailsViewModel
import app.account.AppScreen

class ScreenViewEventRef2(private val viewModel: DriverLicenseDetailsViewModel) : () -> Unit {
  override fun invoke() {
    viewModel.idAndPasswordAnalyticsEvent
      .trackScreenView(
        AppScreen.DRIVER_LICENSE_DETAILS.value,
        viewModel.buildBreachParams())
  }

}
