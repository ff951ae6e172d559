/*
 * Holds two permission group lists for the app details screen, each empty by default.
 */
package app.list

import android.content.pm.PermissionGroupInfo

data class AppDetailsUiState constructor(
    val allPermissionsGroupList: ArrayList<PermissionGroupInfo> = ArrayList(),
    val deniedPermissionsGroupList: ArrayList<PermissionGroupInfo> = ArrayList()
)
