/*
 * Maps a permission result to whether its name is one of the foreground location permissions. The
 * result's granted flag is not consulted.
 */
package com.att.mobilesecurity.ui.permissions.location

import app.vpn6.LocationPermissionNames
import permission.model.PermissionResult
import app.util.iter.ArrayUtils2

internal object PermissionGrantedMapper : (PermissionResult?) -> Boolean {
    override fun invoke(state: PermissionResult?): Boolean {
        return ArrayUtils2.contains(LocationPermissionNames.foregroundPermissions, state?.name)
    }
}
