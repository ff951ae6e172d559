package vpn

import android.content.SharedPreferences
import vpn.service.VpnPermissionStateStore

/**
 * Builds the VPN permission state source that PermissionStateSourceProvider shares, over the
 * preferences it is given.
 */
object PermissionStateSourceFactory : Function1<SharedPreferences, PermissionStateSource> {
    override fun invoke(preferences: SharedPreferences): PermissionStateSource = VpnPermissionStateStore(preferences)
}
