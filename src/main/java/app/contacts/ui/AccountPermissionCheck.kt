/*
 * Checks whether a permission result's first component is among the coordinator's required
 * permissions; a null result tests null.
 */
package app.contacts.ui

import permission.model.PermissionResult

class AccountPermissionCheck(val wrapper: ContactsSyncCoordinator) : (PermissionResult?) -> Boolean {
    override fun invoke(permissionResult: PermissionResult?): Boolean {
        return wrapper.requiredPermissions.contains(permissionResult?.component1())
    }
}
