/*
 * Subscription body for the Single returned by VpnPermissionChecker.setEnabled. On each
 * subscription it asks the requester to act on the requested flag, passing a callback that
 * delivers the outcome to this subscriber.
 */
package app.analysis

import app.flow.CallbackTask

class VpnPermissionSubscriber(
    private val permissionChecker: VpnPermissionChecker,
    private val requestPermission: Boolean
) : rx.Single.h_2<Boolean> {
    override fun call(subscriber: w01.p_2<in Boolean>) {
        val permissionChecker = permissionChecker
        permissionChecker.vpnPermissionRequestController.requestPermission(
            requestPermission,
            VpnPermissionChecker.VpnPermissionStateCallback(
                permissionChecker,
                subscriber
            )
        )
        subscriber.b.a(
            j11.a_2(
                CallbackTask(
                    permissionChecker,
                    6
                )
            )
        )
    }
}
