/*
 * Immutable permission and flow flags for a screen; the defaults mean first setup with nothing
 * granted.
 */
package app.welviro

data class SpamTextEducationScreenUiState(
    val permissionState: PermissionRequestState = PermissionRequestState.NONE,
    val isInitialSetUpFlow: Boolean = true,
    val showPermissionWarningCard: Boolean = false,
    val permissionsGranted: Boolean = false
)
