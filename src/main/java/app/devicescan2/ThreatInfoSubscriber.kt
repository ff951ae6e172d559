/*
 * Passes each threat it receives to the fragment view model's openThreatDetail, which launches the
 * detail screen.
 */
package app.devicescan2

import app.threats.IxveTecInfo

class ThreatInfoSubscriber(private val presenter: ThreatAlertsFragment) : (IxveTecInfo) -> Unit {
    override fun invoke(removeFromLoggedInStorage: IxveTecInfo) {
        presenter.viewModel.openThreatDetail(removeFromLoggedInStorage)
    }
}
