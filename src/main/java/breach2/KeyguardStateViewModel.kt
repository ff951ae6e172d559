/*
 * Keeps an enabled flag both in a plain field and in enabledData, and exposes activeData as
 * isActive; reset clears the flag and onEvent does nothing. Init passes f a lambda that forwards
 * each value, force-unwrapped, to postActive.
 */
package breach2

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.task.TaskHandle
import breach.KeyguardStateSource

class KeyguardStateViewModel : KeyguardStateSource {
    private var _enabled: Boolean = false
    private val enabledData = MutableLiveData<Boolean>().apply {
        k(false)
    }
    private val activeData = MutableLiveData<Boolean>().apply {
        k(false)
    }

    init {
        MutableLiveData<Boolean>().k(false)
        enabledData.f {
            postActive(it!!)
        }
    }

    override val isActive: LiveData<Boolean>
        get() = activeData

    override fun onEvent(eventType: TaskHandle) {}

    override fun reset() {
        setEnabled(false)
    }

    override val isEnabled: Boolean get() = _enabled
    override fun postActive(active: Boolean) { activeData.i(active) }
    override fun setEnabled(enabled: Boolean) {
        // Skipping equal values means a reset on an already false flag writes nothing.
        if (_enabled == enabled) return
        _enabled = enabled
        enabledData.i(enabled)
    }

    override val lockStateData: LiveData<Boolean>
        get() = enabledData

    companion object
}
