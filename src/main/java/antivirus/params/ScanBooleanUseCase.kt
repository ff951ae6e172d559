/*
 * Passes the given Boolean to NotificationViewModel.setEnabled through the SafeExecutor compute
 * hook and produces no result.
 */
package antivirus.params

import app.cache3.SafeExecutor
import notification.viewmodel.NotificationViewModel

class ScanBooleanUseCase(
    private val repository: NotificationViewModel
) : SafeExecutor<Boolean, Unit>() {
    override fun compute(parameter: Boolean) {
        repository.setEnabled(parameter)
    }

    companion object
}
