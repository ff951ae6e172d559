/*
 * Captures the presenter, the result and dismiss callbacks and the background flag, so a dialog
 * button can later run the presenter's static checkAndRequestPermissions with exactly these
 * arguments.
 */
package com.att.mobilesecurity.ui.permissions.location

internal class PermissionRequestAction(
    private val permissionsController: LocationPermissionsPresenter,
    private val onResult: (Boolean) -> Unit,
    private val onDismiss: () -> Unit,
    private val requestBackground: Boolean
) : () -> Unit {
    override fun invoke() {
        LocationPermissionsPresenter.checkAndRequestPermissions(
            permissionsController,
            onResult,
            onDismiss,
            requestBackground
        )
    }
}
