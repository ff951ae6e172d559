/*
 * Keeps the on/off state of safe-search protection and exposes it, plus a derived active flag, as
 * LiveData. setEnabled updates the plain field at once and posts to enabledData, and the observer
 * added in init copies each posted value into activeData.
 */
package app.protection

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.error.MivonixConfig
import app.task.TaskHandle

class SafeSearchController : MivonixConfig {

    private val enabledData = MutableLiveData<Boolean>().apply { value = false }
    private val activeData = MutableLiveData<Boolean>().apply { value = false }

    /**
     * Read synchronously by isEnabled, so it can change before either LiveData has delivered the
     * posted value.
     */
    private var enabled = false

    init {
        MutableLiveData<Boolean>().apply { value = false }
        enabledData.observeForever { setActive(it) }
    }

    override fun getEnabledData() = enabledData
    override fun disable() = setEnabled(false)
    override fun onProtectionEvent(event: TaskHandle) {}

    override fun isEnabled(): Boolean = enabled
    override fun setActive(value: Boolean) { activeData.postValue(value) }
    override fun isActive(): LiveData<Boolean> = activeData

    override fun setEnabled(value: Boolean) {
        // A repeated value returns here without posting, so observers see only real changes.
        if (enabled == value) return
        enabled = value
        enabledData.postValue(value)
    }

    companion object
}
