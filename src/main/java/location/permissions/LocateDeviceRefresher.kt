/*
 * On each permission result it re-reads location access and publishes it as the locate-device
 * status. It then publishes the negated value as the attention flag. The permissionResult argument
 * itself is not read.
 */
package location.permissions

import app.protection3.ProtectionType
import app.protection3.ProtectionsStatus
import kotlin.jvm.internal.Lambda
import permission.model.PermissionResult

class LocateDeviceRefresher(private val owner: TheftProtectionPresenter) : Lambda<Unit>(1), Function1<PermissionResult, Unit> {
    override fun invoke(permissionResult: PermissionResult) {
        val hasLocationAccess = owner.utils.hasRequiredLocationAccess()
        owner.theftProtectionSubject.onNext(
            ProtectionsStatus(hasLocationAccess,
            ProtectionType.THEFT_PROTECTION_LOCATE_DEVICE))
        val needsAttention = !owner.utils.hasRequiredLocationAccess()
        owner.protectionsSubject.onNext(needsAttention)
    }
}
