/*
 * Hides the SSN details no-network notice through setShowNoNetwork(false).
 */
package app.compose.screens

internal class SupportNoNetworkDismissAction(private val receiver: app.ssn.details.SsnDetailsViewModel) : () -> Unit {
    override fun invoke() {
        receiver.setShowNoNetwork(false)
    }
}
