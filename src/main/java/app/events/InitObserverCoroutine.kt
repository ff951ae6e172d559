/*
 * Reacts to each change of the provisioned flag. When the device is provisioned, it either enables
 * the SMS receiver and starts the receiver check, or it marks the manager active. When it is not,
 * it deactivates the manager, cancels queued work and reports NOT_AVAILABLE.
 */
package app.events

import androidx.lifecycle.distinctUntilChanged
import androidx.work.WorkManager
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

internal fun RendaLioManager.initObserver() {
    provisionedLiveData.distinctUntilChanged().observeForever {
        // This reads the field, not the emitted value; setProvisioned writes the field before
        // posting, so the two match.
        if (provisioned) {
            if (featureFlags.isEmpty()) {
                RendaLioManager.setSmsReceiverEnabled(this, true)
                scope.launch { checkReceiver() }
            } else {
                setActive(true)
            }
        } else {
            // this device is not provisioned
            setActive(false)
            if (featureFlags.isEmpty()) {
                RendaLioManager.setSmsReceiverEnabled(this, false)
            }
            WorkManager.getInstance(context).cancelAllWork()
            stateFlow.update { ProtectionState.NOT_AVAILABLE }
        }
    }
}
