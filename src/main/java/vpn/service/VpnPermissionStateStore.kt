/*
 * Persists the VPN permission state in SharedPreferences under one key, migrating a legacy boolean
 * entry on first read and falling back to PermissionInit for anything unreadable.
 * setPermissionState writes through the same key and notifies the shared
 * VpnPermissionStateNotifier only on an actual change.
 */
package vpn.service

import android.content.SharedPreferences
import com.peltara.shaded.slf4j.Logger
import com.peltara.shaded.slf4j.LoggerFactory
import vpn.PermissionState
import vpn.PermissionStateObserver
import vpn.PermissionStateSource

class VpnPermissionStateStore(
    private val prefs: SharedPreferences
) : PermissionStateSource {
    private val logger: Logger = LoggerFactory.getLogger(
        VpnPermissionStateStore::class.java.name
    )
    private val permissionPublisher: PermissionStateObserver =
        VpnPermissionStateNotifier.PROVIDER.getInstance()

    override fun getPermissionState(): PermissionState {
        val prefs = prefs
        // Migrate the legacy key if the current key hasn't been written yet.
        if (!prefs.contains("vpn_permission_state")) {
            if (!prefs.contains("VpnPermissionEventHandler.vpn_permission_state")) {
                prefs.edit().putString("vpn_permission_state", PermissionState.PermissionInit.name)
                    .apply()
            } else {
                // A legacy true becomes PermissionGranted and a legacy false becomes
                // PermissionNotGranted; the legacy key itself is left in place.
                val vpnGranted =
                    if (prefs.getBoolean("VpnPermissionEventHandler.vpn_permission_state", false)) {
                        PermissionState.PermissionGranted
                    } else {
                        PermissionState.PermissionNotGranted
                    }
                prefs.edit().putString("vpn_permission_state", vpnGranted.name).apply()
            }
        }

        // apply updates the in-memory preferences at once, so a value written above is already
        // visible to this read.
        return try {
            PermissionState.valueOf(
                prefs.getString("vpn_permission_state", PermissionState.PermissionInit.name)!!
            )
        } catch (e: IllegalArgumentException) {
            // An unrecognised stored name is overwritten with PermissionInit, so later reads
            // succeed without logging again.
            logger.error("[vpn-service] found invalid VpnPermissionState in store", e)
            prefs.edit().putString(
                "vpn_permission_state",
                PermissionState.PermissionInit.name
            ).apply()
            PermissionState.PermissionInit
        }
    }

    fun setPermissionState(newState: PermissionState) {
        // Comparing against getPermissionState means this call may run the migration first;
        // setting the current state again neither writes nor notifies.
        if (newState != getPermissionState()) {
            logger.javaClass
            prefs.edit().putString("vpn_permission_state", newState.name).apply()
            permissionPublisher.onPermissionStateChanged(newState)
        }
    }
}
