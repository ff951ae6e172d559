/*
 * Maps any error to VpnState.UNKNOWN, so a failure becomes a state value.
 */
package app.safebrowsing

import app.vpn2.VpnState

internal object UnknownErrorMapper : (Throwable) -> VpnState {
    override fun invoke(throwable: Throwable): VpnState = VpnState.UNKNOWN
}
