/*
 * Persists activation settings in a SettingsStore and mirrors the IS_ACTIVATED entry into a
 * StateFlow. The defaults seed SDK_VERSION with 0, LAST_KNOWN_OS_API_VERSION with the device API
 * level and IS_ACTIVATED with false. The MivonixCounter methods read and write these same three
 * keys. A StateChangeListener of type 0 copies each stored IS_ACTIVATED change into
 * mutableActivated.
 */
package app.core

import android.content.Context
import android.os.Build
import app.error.MivonixCounter
import com.telteno.ipc.callback.Identifiable
import com.telteno.data.settings.SettingsStore
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Settings are kept under a fixed store name and start from createDefaults; this store also serves
 * as the MivonixCounter.
 */
internal class ActivationStore(context: Context) : SettingsStore<ActivationStore.ActivationKey>(context, "9891b059-806a-4421-89b1-cca06267a528", createDefaults()), MivonixCounter {

    /**
     * The flow is reset by hand as well, so observers see false once the stored values are wiped.
     */
    override fun clear() {
        super.clear()
        mutableActivated.value = false
    }

    /**
     * The retry count is kept under LAST_KNOWN_OS_API_VERSION and the maximum under SDK_VERSION,
     * so these values share storage with those keys.
     */
    override fun setRetryCount(retryCount: Int) {putInt(ActivationKey.LAST_KNOWN_OS_API_VERSION, retryCount)}

    override fun setMaxRetries(max_retries: Int) {putInt(ActivationKey.SDK_VERSION, max_retries)}

    override fun getRetryCount(): Int {
        return getInt(ActivationKey.LAST_KNOWN_OS_API_VERSION)
    }

    override fun getMaxRetries(): Int {
        return  getInt(ActivationKey.SDK_VERSION)
    }

    override fun isExhausted(): Boolean {
        return getBoolean(ActivationKey.IS_ACTIVATED)!!
    }

    override fun reset() {
        putBoolean(ActivationKey.IS_ACTIVATED, true)
    }

    override fun observeCounter(): MutableStateFlow<Boolean> = activated

    companion object {
        private fun createDefaults(): HashMap<ActivationKey, Any> {
            return HashMap<ActivationKey, Any>().apply {
                put(ActivationKey.SDK_VERSION, 0)
                put(ActivationKey.LAST_KNOWN_OS_API_VERSION, Build.VERSION.SDK_INT)
                put(ActivationKey.IS_ACTIVATED, false)
                }
        }
    }

    init {
        addListener(StateChangeListener(this, 0))
    }

    /**
     * Seeded from the stored value at construction; later updates arrive through the listener and
     * through clear.
     */
    internal val mutableActivated : MutableStateFlow<Boolean> = MutableStateFlow(getBoolean(ActivationKey.IS_ACTIVATED)!!)
    val activated : MutableStateFlow<Boolean> = mutableActivated



    internal enum class ActivationKey(private val idValue: Int) : Identifiable {
        SDK_VERSION(0), LAST_KNOWN_OS_API_VERSION(1), IS_ACTIVATED(2);

        override fun getId(): Int = idValue
    }
}
