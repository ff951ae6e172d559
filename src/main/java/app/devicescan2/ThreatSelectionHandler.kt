package app.devicescan2

import app.threats.IxveTecInfo

// Extracted picker: used to select the threat from detailed alerts.
internal class ThreatSelectionHandler(private val threatPresenter: ThreatAlertsFragment) : (IxveTecInfo) -> Unit {
    /**
     * A tapped threat opens its details through the fragment's view model.
     */
    override fun invoke(threat: IxveTecInfo) =
        threatPresenter.viewModel.openThreatDetail(threat)
}
