/*
 * When a permission result reports granted, the presenter's check-and-request step runs again with
 * the stored arguments. A denied or null result reports false through onResult and never calls
 * onDismiss.
 */
package com.att.mobilesecurity.ui.permissions.location

import permission.model.PermissionResult

internal class PermissionStateRouter(
    private val controller: LocationPermissionsPresenter,
    private val onResult: (Boolean) -> Unit,
    private val onDismiss: () -> Unit,
    private val requestBackground: Boolean

) : (PermissionResult?) -> Unit {
    override fun invoke(state: PermissionResult?) {
        if (state?.granted == true) {
            LocationPermissionsPresenter.checkAndRequestPermissions(controller, onResult, onDismiss, requestBackground)
        } else {
            onResult(false)
        }
    }
}
