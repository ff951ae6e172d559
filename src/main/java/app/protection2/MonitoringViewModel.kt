/*
 * Decides when install and quota notices go to two sinks, driven by four sources merged into the
 * inherited result. The preference flow sets installSent and quotaNotified, while the inventory,
 * feature-flag and overlay-settings sources fill the tri-state fields and then call the notify
 * methods. Both methods share one rule: installChecked false with every other condition true goes
 * to primarySink; otherwise a set flag or a false condition goes to secondarySink once
 * installChecked is known.
 */
package app.protection2

import androidx.lifecycle.asLiveData
import app.cache3.CallbackUseCase
import app.error.ProvisioningView
import app.notice.Notice
import app.permissions.FeatureFlag
import app.result.fold
import app.result.getOrLogNull
import app.scan.flow.ScanStateFlow
import listeners.ScanCallback
import listeners.ScanObserver
import onboarding.FeatureOnboardingCheck
import overlay.OverlayPermissionRevoke
import vault.state.LockStateLiveDataController

class MonitoringViewModel(
        private val primarySink: ScanCallback,
        private val secondarySink: ScanObserver,
        private val featureFlags: ZalraRixViewModel2,
        private val preferences: ScanStateFlow,
        private val networkState: ProvisioningView,
        private val settings: OverlayPermissionRevoke,
        private val inventory: LockStateLiveDataController,
        private val protectionChecker: FeatureOnboardingCheck
) : CallbackUseCase<Unit, Unit>() {

    /**
     * Nothing is sent by either notify method while this is still null.
     */
    private var installChecked: Boolean? = null
    private var chromeProtected: Boolean? = null
    private var licensed: Boolean? = null
    private var installSent = false
    private var quotaNotified = false

    override fun execute(input: Unit) {
        val prefs = preferences.buildFlow(inputs = Unit).asLiveData()
        result.addSource(prefs) {
            val preferences = it?.getOrLogNull()
            // A null value from getOrLogNull makes both comparisons true, so a failed read sets
            // both flags.
            installSent = preferences?.type != Notice.Type.sendInstall
            quotaNotified = preferences?.type != Notice.Type.MonitoringQuota
        }
        // Inventory success stores chromeProtected and runs both notify methods, install first.
        result.addSource(inventory.result) {
            it.fold(
                    onLoading = { },
                    onSuccess = {
                        chromeProtected = it
                        notifyInstall()
                        notifyQuota()
                    },
                    onFailure = { }
            )
        }
        // Repeated values are dropped: null then true then true notifies once.
        result.addSource(featureFlags.result) {
            it.fold(
                    onLoading = { },
                    onFailure = { },
                    onSuccess = { enabled ->
                        if (licensed != enabled) {
                            licensed = enabled
                            // Provisioned networks get the quota notice, all others the install
                            // notice.
                            if (networkState.isProvisioned) {
                                notifyQuota()
                            } else {
                                notifyInstall()
                            }
                        }
                    }
            )
        }
        // Unlike the feature-flag source, every success notifies, even when the value is
        // unchanged.
        result.addSource(settings.result) {
            it.fold(
                    onLoading = { },
                    onFailure = { },
                    onSuccess = {
                        installChecked = it
                        if (networkState.isProvisioned) {
                            notifyQuota()
                        } else {
                            notifyInstall()
                        }
                    }
            )
        }
        throw NullPointerException()
    }

    private fun notifyInstall() {
        // A failed or null flag check counts as disabled.
        val enabled = protectionChecker.check(FeatureFlag.CHROME_PROTECTION).getOrLogNull() ?: false
        // The early return keeps a notice sent to primarySink from also reaching secondarySink.
        if (installChecked == false) {
            if (licensed == true && chromeProtected == true && enabled) {
                Notice(Notice.Type.sendInstall).also {
                    primarySink.send(it)
                }
                return
            }
        }
        // any missing condition goes to the secondary sink once the overlay state is known
        if (installSent || licensed == false ||
                chromeProtected == false ||
                !enabled) {
            // With licensed false but installChecked null, nothing is sent.
            if (installChecked != null) {
                Notice(Notice.Type.sendInstall).also {
                    secondarySink.send(it)
                }
            }
        }
    }

    /**
     * Same rules as notifyInstall, applied to MonitoringQuota with quotaNotified in place of
     * installSent.
     */
    private fun notifyQuota() {
        val enabled = protectionChecker.check(FeatureFlag.CHROME_PROTECTION).getOrLogNull() ?: false
        if (installChecked == false) {
            if (licensed == true && chromeProtected == true && enabled) {
                Notice(Notice.Type.MonitoringQuota).also {
                    primarySink.send(it)
                }
                return
            }
        }
        if (quotaNotified || licensed == false ||
                chromeProtected == false ||
                !enabled) {
            if (installChecked != null) {
                Notice(Notice.Type.MonitoringQuota).also {
                    secondarySink.send(it)
                }
            }
        }
    }
}
