/*
 * Reduces a permission result to its granted flag so that streams can use it.
 */
package app.feature2

import permission.model.PermissionResult

object PermissionGrantMapper :
    (PermissionResult) -> Boolean {
    override fun invoke(permissionResult: PermissionResult): Boolean = permissionResult.granted
}
