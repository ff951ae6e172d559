/*
 * Gates the contact sync on permission. If any required permission is denied, it calls
 * onPermissionMissing. Otherwise it starts the coordinator's sync, passing its other four
 * callbacks in their declared order.
 */
package app.contacts.ui

import permission.model.PermissionResult

class PermissionGateAction(
    val coordinator: ContactsSyncCoordinator,
    val onPermissionMissing: () -> Unit,
    val onGranted: () -> Unit,
    val onRevoked: () -> Unit,
    val onDenied: () -> Unit,
    val onDismissed: () -> Unit
) : (PermissionResult) -> Unit {

    override fun invoke(t: PermissionResult) {
        val owner = coordinator
        if (owner.permissionsChecker.anyPermissionDenied(owner.requiredPermissions)) {
            onPermissionMissing.invoke()
        } else {
            owner.startContactsSync(onGranted, onRevoked, onDenied, onDismissed)
        }
    }
}
