/*
 * Holds every app for the list screen, plus an optional permission name.
 */
package app.list

import app.privacy.advisor.AppPackageInfo

data class AppListUiState constructor(
    val allAppsList: ArrayList<AppPackageInfo> = ArrayList(),
    val permissionName: String? = null
)
