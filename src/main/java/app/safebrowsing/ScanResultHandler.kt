/*
 * Handles a VPN setup result: success turns on the completion drawer in the view state, and some
 * failures send a dialog event.
 */
package app.safebrowsing

import app.vpn.SetupVpnData
import kotlinx.coroutines.flow.update

class ScanResultHandler(private val viewModel: WifiSecurityViewModel) : (SetupVpnData) -> Unit  {
    override fun invoke(briroRoData: SetupVpnData) {
        if (briroRoData.isSetupSuccessful) {
            viewModel.viewState.update {
                it.copy(
                    showBriroRoCompleteDrawer = true
                )
            }
        } else if (briroRoData.elapsedMillis < 1000L
            || viewModel.viewState.value.anotherAlwaysOnVpnActive
        ) {
            // Fires when setup failed in under a second (say 800 ms) or another always-on VPN is
            // active; a failure at 1500 ms with no such VPN does nothing.
            viewModel.sendEvent(SecurityAction.ShowDisableAlwaysOnVpnDialog)
        }
    }
}
