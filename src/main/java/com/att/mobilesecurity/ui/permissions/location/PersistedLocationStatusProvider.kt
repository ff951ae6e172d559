/*
 * Classifies location permission from live checks first and a stored flag second. Foreground plus
 * background gives GRANTED and foreground alone gives FOREGROUND_ONLY. Without any foreground
 * grant, the stored flag decides between DENIED and NEVER_ASKED.
 */
package com.att.mobilesecurity.ui.permissions.location

import android.content.SharedPreferences
import app.device2.PermissionChecker
import app.vpn6.LocationPermissionNames

/**
 * The default implementation, using shared preferences and checking against the OS.
 */
internal class PersistedLocationStatusProvider(
    private val permissionsChecker: PermissionChecker,
    private val sharedPreferences: SharedPreferences
) : PermissionQuery {

    override fun currentState(): PermissionState {
        val foregroundPermissions = LocationPermissionNames.foregroundPermissions
        val getState = permissionsChecker

        return when {
            getState.anyPermissionGranted(foregroundPermissions) && getState.anyPermissionGranted(
                LocationPermissionNames.backgroundPermissions
            ) -> {
                PermissionState.GRANTED
            }
            getState.anyPermissionGranted(foregroundPermissions) -> {
                PermissionState.FOREGROUND_ONLY
            }
            // A background grant without any foreground grant also reaches this branch. The flag
            // defaults to false when the key was never written, which gives NEVER_ASKED.
            sharedPreferences.getBoolean("pref_location_permission_requested", false) -> {
                PermissionState.DENIED
            }
            else -> {
                PermissionState.NEVER_ASKED
            }
        }
    }
}
