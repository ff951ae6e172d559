package app.permissions

import androidx.lifecycle.LiveData
import app.task.TaskHandle

/**
 * A feature of the security SDK: provisioned by the backend, active once its checks pass, reset
 * when the account goes away.
 */
interface BreachFeature {
    fun reset2()

    fun setCallback(handle: TaskHandle)

    fun isProvisioned(): Boolean

    fun setProvisioned(provisioned: Boolean)

    fun setActive(active: Boolean)

    fun isActive(): LiveData<Boolean>

    fun getProvisionedLiveData(): LiveData<Boolean>
}
