/*
 * Declares a permission- and task-aware view contract: callers register task-info listeners for
 * device state and requests, and read provisioning flags and a status LiveData.
 */
package app.error

import androidx.lifecycle.MutableLiveData
import app.permissions.PermissionAware
import app.task.TaskAware
import taskinfo.TaskInfoListener

interface ProvisioningView : PermissionAware, TaskAware {
    fun setDeviceState(listener: TaskInfoListener)
    fun setRequest(listener: TaskInfoListener)
    val isProvisioned: Boolean
    /**
     * The star projection lets callers read values but not set them through this type.
     */
    val statusLiveData: MutableLiveData<*>
    val isEnabled: Boolean
    val isAvailable: Boolean
}
