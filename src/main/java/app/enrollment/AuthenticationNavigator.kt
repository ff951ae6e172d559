/*
 * Turns enrollment results and registration events into screen actions. Most screen callbacks
 * forward straight to the RegistrationCallbacks screen. toFinishPolicy maps an EnrollmentState to
 * one navigation step and returns a FinishPolicy that tells the caller whether to finish. Plan
 * selection starts registration through RegistrationCallback with notifyStart, after first setting
 * the protection level to 1. Once toFinishPolicy has sent notifyStop under the carrier-agnostic
 * feature, registrationPending stays true and later selections call notifyUpdate instead. The
 * navigator passes itself as the RegistrationScreen on every registration call.
 */
package app.enrollment

import android.Manifest
import android.os.Build
import app.device2.PermissionChecker
import app.device2.SdkVersion
import app.dialog3.DialogInfoBase
import app.eligibility.InEligibilityReasonCode
import app.enrollment.PremiumEnrollmentManager.EnrollmentState.BASIC_ELIGIBLE
import app.enrollment.PremiumEnrollmentManager.EnrollmentState.BASIC_ENROLLED
import app.enrollment.PremiumEnrollmentManager.EnrollmentState.BASIC_NON_VOLTE_ELIGIBLE
import app.enrollment.PremiumEnrollmentManager.EnrollmentState.LINE_NOT_ELIGIBLE
import app.enrollment.PremiumEnrollmentManager.EnrollmentState.PREMIUM_ELIGIBLE
import app.enrollment.PremiumEnrollmentManager.EnrollmentState.PREMIUM_ENROLLED
import features.FeatureGroup
import app.navigation2.Destination
import app.navigation2.Navigator
import app.premium.transition.ProtectionController
import app.provisioning3.RegistrationCallback
import app.provisioning3.RegistrationScreen
import app.registration.params.RegistrationFailReason
import com.peltara.plugin.registration.RegistrationException
import com.peltara.shaded.slf4j.Logger
import premium.provisioning.PlanType

class AuthenticationNavigator(
    val carrierAgnosticUiEnabledGroup: FeatureGroup,
    val authenticationHandler: PremiumEnrollmentManager,
    val appNavigator: Navigator,
    val authenticationInEligibilityResultScreen: RegistrationCallbacks,
    val attOneAppRegistrationManager: RegistrationCallback,
    val permissionsChecker: PermissionChecker,
    val androidVersionUtils: SdkVersion,
    val provisioningStateStore: ProtectionController,
    private val logger: Logger
) : EnrollmentResultHandler, RegistrationScreen {

    /**
     * Set only by toFinishPolicy and never cleared here; once true, onPlanTypeSelected sends
     * updates instead of starting a new registration.
     */
    private var registrationPending = false

    override fun showWelcome() {
        authenticationInEligibilityResultScreen.showWelcome()
    }

    override fun showProgress() {
        authenticationInEligibilityResultScreen.showProgress()
    }

    override fun showSuccess() {
        // On TIRAMISU (API 33) and above, a missing POST_NOTIFICATIONS grant sends the user to the
        // notification permission screen instead of reporting completion; below API 33 completion
        // is always reported directly.
        if (androidVersionUtils.isSdkAtLeast(Build.VERSION_CODES.TIRAMISU) &&
            !permissionsChecker.checkPermission(Manifest.permission.POST_NOTIFICATIONS)
        ) {

            appNavigator.navigate(Destination.NotificationPermissionScreen.instance, false)
        } else {
            authenticationInEligibilityResultScreen.onRegistrationComplete()
        }
    }

    override fun showFailure() {
        // When the handler reports premium eligibility, this re-enters plan selection with a null
        // plan type; otherwise the screen is dismissed. DefaultAuthenticationStateSource reports
        // premium eligibility when exactly one subscription was seen.
        if (authenticationHandler.isPremiumEligible()) {
            onPlanTypeSelected(null)
        } else {
            authenticationInEligibilityResultScreen.onDismissed()
        }
    }

    override fun showPrompt(reasonCode: InEligibilityReasonCode) {
        // The reason code is not passed on; every prompt becomes a retry.
        authenticationInEligibilityResultScreen.onRetry()
    }

    override fun showDeviceError(dialogInfo: DialogInfoBase) {
        authenticationInEligibilityResultScreen.onDeviceUpdate(dialogInfo)
    }

    override fun showRegistrationError(reason: RegistrationFailReason?, e: RegistrationException?) {
        authenticationInEligibilityResultScreen.onRegistrationFailed(reason, e)
    }

    override fun onPlanTypeSelected(planType: PlanType?) {
        logger.info("Prov-Auth navigateToSelectionPlan: $planType: plan: $planType")
        // Until toFinishPolicy marks registration pending, each call sets protection level 1 and
        // then calls notifyStart; after that, only notifyUpdate is sent and the level is left
        // alone.
        if (registrationPending) {
            attOneAppRegistrationManager.notifyUpdate(this, planType)
        } else {
            provisioningStateStore.setLevel(1)

            attOneAppRegistrationManager.notifyStart(this, planType)
        }
    }

    override fun toFinishPolicy(authType: PremiumEnrollmentManager.EnrollmentState?): FinishPolicy {
        logger.info(
            "Prov-Auth navigateToAuthResultScreen " +
                "authType: ${authType?.name} " +
                "onlyOnePlanPresent: ${authenticationHandler.isPremiumEligible()} " +
                "inEligibilityReasonCode: ${authenticationHandler.getPremiumDetails()} "
        )

        // Stays MUST_FINISH for the plan-selection and failure branches, and for
        // BASIC_NON_VOLTE_ELIGIBLE, which takes no screen action.
        var finishPolicy = FinishPolicy.MUST_FINISH

        // Example: PREMIUM_ELIGIBLE calls onPlanTypeSelected(PREMIUM) and keeps MUST_FINISH.
        // LINE_NOT_ELIGIBLE with no stored reason shows a prompt with OTHER and returns
        // MUST_NOT_FINISH. A null state falls into else.
        when (authType) {
            PREMIUM_ENROLLED -> onPlanTypeSelected(PlanType.PREMIUM)
            BASIC_ENROLLED -> showFailure()
            BASIC_ELIGIBLE -> showFailure()
            PREMIUM_ELIGIBLE -> onPlanTypeSelected(PlanType.PREMIUM)
            LINE_NOT_ELIGIBLE -> {
                showPrompt(
                    authenticationHandler.getPremiumDetails() ?: InEligibilityReasonCode.OTHER
                )
                finishPolicy = FinishPolicy.MUST_NOT_FINISH
            }
            BASIC_NON_VOLTE_ELIGIBLE -> {}
            else -> {
                showPrompt(InEligibilityReasonCode.OTHER)
                finishPolicy = FinishPolicy.MUST_NOT_FINISH
            }
        }

        // This check runs after the when, so that branch's screen action has already happened. For
        // example, with the feature on, PREMIUM_ENROLLED first calls notifyStart and then
        // notifyStop here. The override forces MUST_NOT_FINISH whatever the branch chose. With
        // DefaultAuthenticationStateSource, canEnroll is true for BASIC_NON_VOLTE_ELIGIBLE, or for
        // any state while the VoLTE-ineligible group is on.
        return if (carrierAgnosticUiEnabledGroup.isEnabled && authenticationHandler.canEnroll(authType)) {
            registrationPending = true;
            attOneAppRegistrationManager.notifyStop(this)
            FinishPolicy.MUST_NOT_FINISH
        } else {
            finishPolicy
        }
    }
}
