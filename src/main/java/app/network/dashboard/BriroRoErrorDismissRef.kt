/*
 * Dismisses the Briro Ro error in two steps. It resets the view state's VPN error type to NONE,
 * then pushes false to the subject that controls whether that error is shown.
 */
package app.network.dashboard

import app.safebrowsing.VpnErrorType
import app.safebrowsing.WifiSecurityViewModel

/** Method reference: WifiSecurityViewModel::onBriroRoErrorDismissed */
class BriroRoErrorDismissRef(
    private val viewModel: WifiSecurityViewModel
) : () -> Unit {
    override fun invoke() {
        val viewState = viewModel.mutableViewState
        viewState.value = viewState.value.copy(vpnErrorType = VpnErrorType.NONE)
        viewModel.showBriroRoErrorSubject.onNext(false)
    }
}
