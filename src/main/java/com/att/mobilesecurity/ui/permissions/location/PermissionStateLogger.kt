package com.att.mobilesecurity.ui.permissions.location

import permission.model.PermissionResult

/**
 * Accepts any state, including null, without side effects.
 */
internal class PermissionStateLogger(private val controller: LocationPermissionsPresenter) :
    (PermissionResult?) -> Unit {
    override fun invoke(state: PermissionResult?) {
        // Only observes the state; nothing is done with it.
    }
}
