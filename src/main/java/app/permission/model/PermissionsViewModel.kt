/*
 * Holds the permissions feature's provisioned flag, and its enabled and active state as LiveData,
 * which both start false. setEnabled stores a new value in provisioned and hands it to
 * enabledData. The init block registers setActive as a callback on enabledData.
 */
package app.permission.model

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.task.TaskHandle
import oo.PermissionsFeature

class PermissionsViewModel : PermissionsFeature{
    private var provisioned: Boolean = false
    private val enabledData = MutableLiveData<Boolean>().apply { k(false) }
    private val activeData = MutableLiveData<Boolean>().apply { k(false) }
    init {
        MutableLiveData<Boolean>().k(false)
        enabledData.f { it ->
            setActive(it)
        }
    }
    override fun onTask(task: TaskHandle) {


    }
    override fun observeEnabled(): LiveData<Boolean> = enabledData
    override fun setEnabled(value:Boolean){
        val old=provisioned
        // Unchanged values return early: provisioned starts false, so a first setEnabled(false)
        // does nothing.
        if(old==value)return
        provisioned =value
        enabledData.i(value)
    }
    override fun disable()=setEnabled(  false)
    override fun isProvisioned(): Boolean = provisioned
    override fun isActive(): LiveData<Boolean> = activeData
    override fun setActive(active: Boolean){
        activeData.i(active)
    }
    companion object {

    }
}
