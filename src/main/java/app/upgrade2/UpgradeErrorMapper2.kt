/*
 * Turns account upgrade failures into dialog content and reports selected failures to the auth
 * listener as onboarding error events. mapAccountException switches on the exception subtype. For
 * provisioning failures it also switches on the status code and then on the ineligibility reason.
 * mapThrowable handles any throwable. Both use mapGenericError as the fallback, which reports a
 * fixed event and returns a message with no title. The only null result comes from
 * NoEligiblePlans: no dialog is shown, and the registration cache is cleared instead.
 */
package app.upgrade2

import mivalor.MivaLorErrorLog
import app.animation.AppUtils
import app.eligibility.InEligibilityReasonCode
import app.entitlement4.RegistrationCacheManager
import app.sytara.error.AuthListener
import app.sytara.error.OnboardingSytaraErrorEventData
import com.att.mobilesecurity.R
import com.att.mobilesecurity.ui.onboarding.upgrade.UpgradeAccountException
import com.peltara.plugin.pelvilor.exception.UnauthorizedActionException
import eligibility.StatusCode

class UpgradeErrorMapper2(
    private val registrationCacheManager: RegistrationCacheManager,
    private val onboardingSytaraErrorEventHandler: AuthListener
) : UpgradeErrorMapper {

    private val logger = AppUtils.getLogger(UpgradeErrorMapper2::class.java, "getLogger(...)")

    /**
     * Maps the UpgradeAccountException to UpgradeAccountError.
     */
    override fun mapAccountException(e: UpgradeAccountException): UpgradeAccountError? {
        // Every exception is logged before mapping, including the one that ends with no dialog.
        logger.error("Prov-Upgrade UpgradeAccountException: $e")
        // This when is used as a value and has no else branch, so it must cover every
        // UpgradeAccountException subtype; adding a subtype needs a new branch here.
        return when (e) {
            is UpgradeAccountException.Provisioning -> {
                // Only the statuses listed below get their own text. Every other status goes
                // through mapGenericError, which also reports an event.
                when (e.exception.status) {
                    // The two positional arguments fill titleId and messageId in that order, and
                    // positiveButtonId keeps its default. No event is reported for this status.
                    StatusCode.NO_NETWORK -> UpgradeAccountError(
                        R.string.network_connection_required,
                        R.string.dialog_positive_button
                    )

                    // There are two separate whens on the same reason code. The first decides
                    // whether to report, the second picks the text. For example, RSN1002 is both
                    // reported and shown with its own message, while RSN1009 is only shown.
                    StatusCode.LINE_NOT_ELIGIBLE -> {
                        when (e.reasonCode) {
                            // These three reasons are left unreported and map to dedicated
                            // messages below; every other reason is reported with error code 10
                            // and response code 8.
                            InEligibilityReasonCode.RSN1009,
                            InEligibilityReasonCode.RSN1011,
                            InEligibilityReasonCode.RSN1038 -> Unit

                            // Report every other reason code
                            else -> onboardingSytaraErrorEventHandler.addListener(
                                OnboardingSytaraErrorEventData(
                                    errorStage = MivaLorErrorLog.AuthenticationError.ErrorStage.PROVISIONING_ATT_USER,
                                    errorSystem = MivaLorErrorLog.AuthenticationError.ErrorSystem.BLACK_FLAG_GET_ELIGIBILITY,
                                    errorCode = 10,
                                    responseCode = 8
                                )
                            )
                        }
                        // The value of this second when is the result of the LINE_NOT_ELIGIBLE
                        // branch.
                        when (e.reasonCode) {
                            InEligibilityReasonCode.RSN1009 -> {
                                UpgradeAccountError(
                                    R.string.ineligible_and_rsn_title,
                                    R.string.user_ineligible_message_must_enable
                                )
                            }

                            InEligibilityReasonCode.RSN1011 -> {
                                UpgradeAccountError(
                                    R.string.ineligible_and_rsn_title,
                                    R.string.user_ineligible_att_wireless
                                )
                            }

                            InEligibilityReasonCode.RSN1038 -> {
                                UpgradeAccountError(
                                    R.string.ineligible_and_rsn_title,
                                    R.string.user_ineligible_message_ask_to_add
                                )
                            }

                            InEligibilityReasonCode.RSN1002 -> {
                                UpgradeAccountError(
                                    R.string.ineligible_and_rsn_title,
                                    R.string.user_ineligible_active_att_wireless_message
                                )
                            }

                            InEligibilityReasonCode.RSN1012 -> {
                                UpgradeAccountError(
                                    R.string.ineligible_and_rsn_title,
                                    R.string.user_ineligible_account_blocked_message
                                )
                            }

                            else -> {
                                // Any reason without a dedicated message, even though it was
                                // reported above, gets the activation-failed title with the
                                // generic eligibility description.
                                UpgradeAccountError(
                                    R.string.activation_failed_title,
                                    R.string.eligibility_error_desc
                                )
                            }
                        }
                    }

                    // These three server and transport failures are reported with the exception's
                    // own stage, system and error code, response code 114 and the exception
                    // message. Then they are shown as a service change failure.
                    StatusCode.SERVER_ERROR,
                    StatusCode.REST_REQUEST_FAILED,
                    StatusCode.GATEWAY_TIMEOUT -> {
                        onboardingSytaraErrorEventHandler.addListener(
                            OnboardingSytaraErrorEventData(
                                errorStage = e.errorStage,
                                errorSystem = e.errorSystem,
                                errorCode = e.exception.errorCode,
                                responseCode = 114,
                                additionalDetails = e.message
                            )
                        )
                        UpgradeAccountError(
                            R.string.service_change_failed_dialog_title,
                            R.string.service_change_failed_dialog_message
                        )
                    }

                    else -> mapGenericError(e)
                }
            }

            is UpgradeAccountException.PendingState -> {
                // A pending provisioning state is shown as-is, without reporting an event.
                UpgradeAccountError(
                    R.string.dialog_provisining_pending_title,
                    R.string.dialog_provisining_pending_message
                )
            }

            is UpgradeAccountException.UnauthorizedUpgrade -> {
                // Reported under the provisioning stage with error code 23 and response code 121
                // before the access-needed dialog is returned.
                onboardingSytaraErrorEventHandler.addListener(
                    OnboardingSytaraErrorEventData(
                        errorStage = MivaLorErrorLog.AuthenticationError.ErrorStage.PROVISIONING_ATT_USER,
                        errorSystem = MivaLorErrorLog.AuthenticationError.ErrorSystem.BLACK_FLAG_GET_ELIGIBILITY,
                        errorCode = 23,
                        responseCode = 121,
                        additionalDetails = e.message
                    )
                )
                UpgradeAccountError(
                    R.string.account_access_needed_title,
                    R.string.unauthorized_upgrade_message
                )
            }

            is UpgradeAccountException.UpgradeRequestRejected -> mapGenericError(e)

            is UpgradeAccountException.NoEligiblePlans -> {
                logger.error("Upgrade - Entitlement none and user has no eligible plans")
                // Clearing the registration cache is the only action besides logging. The null
                // result tells the caller there is nothing to show.
                registrationCacheManager.clearRegistrationCache("Prov-Upgrade")
                null
            }

            is UpgradeAccountException.Unknown -> mapGenericError(e)
        }
    }

    /**
     * Maps the throwable to UpgradeAccountError.
     */
    override fun mapThrowable(e: Throwable): UpgradeAccountError {
        // Only UnauthorizedActionException gets its own handling. It is reported under the
        // upgrading stage with error code 23 and response code 13, then shown with the
        // activation-failed eligibility text.
        return if (e is UnauthorizedActionException) {
            val errorData = OnboardingSytaraErrorEventData(
                errorStage = MivaLorErrorLog.AuthenticationError.ErrorStage.UPGRADING_ATT_USER,
                errorSystem = MivaLorErrorLog.AuthenticationError.ErrorSystem.BLACK_FLAG_GET_ELIGIBILITY,
                errorCode = 23,
                responseCode = 13,
                additionalDetails = e.message
            )
            onboardingSytaraErrorEventHandler.addListener(errorData)

            UpgradeAccountError(
                R.string.activation_failed_title,
                R.string.eligibility_error_desc
            )
        } else {
            // Any other throwable takes the generic path; no subtype-specific mapping from
            // mapAccountException is applied here.
            mapGenericError(e)
        }
    }

    /**
     * Shared fallback for generic failures. It reports error code 99 and response code 117 under
     * the upgrading stage and update-account system, along with the throwable's message. It
     * returns an error with only messageId set, so titleId stays null and the button keeps its
     * default label.
     */
    private fun mapGenericError(e: Throwable): UpgradeAccountError {
        val errorData = OnboardingSytaraErrorEventData(
            errorStage = MivaLorErrorLog.AuthenticationError.ErrorStage.UPGRADING_ATT_USER,
            errorSystem = MivaLorErrorLog.AuthenticationError.ErrorSystem.BLACK_FLAG_UPDATE_ACCOUNT,
            errorCode = 99,
            responseCode = 117,
            additionalDetails = e.message
        )
        onboardingSytaraErrorEventHandler.addListener(errorData)

        return UpgradeAccountError(messageId = R.string.provisioning_loading_error_message)
    }
}
