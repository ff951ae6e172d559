/*
 * Exposes VPN permission as a toggle gate. It counts as enabled when VpnService.prepare returns
 * null for the requester's application, meaning no consent dialog is needed. Setting the toggle
 * returns a Single built from VpnPermissionSubscriber, which hands a VpnPermissionStateCallback to
 * the requester. The callback ignores the pending state and reports whether the final state is
 * granted.
 */
package app.analysis

import android.net.VpnService
import com.peltara.shaded.slf4j.Logger
import feature.gate.ToggleGate
import com.peltara.shaded.slf4j.LoggerFactory as LoggerProvider
import vpn.service.VpnPermissionRequester
import vpn.PermissionState
import vpn.PermissionStateListener

class VpnPermissionChecker(
    val vpnPermissionRequestController: VpnPermissionRequester
) : ToggleGate {

    val logger: Logger = LoggerProvider.getLogger(VpnPermissionChecker::class.java.name)

    override fun isEnabled(): Boolean {
        return VpnService.prepare(vpnPermissionRequestController.application) == null
    }

    override fun setEnabled(enableAction: Boolean): rx.Single<Boolean> {
        return rx.Single(VpnPermissionSubscriber(this, enableAction))
    }

    class VpnPermissionStateCallback(
        private val checker: VpnPermissionChecker,
        private val subscriber: w01.p_2<in Boolean>
    ) : PermissionStateListener {

        override fun onPermissionStateChanged(vpnPermissionState: PermissionState) {
            vpnPermissionState.toString()
            checker.logger.javaClass
            // A pending request is not an answer yet; wait for granted or denied
            if (vpnPermissionState == PermissionState.PermissionRequested) {
                return
            }
            // Granted maps to true, and any other non-pending state, such as denied, maps to
            // false.
            subscriber.c(vpnPermissionState == PermissionState.PermissionGranted)
        }
    }
}
