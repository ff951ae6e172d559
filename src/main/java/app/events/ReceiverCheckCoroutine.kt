/*
 * Decides whether SMS protection can be active by combining three inputs: the feature flag flow,
 * two permission flows, and a one-time check that this package registers the receiver for
 * SMS_RECEIVED broadcasts. Each combined emission either activates the manager, or deactivates it,
 * cancels all WorkManager work and reports the first failing condition. The call suspends for as
 * long as the combined flow keeps emitting.
 */
package app.events

import android.content.Intent
import app.result.ResourceState
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.update
import androidx.work.WorkManager
import kotlinx.coroutines.flow.flowOf

internal suspend fun RendaLioManager.checkReceiver() {
    // Check the feature flag
    val featureFlagFlow = featureFlags.observeEnabled()
    // Check SMS and receiver permissions
    val permissionFlow = permissionFlows.getCompletionJob().combine(permissionFlows.cancel()) { sms, receiver ->
        hasSmsPermission = (sms as? ResourceState.SuccessState<*>)?.let { it.data as Boolean } ?: false
        hasReceiverEnabled = (receiver as? ResourceState.SuccessState<*>)?.let { it.data as Boolean } ?: false
        return@combine sms is ResourceState.SuccessState<*> && receiver is ResourceState.SuccessState<*> &&
            sms.data as Boolean && receiver.data as Boolean
    }
    // check that the manifest contains the intent filter pointing to the SMS Receiver class
    val intent = Intent("android.provider.Telephony.SMS_RECEIVED")
    val packageName = context.packageName
    val receivers = context.packageManager.queryBroadcastReceivers(intent, 0)
    // This is evaluated once per call, so later manifest or component changes are seen only on the
    // next call.
    val manifestDeclaresReceiverFlow = flowOf(
        receivers.any {
            it.activityInfo.packageName == packageName &&
                it.activityInfo.name == "com.telteno.ucf.rendalio.internal.receiver.RendaLioReceiver"
        }
    )
    combine(featureFlagFlow, permissionFlow, manifestDeclaresReceiverFlow) { featureEnabled, isPermitted, receiverDeclared ->
        if (featureEnabled && isPermitted && receiverDeclared) {
            setActive(true)
            stateFlow.update { ProtectionState.ACTIVE }
            if (featureFlags.isEmpty())
                RendaLioManager.setSmsReceiverEnabled(this, true)
            statusListener.onStatusChanged("ACTIVE", true, true, true)
        } else {
            setActive(false)
            WorkManager.getInstance(context).cancelAllWork()
            stateFlow.update {
                // The checks run in a fixed order, so with the flag off and permissions missing,
                // the state is FEATURE_DISABLED.
                when {
                    !featureEnabled -> ProtectionState.FEATURE_DISABLED
                    !isPermitted -> ProtectionState.PERMISSIONS_NOT_GRANTED
                    !receiverDeclared -> ProtectionState.RECEIVER_MISSING_FROM_MANIFEST
                    else -> ProtectionState.FEATURE_DISABLED
                }
            }
            // The receiver is turned off when the flag is off or the declaration is missing, but
            // left as it is when only permissions are lacking.
            if (featureFlags.isEmpty() && (!featureEnabled || !receiverDeclared))
                RendaLioManager.setSmsReceiverEnabled(this, false)
            statusListener.onStatusChanged(
                stateFlow.value.name,
                hasSmsPermission,
                hasReceiverEnabled,
                featureEnabled
            )
        }
    }.collect()
}
