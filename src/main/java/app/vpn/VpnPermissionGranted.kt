/*
 * Yields true only when granted is true and the helper reports enabled; a false input skips the
 * helper.
 */
package app.vpn

class VpnPermissionGranted(val briroRoNotifier : BriroRoNotifier) : Function1<Boolean, Boolean> {
    override operator fun invoke(granted : Boolean)  = granted && briroRoNotifier.vpnPermissionRequestHelper.isEnabled
  }
