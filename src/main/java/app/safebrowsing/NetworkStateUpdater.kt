package app.safebrowsing

import kotlin.Unit

/**
 * Writes the latest VPN-setup error type into the view state so the UI can
 * surface it.
 */
internal class NetworkStateUpdater(
    private val viewModel: WifiSecurityViewModel,
) : (VpnErrorType) -> Unit {
    override fun invoke(error: VpnErrorType) {
        // Only connectionError changes. The copy keeps every other field of the current state.
        viewModel.viewState.value = viewModel.viewState.value.copy(connectionError = error)
    }
}
