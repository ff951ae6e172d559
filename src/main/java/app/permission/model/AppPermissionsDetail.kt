/*
 * Describes one app by package name, name and optional icon, with its allowed permission groups
 * and a count that is stored separately from that set.
 */
package app.permission.model

import android.graphics.drawable.Drawable

data class AppPermissionsDetail(
    val appPackageName: String,
    val appName: String,
    val appIcon: Drawable?,
    val allowedPermissions: Set<PermissionGroup>,
    val allowedPermissionsCount: Int
)
