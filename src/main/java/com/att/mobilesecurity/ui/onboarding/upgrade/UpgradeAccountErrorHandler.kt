/*
 * Turns each UpgradeAccountException from the upgrade flow into feedback for the user. Most
 * variants show a dialog through PaymentErrorDialogs, and for premium plans an error event is
 * first handed to AuthListener.addListener. Provisioning failures branch again on the status of
 * the wrapped request exception, and line ineligibility picks the dialog text from the reason
 * code. NoEligiblePlans shows nothing and clears the registration cache instead. The Unknown,
 * rejected and unmatched provisioning cases share showUnknownError.
 */
package com.att.mobilesecurity.ui.onboarding.upgrade

import mivalor.MivaLorErrorLog.AuthenticationError.ErrorStage
import mivalor.MivaLorErrorLog.AuthenticationError.ErrorSystem
import app.auth2.AuthTask
import app.billing.PaymentErrorDialogs
import app.billing.UpgradeErrorHandler
import app.bootstrap.ErrorLogAction
import app.bootstrap.ErrorReportSubscriber
import app.dialog3.DialogInfo
import app.eligibility.InEligibilityReasonCode
import eligibility.StatusCode
import app.entitlement4.RegistrationCacheManager
import app.functions.DialogActions
import app.holder3.ApplicationHolder
import app.sytara.error.AuthListener
import app.sytara.error.SytaraErrorEventData
import app.navigation2.Navigator
import app.vpn.SelectiveAction
import app.warning.ActionRunner
import com.att.mobilesecurity.R
import com.peltara.shaded.slf4j.Logger
import premium.provisioning.PlanType
import rx.Scheduler

class UpgradeAccountErrorHandler(
    private val upgradeAccountDialogsHelper: PaymentErrorDialogs,
    private val onboardingSytaraErrorEventHandler: AuthListener,
    private val onBoardingErrorUtil: ApplicationHolder,
    private val registrationCacheManager: RegistrationCacheManager,
    private val appNavigator: Navigator,
    private val backgroundScheduler: Scheduler,
    private val mainScheduler: Scheduler,
    private val logger: Logger,
) : UpgradeErrorHandler {

    /**
     * Each of the six UpgradeAccountException subclasses has its own branch, so adding a subclass
     * needs a branch here. A null planType never equals PREMIUM, so no error event is reported for
     * it, but the dialogs are shown either way.
     */
    override fun onUpgradeError(throwable: UpgradeAccountException, planType: PlanType?) {
        when (throwable) {
            is UpgradeAccountException.PendingState -> {
                upgradeAccountDialogsHelper.logger.error("showProvisionPendingErrorDialog")
                // Pending provisioning gets a dialog from the factory and reports no event,
                // whatever the plan type.
                upgradeAccountDialogsHelper.showDialog(
                    upgradeAccountDialogsHelper.dialogFactory.provisionPendingDialog(SelectiveAction(3))
                )
            }

            is UpgradeAccountException.UnauthorizedUpgrade -> {
                // Only premium plans report the event. Its error_message comes from
                // throwable.message, which is null for these exceptions because they call
                // RuntimeException without a message.
                if (planType == PlanType.PREMIUM) {
                    onboardingSytaraErrorEventHandler.addListener(
                        SytaraErrorEventData(
                            ErrorStage.PROVISIONING_ATT_USER,
                            ErrorSystem.BLACK_FLAG_GET_ELIGIBILITY,
                            error_code = 23,
                            action_id = 121,
                            error_message = throwable.message
                        )
                    )
                }
                upgradeAccountDialogsHelper.logger.error("showUnauthorizedUpgradeDialog")
                // The dialog is built inline instead of through dialogFactory, and DialogInfo
                // takes positional arguments, so any change must keep their order.
                upgradeAccountDialogsHelper.showDialog(
                    DialogInfo(
                        R.string.account_access_needed_title,
                        null,
                        R.string.unauthorized_upgrade_message,
                        null,
                        R.string.dialog_positive_button,
                        null,
                        ActionRunner(5),
                        null, null, null, null, null, null,
                        true,
                        null, null, null, null, null
                    )
                )
            }

            is UpgradeAccountException.Provisioning -> {
                // The status comes from the wrapped ServiceProvisioningRequestException. A cashier
                // failure mapped in AccountUpgradeManager carries NO_NETWORK, so it lands in the
                // no-network branch, while carrier provisioning failures carry whatever status the
                // request exception holds.
                when (throwable.exception.status) {
                    StatusCode.NO_NETWORK -> {
                        upgradeAccountDialogsHelper.logger.error("showNoNetworkDialog")
                        upgradeAccountDialogsHelper.showDialog(
                            upgradeAccountDialogsHelper.dialogFactory.statusDialog(
                                StatusCode.NO_NETWORK,
                                ErrorLogAction(4)
                            )
                        )
                    }

                    StatusCode.LINE_NOT_ELIGIBLE -> {
                        // Read once, because the same reason code chooses both the event code and
                        // the dialog text below.
                        val reasonCode = throwable.reasonCode
                        // Reason codes without their own ineligibility code fall back to 8
                        val ineligibilityCode = when (reasonCode) {
                            InEligibilityReasonCode.RSN1009 -> 9
                            InEligibilityReasonCode.RSN1011 -> 10
                            InEligibilityReasonCode.RSN1038 -> 11
                            else -> 8
                        }
                        // Premium plans report an event only when the reason code fell back to 8.
                        // For example, RSN1002 maps to 8 and reports, while RSN1009 maps to 9 and
                        // does not.
                        if (planType == PlanType.PREMIUM && ineligibilityCode == 8) {
                            onboardingSytaraErrorEventHandler.addListener(
                                SytaraErrorEventData(
                                    ErrorStage.PROVISIONING_ATT_USER,
                                    ErrorSystem.BLACK_FLAG_GET_ELIGIBILITY,
                                    error_code = 10,
                                    action_id = 8
                                )
                            )
                        }
                        upgradeAccountDialogsHelper.logger.error("showIneligiblePhoneNumberError $reasonCode")
                        // This is a var because the fallback branch below also replaces the title.
                        // RSN1012 keeps this title with the blocked-account message, while an
                        // unlisted code such as OTHER gets activation_failed_title with
                        // eligibility_error_desc.
                        var titleRes = R.string.ineligible_and_rsn_title
                        // Five reason codes have their own message but only three have their own
                        // ineligibility code, so RSN1002 and RSN1012 get a specific dialog and
                        // still report the premium event.
                        val messageRes = when (reasonCode) {
                            InEligibilityReasonCode.RSN1002 -> R.string.user_ineligible_active_att_wireless_message
                            InEligibilityReasonCode.RSN1009 -> R.string.user_ineligible_message_must_enable
                            InEligibilityReasonCode.RSN1011 -> R.string.user_ineligible_att_wireless
                            InEligibilityReasonCode.RSN1012 -> R.string.user_ineligible_account_blocked_message
                            InEligibilityReasonCode.RSN1038 -> R.string.user_ineligible_message_ask_to_add
                            else -> {
                                titleRes = R.string.activation_failed_title
                                R.string.eligibility_error_desc
                            }
                        }
                        upgradeAccountDialogsHelper.showDialog(
                            DialogInfo(
                                titleRes,
                                null,
                                messageRes,
                                null,
                                R.string.dialog_update_app_positive_button,
                                null,
                                DialogActions.DEFAULT,
                                null, null, null, null, null, null,
                                null, null, null, null, null, null
                            )
                        )
                    }

                    // The event takes its stage, system and error code from the exception itself,
                    // so for requests mapped by ProvisioningErrorMapper it reports
                    // UPGRADING_ATT_USER and BLACK_FLAG_UPDATE_ACCOUNT.
                    StatusCode.SERVER_ERROR, StatusCode.REST_REQUEST_FAILED, StatusCode.GATEWAY_TIMEOUT -> {
                        if (planType == PlanType.PREMIUM) {
                            onboardingSytaraErrorEventHandler.addListener(
                                SytaraErrorEventData(
                                    throwable.errorStage,
                                    throwable.errorSystem,
                                    error_code = throwable.exception.errorCode,
                                    action_id = 114,
                                    error_message = throwable.message,
                                )
                            )
                        }
                        upgradeAccountDialogsHelper.logger.error("serviceChangeErrorDialogInfo")
                        upgradeAccountDialogsHelper.showDialog(
                            DialogInfo(
                                R.string.service_change_failed_dialog_title,
                                null,
                                R.string.service_change_failed_dialog_message,
                                null,
                                R.string.service_change_failed_dialog_positive_button,
                                null,
                                AuthTask(7),
                                null, null, null, null, null, null,
                                null, null, null, null, null, null
                            )
                        )
                    }

                    else -> {
                        // Any other status, including OTHER, falls through to the generic error
                        // dialog.
                        showUnknownError(
                            throwable,
                            planType,
                            ErrorStage.UPGRADING_ATT_USER
                        )
                    }
                }
            }

            is UpgradeAccountException.UpgradeRequestRejected -> {
                // A false provisioning result or a rejected self-healing result ends here with the
                // same generic dialog as Unknown.
                showUnknownError(throwable, planType, ErrorStage.UPGRADING_ATT_USER)
            }

            is UpgradeAccountException.NoEligiblePlans -> {
                // Unlike the other branches, no dialog is shown; only this log line and the cache
                // clear happen.
                logger.error("Upgrade - Entitlement none and user has no eligible plans")
                registrationCacheManager.clear("Prov-Upgrade")
            }

            is UpgradeAccountException.Unknown -> {
                showUnknownError(throwable, planType, ErrorStage.UPGRADING_ATT_USER)
            }
        }
    }

    /**
     * Shared fallback: premium plans report code 99 with the fixed system
     * BLACK_FLAG_UPDATE_ACCOUNT and the caller's stage, which each caller here passes as
     * UPGRADING_ATT_USER. The dialog always uses StatusCode.OTHER, whatever the failure was.
     */
    private fun showUnknownError(
        throwable: Throwable,
        planType: PlanType?,
        stage: ErrorStage
    ) {
        if (planType == PlanType.PREMIUM) {
            onboardingSytaraErrorEventHandler.addListener(
                SytaraErrorEventData(
                    stage,
                    ErrorSystem.BLACK_FLAG_UPDATE_ACCOUNT,
                    error_code = 99,
                    action_id = 117,
                    error_message = throwable.message,
                )
            )
        }
        upgradeAccountDialogsHelper.logger.error("showUnknownErrorDialog")
        upgradeAccountDialogsHelper.showDialog(
            upgradeAccountDialogsHelper.dialogFactory.errorDialog(
                R.string.provisioning_loading_error_message,
                StatusCode.OTHER,
                ErrorReportSubscriber(4)
            )
        )
    }
}
