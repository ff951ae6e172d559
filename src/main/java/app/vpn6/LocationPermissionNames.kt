package app.vpn6

import android.Manifest

/**
 * The location permissions that the VPN's location checks ask about: either foreground one, and
 * the background one that Android 10 and later also need.
 */
object LocationPermissionNames {
    val foregroundPermissions: Array<String> =
        arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
    val backgroundPermissions: Array<String> = arrayOf(Manifest.permission.ACCESS_BACKGROUND_LOCATION)
}
