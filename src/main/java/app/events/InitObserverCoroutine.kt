package app.events

import androidx.lifecycle.y0_2
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import app.work.o0_2

/**
 * The block reads the provisioned field, not an emitted value; setProvisioned updates the field
 * before provisionedLiveData.
 */
internal fun RendaLioManager.initObserver() {
    y0_2.a(provisionedLiveData).f {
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
            val workManager = o0_2.i(context)
            workManager.d.d(f6.c_2(workManager))
            // Needed because setActive(false) leaves stateFlow unchanged.
            stateFlow.update { ProtectionState.NOT_AVAILABLE }
        }
    }
}
