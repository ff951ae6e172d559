/*
 * A single LiveData Observer that updates one of several owners, chosen by kind. Each branch casts
 * the target to the owner type for that kind and the incoming value to that branch's payload type.
 * Kinds 0 and 4 publish a Boolean as Outcome.Success. Kind 1 tracks network scan eligibility, kind
 * 2 forwards to BlockPageViewModel, and kind 3 turns page states into events. Any other kind
 * handles the end of heartbeat work. If kind and target don't match, a ClassCastException is
 * thrown.
 */
package antivirus.params

import androidx.lifecycle.Observer
import androidx.work.WorkInfo
import app.protection2.AccessibilityStateObserver
import app.protection2.BlockPageViewModel
import app.protection2.PermissionWatcherViewModel
import app.result.Outcome
import app.result.getOrLogNull
import app.scan.model.NetworkScanEligibility
import bradarix.PageState
import com.telteno.ucf.services.heartbeat.HeartbeatManager
import logging.Logger2
import settings.AppPreferences

class HandlerObserver(private val target: Any, private val kind: Int) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        when (kind) {
            0 -> {
                // A null value fails this non-null cast and throws.
                val payload = value as Boolean
                val vm = target as ActiveStateViewModel
                vm.result.value = Outcome.Success(payload)
            }
            1 -> {
                val payload = value as Outcome<*>
                val vm = target as ScanStatusUseCase2
                // A missing value counts as offline
                val eligibility = payload.getOrLogNull() as NetworkScanEligibility?
                    ?: NetworkScanEligibility.OFFLINE_NOT_ABLE_TO_SCAN
                // Only a change does any work, and repeating the same eligibility is ignored.
                // Every change refreshes except a change into ONLINE_ABLE_TO_SCAN. For example,
                // online to offline refreshes, while offline to online only stores the new value.
                if (eligibility != vm.networkEligibility) {
                    vm.networkEligibility = eligibility
                    if (eligibility != NetworkScanEligibility.ONLINE_ABLE_TO_SCAN) {
                        vm.refreshStatus()
                    }
                }
            }
            2 -> {
                val payload = value as Outcome<*>?
                val vm = target as BlockPageViewModel
                vm.updateVpnStatus(payload)
            }
            3 -> {
                val payload = value as PageState
                val vm = target as AccessibilityStateObserver
                // EMPTY_STATE is dropped entirely: it fires no event and leaves the result
                // unchanged.
                if (payload != PageState.EMPTY_STATE) {
                    val whitelisted = payload == PageState.WHITELISTED_SHOP ||
                        payload == PageState.WHITELISTED_BANK ||
                        payload == PageState.WHITELISTED_REGULAR
                    // ON_BLOCK_PAGE and the three whitelisted states fire their one-shot event
                    // before the result is set. Every other non-empty state only updates the
                    // result.
                    if (payload == PageState.ON_BLOCK_PAGE) {
                        vm.blockPageEvent.trigger(Unit)
                    }
                    if (whitelisted) {
                        vm.whitelistedEvent.trigger(Unit)
                    }
                    vm.result.value = Outcome.Success(payload)
                }
            }
            4 -> {
                val payload = value as Boolean
                val vm = target as PermissionWatcherViewModel
                vm.result.value = Outcome.Success(payload)
            }
            else -> {
                val payload = value as WorkInfo?
                val vm = target as HeartbeatManager
                // A null WorkInfo or any state other than SUCCEEDED does nothing. On success, the
                // date returned by clock.cancel() is saved under LAST_HEART_BEAT and published,
                // and then the next heartbeat is scheduled.
                if (payload?.state == WorkInfo.State.SUCCEEDED) {
                    Logger2.log("I", "HeartbeatManager", "Heartbeat()")
                    val date = vm.clock.cancel()
                    vm.preferences.putDate(AppPreferences.HeartbeatKeys.LAST_HEART_BEAT, date)
                    vm.heartbeatState.value = Outcome.Success(date)
                    vm.scheduleHeartbeat()
                }
            }
        }
    }
}
