/*
 * The contents of the permission result are not used. The handler logs a files-access change from
 * false to enabled and marks an app update as available. It does this only on SDK 30 or later, and
 * only when the navigator reports files access.
 */
package app.devicescan2

import app.device2.SdkVersion
import permission.model.PermissionResult

class FilesAccessEnabledHandler(val presenter: DeviceScanViewModel) :
    (PermissionResult) -> Unit {
    override fun invoke(it: PermissionResult) {
        if (SdkVersion.isSdkAtLeast(30) && presenter.appUpdateNavigator.hasFilesAccess()) {
            presenter.kpiEventPermissionChanged.logPermissionChanged(
                "files access",
                "false",
                "enabled"
            )
            presenter.appUpdateAvailable.value = true
        }
    }

}
