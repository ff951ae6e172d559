/*
 * Joins five observed sources and posts a TelteNoSdkInterface notice to one of two sinks when the
 * stored values line up. execute attaches a notice stream, a notice-list stream and three Boolean
 * check sources. Each successful Boolean emission stores its value and reruns updateProtection,
 * which reads all stored state plus a feature flag. The two notice streams only set flags and
 * never start an evaluation, so their values count only at the next check emission.
 */
package app.protection2

import androidx.lifecycle.asLiveData
import app.cache3.CallbackUseCase
import app.notice.SdkNotice
import app.permissions.FeatureFlag
import app.result.Outcome
import app.result.fold
import app.result.getOrLogNull
import app.scan.flow.ScanStateFlow
import listeners.ScanCallback
import listeners.ScanObserver
import listeners.ScanTask
import onboarding.FeatureOnboardingCheck
import overlay.OverlayPermissionRequest
import vault.state.LockStateLiveDataController

class ZalraRixViewModel(sdkEventSink: ScanCallback, guardEventSink: ScanObserver, actionRunner: ZalraRixViewModel2, policyRepository: OverlayPermissionRequest, firstStatusSource: ScanStateFlow, statusSource: FeatureOnboardingCheck, lifecycleSource: LockStateLiveDataController, signalSource: ScanTask) : CallbackUseCase() {

    private val actionRunner = actionRunner
    private val policyRepository = policyRepository
    private val sdkEventSink = sdkEventSink
    private val guardEventSink = guardEventSink
    private val signalSource = signalSource
    private val lifecycleSource = lifecycleSource
    private val firstStatusSource = firstStatusSource
    private val statusSource = statusSource
    /**
     * Each field holds the last successful value from the action runner, the policy repository or
     * the lock state; null means nothing has arrived yet, and that blocks the first branch of
     * updateProtection.
     */
    private var primaryCheckResult: Boolean? = null
    private var secondaryCheckResult: Boolean? = null
    private var tertiaryCheckResult: Boolean? = null
    /**
     * Both flags start false, so the guard branch stays closed until both notice streams have
     * emitted.
     */
    private var sdkMissing = false
    private var sdkFound: Boolean = false

    override fun execute(param: Unit) {
        val scanStateData = firstStatusSource.buildFlow(param).asLiveData()
        this.result.addSource(scanStateData) { outcome: Outcome<SdkNotice> ->
            val notice: SdkNotice? = outcome.getOrLogNull() as SdkNotice?
            val isMissing: Boolean
            // A null notice from a failed outcome, or any other type, sets sdkMissing to true;
            // only TelteNoSdkInterface clears it.
            if (notice?.type == SdkNotice.Type.TelteNoSdkInterface) {
                isMissing = false
            } else {
                isMissing = true
            }
            this.sdkMissing = isMissing
        }
        val scanTaskData = this.signalSource.buildFlow(param).asLiveData()
        this.result.addSource(scanTaskData) { outcome: Outcome<List<SdkNotice>> ->
            fold(outcome, {
                // An empty list gives false, and the failure and third fold cases leave sdkFound
                // unchanged.
                sdkFound = it.any { notice -> notice.type == SdkNotice.Type.TelteNoSdkInterface }
                Unit
            }, {
                Unit
            }, {
                Unit
            })

        }
        val lockStateData = this.lifecycleSource.result
        // Only a success stores the value and reruns the evaluation; other outcomes keep the
        // stored value as it was.
        this.result.addSource(lockStateData) { outcome: Outcome<Boolean> ->
            fold(outcome, {
                tertiaryCheckResult = it

                updateProtection(this)

                Unit
            }, {
                Unit
            }, {
                Unit
            })

            Unit
        }

        val actionData = this.actionRunner.result
        this.result.addSource(actionData) { outcome: Outcome<Boolean> ->
            fold(outcome, {
                primaryCheckResult = it
                updateProtection(this)
                Unit
            }, {
                Unit
            }, {
                Unit
            })

            Unit
        }

        val policyData = this.policyRepository.result
        this.result.addSource(policyData) { outcome: Outcome<Boolean> ->
            fold(outcome, {
                secondaryCheckResult = it
                updateProtection(this)
                Unit
            }, {
                Unit
            }, {
                Unit
            })

            Unit
        }

        // This runs only after all five sources are attached.
        this.actionRunner.buildFlow(param)
    }

    private fun updateProtection(viewModel: ZalraRixViewModel) {
        // A failed flag check rethrows out of the observer callback, and the third case counts as
        // disabled.
        val zalraRixEnabled = fold(viewModel.statusSource.check(FeatureFlag.CHROME_PROTECTION),
            {
                it
            },
            {
                throw it
            },
            {
                false
            })

        // Example: secondary false, primary true, tertiary true and the flag on post to
        // sdkEventSink, whatever sdkMissing and sdkFound hold.
        var checksMatch: Boolean = viewModel.secondaryCheckResult == false
        if (checksMatch && viewModel.primaryCheckResult == true && zalraRixEnabled && viewModel.tertiaryCheckResult == true) {
            val notice = SdkNotice(SdkNotice.Type.TelteNoSdkInterface)
            viewModel.sdkEventSink.post(notice)
        } else {
            // Example: secondary true, primary true, sdkMissing true and sdkFound true post to
            // guardEventSink; a tertiary of false can replace the non-null pair, but with primary
            // null and tertiary true the method returns.
            checksMatch = viewModel.secondaryCheckResult != null && viewModel.primaryCheckResult != null
            if (!(checksMatch || viewModel.tertiaryCheckResult == false) || !viewModel.sdkMissing || !viewModel.sdkFound) {
                return
            }
            val notice = SdkNotice(SdkNotice.Type.TelteNoSdkInterface)
            viewModel.guardEventSink.post(notice)
        }


    }

    companion object
}
