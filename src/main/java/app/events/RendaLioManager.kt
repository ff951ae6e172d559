/*
 * Holds the SMS protection state and exposes it through LiveData for the provisioned and active
 * flags and through a StateFlow of ProtectionState. Construction launches the provisioning
 * observer on the given scope. setProvisioned feeds that observer, which drives the receiver check
 * and calls setActive. The companion method enables or disables the receiver component through
 * PackageManager, and reset2 flushes the store and cancels all WorkManager work.
 */
package app.events

import android.content.ComponentName
import android.content.Context
import android.content.pm.PackageManager
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import logging.Logger2
import app.onboarding.permissions.TransferQuery
import app.status.ProtectionStatusListener
import app.task.TaskHandle
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import scan.history.ScanHistoryStore
import androidx.work.WorkManager

class RendaLioManager(
    val context: Context,
    val featureFlags: ScanHistoryStore,
    val permissionFlows: TransferQuery,
    val statusListener: ProtectionStatusListener,
    internal val scope: CoroutineScope = CoroutineScope(Dispatchers.Main)
) : EventSource {

    // SMS and receiver permission states from the last check
    internal var hasSmsPermission = false
    internal var hasReceiverEnabled = false

    /**
     * The provisioning observer reads this field directly, so it must be written before
     * provisionedLiveData is posted.
     */
    internal var provisioned = false
    private val activeLiveData: MutableLiveData<Boolean> = MutableLiveData(false)
    private val falseLiveData by lazy(FalseLiveDataFactory)
    internal val provisionedLiveData: MutableLiveData<Boolean> =
        MutableLiveData<Boolean>().apply { value = provisioned }
    /**
     * Starts at NOT_AVAILABLE. This class sets PROVISIONED and ACTIVE; the observer and the
     * receiver check set the other states.
     */
    internal val stateFlow = MutableStateFlow(ProtectionState.NOT_AVAILABLE)
    private val falseStateFlow = MutableStateFlow(false)

    override fun reset2() {
        Logger2.d("D", SMS_PROTECTION_MANAGER, "reset()")
        featureFlags.flush()
        WorkManager.getInstance(context).cancelAllWork()
    }

    override fun setCallback(handle: TaskHandle) {
    }

    override fun isProvisioned(): Boolean {
        return provisioned
    }

    override fun setProvisioned(provisioned: Boolean) {
        // A repeated call with the same value is ignored, so the observer is not triggered again
        // and the state is not reset to PROVISIONED.
        if (provisioned != this.provisioned) {
            this.provisioned = provisioned
            // postValue delivers the value on the main thread later, so observers run after this
            // call returns.
            provisionedLiveData.postValue(provisioned)
            if (provisioned) {
                stateFlow.value = ProtectionState.PROVISIONED
            }
        }
    }

    override fun setActive(active: Boolean) {
        activeLiveData.postValue(active)
        // Only true changes the state flow; callers report the inactive state themselves.
        if (active) {
            stateFlow.value = ProtectionState.ACTIVE
        }
    }

    override fun isActive(): LiveData<Boolean> {
        return activeLiveData
    }

    override fun events(): Flow<ProtectionState> = stateFlow

    override fun getProvisionedLiveData(): LiveData<Boolean> {
        return provisionedLiveData
    }

    init {
        // observeForever must run on the main thread, which the default Main-dispatched scope
        // provides.
        scope.launch { initObserver() }
    }

    companion object {

        private const val SMS_PROTECTION_MANAGER = "RendaLioManager"

        internal fun setSmsReceiverEnabled(manager: RendaLioManager, enabled: Boolean) {
            val className = "com.telteno.ucf.rendalio.internal.receiver.RendaLioReceiver"
            Logger2.d("D", SMS_PROTECTION_MANAGER, "setSmsBroadcastReceiverEnabled($enabled)")
            // If construction throws IllegalArgumentException, the error is logged and no
            // component setting is changed.
            val componentName: ComponentName? = try {
                ComponentName(manager.context, className)
            } catch (e: IllegalArgumentException) {
                Logger2.d("E", SMS_PROTECTION_MANAGER, "Component $className does not exist")
                null
            }
            val componentEnabledState = if (enabled)
                PackageManager.COMPONENT_ENABLED_STATE_ENABLED
            else
                PackageManager.COMPONENT_ENABLED_STATE_DISABLED
            componentName?.let {
                // DONT_KILL_APP keeps the app process running when the component state changes.
                manager.context.packageManager.setComponentEnabledSetting(
                    it,
                    componentEnabledState,
                    PackageManager.DONT_KILL_APP
                )
            }
        }
    }
}
