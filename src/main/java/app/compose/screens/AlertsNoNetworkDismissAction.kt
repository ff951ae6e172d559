/*
 * Hides the no-network notice by passing false to setShowNoNetwork.
 */
package app.compose.screens

internal class AlertsNoNetworkDismissAction(private val receiver: app.alerts2.HealthInsuranceDetailsViewModel) : () -> Unit {
    override fun invoke() {
        receiver.setShowNoNetwork(false)
    }
}
