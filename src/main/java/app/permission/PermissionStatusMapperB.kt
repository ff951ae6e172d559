/*
 * Tests whether a permission result names one of the background location permissions; a null
 * result passes null to ArrayUtils2.contains.
 */
package app.permission

import app.entitlement3.PermissionNames
import app.util.iter.ArrayUtils2
import permission.model.PermissionResult

object PermissionStatusMapperB : (PermissionResult?) -> Boolean {
    override fun invoke(result: PermissionResult?): Boolean {
        return ArrayUtils2.contains(
            PermissionNames.BACKGROUND_LOCATION_PERMISSIONS, result?.permission)
    }
}
