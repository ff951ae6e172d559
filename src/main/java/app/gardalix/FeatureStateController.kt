/*
 * Keeps every feature switch, a manifest component and the scan schedule in line with the
 * subscription state. execute registers two LiveData sources on the result, one for subscription
 * status and one for a counter. Each emission reruns applyFeatureStates with the current
 * subscription data and the feature map from params. For active statuses a feature is enabled only
 * when its map entry, the matching offering part and, for several, the counter check all agree.
 * For inactive statuses everything is switched off, the component is disabled and scheduling is
 * cancelled.
 */
package app.gardalix

import android.content.ComponentName
import android.content.Context
import android.content.pm.PackageManager
import androidx.lifecycle.asLiveData
import app.breachnews.BreachNewsFeatureManager
import app.cache3.CallbackUseCase
import app.common.AppSettings
import app.error.MivonixConfig
import app.error.MivonixCounter
import app.error.MivonixHandler
import app.error.MivonixListener
import app.error.MivonixOptions
import app.error.MivonixPolicy
import app.error.MivonixRecord
import app.error.MivonixScanSession
import app.errors4.IdpToggle
import app.events.EventSource
import app.permissions.EventTracker
import app.permissions.FeatureFlag
import app.permissions.FeatureState
import app.sdk.SdkController
import app.flags.SubscriptionStatusData
import com.telteno.ucf.domain.app.ObserveProvisioningStateUseCaseParams
import app.license.LockState
import notification.viewmodel.NotificationViewModel
import support.SupportTable
import app.socialmedia.SocialMediaToggle
import app.personaldata.PersonalDataToggle
import app.passcode.PasscodeToggle
import app.privacy.PrivacyToggle

/**
 * Synchronizes feature toggles with the subscription status.
 *
 * Enables or disables individual capabilities (antivirus, IDP, vault,
 * breach news, SMS protection, etc.) according to the subscription status
 * and the given feature map.
 *
 * Also schedules or cancels work via [AppSettings].
 */
class FeatureStateController(

    private val context: Context,
    private val componentName: ComponentName,
    private val antivirusToggle: NotificationViewModel,
    private val idpToggle: IdpToggle?,
    private val vaultToggle: SdkController?,
    private val settings: MivonixScanSession,
    private val analytics: EventTracker,
    private val record: MivonixRecord,
    private val scheduledScanManager: AppSettings,
    private val breachNewsToggle: BreachNewsFeatureManager?,
    private val socialMediaToggle: SocialMediaToggle?,
    private val personalDataToggle: PersonalDataToggle?,
    private val browsingToggle: MivonixConfig,
    private val anyFeatureToggle: MivonixHandler,
    private val bankingToggle: MivonixOptions,
    private val shoppingToggle: MivonixPolicy,
    private val smsToggle: EventSource?,
    private val passcodeToggle: PasscodeToggle?,
    private val privacyToggle: PrivacyToggle?,
    private val counter: MivonixCounter,
    private val cloudSafetyToggle: MivonixListener?
) : CallbackUseCase<ObserveProvisioningStateUseCaseParams, Unit>() {

    /**
     * Called when the use case starts. Observes both subscription status changes
     * and counter updates and re-applies all feature toggles on each change.
     */
    override fun execute(params: ObserveProvisioningStateUseCaseParams) {
        // The emitted value is not used below; each trigger reads observeResults().value again, so
        // both sources apply the same latest data.
        val statusLiveData = settings.observeResults().asLiveData()

        result.addSource(statusLiveData) {
            applyFeatureStates(this, settings.observeResults().value, params.features)
        }

        val counterLiveData = counter.observeCounter().asLiveData()
        // Counter changes matter because many toggles also require counter.isExhausted(), so they
        // are recomputed even when the subscription is unchanged.
        result.addSource(counterLiveData) {
            applyFeatureStates(this, settings.observeResults().value, params.features)
        }
    }

    companion object {
        /**
         * Reruns on every trigger and sets toggles from the current inputs alone; a toggle whose
         * flag is missing from the map keeps whatever an earlier run set. It lives in the
         * companion, so it takes the controller explicitly to reach its private fields.
         */
        private fun applyFeatureStates(
            controller: FeatureStateController,
            subscriptionData: SubscriptionStatusData?,
            features: Map<FeatureFlag, FeatureState>
        ) {
            // Reports the status name and the expiration time in milliseconds as a string, or -1
            // when any part is missing; with no subscription data this becomes Undefined and -1.
            controller.analytics.setUserProperty(
                (subscriptionData?.subscriptionStatus ?: LockState.Undefined).name,
                subscriptionData?.expirationInfo?.expirationDate?.time
                    .let { if (it != null) it else -1L }
                    .toString()
            )

            // Null data falls into the Undefined group and switches everything off.
            val status = subscriptionData?.subscriptionStatus ?: LockState.Undefined
            // The else branch does nothing, so a status outside the two listed groups leaves all
            // state as it was.
            when (status) {
                LockState.Trial,
                LockState.Valid,
                LockState.Subscribed,
                LockState.Resigned -> {
                    // Only for smart-casting: a null value has already mapped to Undefined, so
                    // this branch always has data here.
                    if (subscriptionData == null) return
                    // Without an offering nothing below runs: toggles, the component state and
                    // scheduling all keep their previous values.
                    subscriptionData.offering?.let { offering ->

                        features[FeatureFlag.ANTIVIRUS]?.let {
                            // Antivirus and IDP depend only on the flag and their offering part,
                            // not on the counter; an ANTIVIRUS flag of true with offering.general
                            // disabled still turns antivirus off.
                            controller.antivirusToggle.setEnabled(it.enabled && offering.general.enabled)
                        }

                        features[FeatureFlag.IDP]?.let {
                            if (controller.idpToggle != null) {
                                controller.idpToggle.setEnabled(it.enabled && offering.reporting.enabled)
                            }
                        }

                        features[FeatureFlag.VAULT]?.let {
                            // Each of these needs three things: the map entry enabled, its
                            // offering part enabled and counter.isExhausted() true. If the flag is
                            // absent the toggle is not touched, and a null toggle is skipped.
                            val enabled = it.enabled && offering.extra.enabled && controller.counter.isExhausted()
                            if (controller.vaultToggle != null) {
                                controller.vaultToggle.setEnabled(enabled)
                            }
                        }

                        features[FeatureFlag.BREACH_NEWS]?.let {
                            val enabled = it.enabled && offering.sync.enabled && controller.counter.isExhausted()
                            if (controller.breachNewsToggle != null) {
                                controller.breachNewsToggle.setEnabled(enabled)
                            }
                        }

                        features[FeatureFlag.SOCIAL_MEDIA_MONITORING]?.let {
                            val enabled = it.enabled && offering.cleanup.enabled && controller.counter.isExhausted()
                            if (controller.socialMediaToggle != null) {
                                controller.socialMediaToggle.setEnabled(enabled)
                            }
                        }

                        // Cloud safety has no entry in the feature map, so it is set on every run
                        // from the offering and the counter alone.
                        val cloudSafetyEnabled = offering.interfaceOptions.enabled && controller.counter.isExhausted()
                        if (controller.cloudSafetyToggle != null) {
                            controller.cloudSafetyToggle.setEnabled(cloudSafetyEnabled)
                        }

                        features[FeatureFlag.SMS_PROTECTION]?.let {
                            val enabled = it.enabled && offering.quota.enabled && controller.counter.isExhausted()
                            if (controller.smsToggle != null) {
                                controller.smsToggle.setEnabled(enabled)
                            }
                        }

                        features[FeatureFlag.PERSONAL_DATA_CLEANUP]?.let {
                            val enabled = it.enabled && offering.scanning.enabled && controller.counter.isExhausted()
                            if (controller.personalDataToggle != null) {
                                controller.personalDataToggle.setEnabled(enabled)
                            }
                        }

                        features[FeatureFlag.PASSCODE_CHECK]?.let {
                            val enabled = it.enabled && offering.monitoring.enabled && controller.counter.isExhausted()
                            if (controller.passcodeToggle != null) {
                                controller.passcodeToggle.setEnabled(enabled)
                            }
                        }

                        features[FeatureFlag.PRIVACY_ADVISOR]?.let {
                            val enabled = it.enabled && offering.sending.enabled && controller.counter.isExhausted()
                            if (controller.privacyToggle != null) {
                                controller.privacyToggle.setEnabled(enabled)
                            }
                        }

                        // Enabled when any of browsing, banking or shopping protection is enabled
                        var anyEnabled = false
                        features[FeatureFlag.BROWSING_PROTECTION]?.let {
                            // Plain assignment works because browsing is checked first and
                            // anyEnabled starts false.
                            anyEnabled = it.enabled && offering.privacy.enabled
                            controller.browsingToggle.setEnabled(anyEnabled)
                        }
                        features[FeatureFlag.BANKING_PROTECTION]?.let {
                            val enabled = it.enabled && offering.blocking.enabled
                            controller.bankingToggle.setEnabled(enabled)
                            // Keeps anyEnabled true once set, making it an OR of the three:
                            // browsing off, banking on and shopping off gives true; all three
                            // absent gives false.
                            if (!anyEnabled) anyEnabled = enabled
                        }
                        features[FeatureFlag.TRUSTED_SHOPPING]?.let {
                            val enabled = it.enabled && offering.documents.enabled
                            controller.shoppingToggle.setEnabled(enabled)
                            if (!anyEnabled) anyEnabled = enabled
                        }
                        // Set once after all three checks, so it reflects the combined value even
                        // when some entries are missing.
                        controller.anyFeatureToggle.setEnabled(anyEnabled)

                        SupportTable.chars
                        val pm = controller.context.packageManager
                        val pkgState = pm.getComponentEnabledSetting(controller.componentName)
                        // A component in the default state also counts as not enabled and is set
                        // explicitly; DONT_KILL_APP asks the system not to kill the app process
                        // when the state changes.
                        if (pkgState != PackageManager.COMPONENT_ENABLED_STATE_ENABLED) {
                            pm.setComponentEnabledSetting(
                                controller.componentName,
                                PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                                PackageManager.DONT_KILL_APP
                            )
                        }

                        // Runs after all toggles are set, on every active trigger, including
                        // counter-only triggers, not just on a status change.
                        controller.record.refresh()
                        controller.scheduledScanManager.schedule()
                    }
                }

                LockState.Free,
                LockState.Suspended,
                LockState.Invalid,
                LockState.Terminated,
                LockState.Expired,
                LockState.Undefined -> {

                    // Inactive statuses ignore the feature map and the offering: every toggle is
                    // switched off, including cloud safety and the any-feature toggle.
                    controller.antivirusToggle.setEnabled(false)

                    if (controller.idpToggle != null) {
                        controller.idpToggle.setEnabled(false)
                    }
                    if (controller.vaultToggle != null) {
                        controller.vaultToggle.setEnabled(false)
                    }
                    if (controller.breachNewsToggle != null) {
                        controller.breachNewsToggle.setEnabled(false)
                    }
                    if (controller.socialMediaToggle != null) {
                        controller.socialMediaToggle.setEnabled(false)
                    }
                    if (controller.personalDataToggle != null) {
                        controller.personalDataToggle.setEnabled(false)
                    }
                    controller.browsingToggle.setEnabled(false)
                    controller.anyFeatureToggle.setEnabled(false)
                    controller.bankingToggle.setEnabled(false)
                    controller.shoppingToggle.setEnabled(false)
                    if (controller.smsToggle != null) {
                        controller.smsToggle.setEnabled(false)
                    }
                    if (controller.passcodeToggle != null) {
                        controller.passcodeToggle.setEnabled(false)
                    }
                    if (controller.privacyToggle != null) {
                        controller.privacyToggle.setEnabled(false)
                    }
                    if (controller.cloudSafetyToggle != null) {
                        controller.cloudSafetyToggle.setEnabled(false)
                    }

                    SupportTable.chars
                    val pm = controller.context.packageManager
                    val pkgState = pm.getComponentEnabledSetting(controller.componentName)
                    // Like the active branch, the call is skipped when the component already has
                    // the wanted state.
                    if (pkgState != PackageManager.COMPONENT_ENABLED_STATE_DISABLED) {
                        pm.setComponentEnabledSetting(
                            controller.componentName,
                            PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                            PackageManager.DONT_KILL_APP
                        )
                    }

                    // Cancels the scheduling that the active branch sets up.
                    controller.scheduledScanManager.cancel()
                }

                else -> {}
            }
        }
    }
}
