/*
 * Passes the permissionsGranted value from the given params to repository.updatePermissions,
 * through SafeExecutor's compute hook, and returns nothing.
 */
package antivirus.params

import app.cache3.SafeExecutor
import notification.viewmodel.NotificationViewModel

class SaveResultUseCase(private val repository: NotificationViewModel) : SafeExecutor<AntivirusPermissionsParams, Unit>() {
    override fun compute(params: AntivirusPermissionsParams) {
        repository.updatePermissions(params.permissionsGranted)
    }

    companion object {

    }
}
