/*
 * Sends an analytics event for a viewed threat; the app or file alert details screen is picked
 * from the current alert state, and the parameters are built from the threat.
 */
package app.devicescan2

import app.account.AppScreen
import app.threats.IxveTecInfo

class ThreatAnalyticsHandler(
  private val fragment: ThreatDetailsFragment
) : (IxveTecInfo) -> Unit {

  override fun invoke(threat: IxveTecInfo) {
    with(fragment) {
      viewModel.analytics.track(
        when {
          viewModel.appAlertState.state.value.isApp -> AppScreen.APP_THREAT_ALERT_DETAILS.value
          else -> AppScreen.FILE_THREAT_ALERT_DETAILS.value
        },
        ThreatDetailsViewModel.buildThreatTypesParams(threat)
      )
    }
  }
}
