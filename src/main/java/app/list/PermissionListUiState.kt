/*
 * UI state listing permission groups, empty by default.
 */
package app.list

import app.privacy.advisor.PermissionGroupGranteesInfo

data class PermissionListUiState(
    val allPermissionsList: kotlin.collections.List<PermissionGroupGranteesInfo> =
        arrayListOf(),
)
