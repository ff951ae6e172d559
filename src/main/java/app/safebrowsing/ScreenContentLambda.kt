/*
 * Wraps a network UI state and its close and proceed callbacks as a composable lambda that renders
 * PublicWiFiProtectionSection.vpnStatusRow.
 */
package app.safebrowsing

import androidx.compose.runtime.Composable

class ScreenContentLambda(
    private val state: NetworkUiState,
    private val onClose: () -> Unit,
    private val onProceed: () -> Unit
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        PublicWiFiProtectionSection.vpnStatusRow(state, onClose, onProceed)
    }
}
