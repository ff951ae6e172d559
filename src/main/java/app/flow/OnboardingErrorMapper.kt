/*
 * Turns an error thrown during onboarding into the ErrorDialogModel the user sees. On several
 * paths it also passes a SytaraErrorEventData record to the injected AuthListener through
 * addListener. mapError first checks the kind of throwable: Twilio device verification, service
 * provisioning or anything else. It then checks the exception's reason or status. When a record is
 * reported, its errorCode becomes the dialog's code, so the dialog and the event share one code.
 * Provisioning failures other than code 109 build an "SPE" code locally and report nothing.
 * toUnknownError is the shared fallback that both reports an event and builds the dialog.
 */
package app.flow

import mivalor.MivaLorErrorLog
import mivalor.mapping.MivaLorErrorMapper
import com.peltara.shaded.slf4j.LoggerFactory
import app.sytara.error.AuthListener
import app.sytara.error.SytaraErrorEventData
import com.peltara.plugin.attcommon.provisioning.ServiceProvisioningRequestException
import com.peltara.restclient.LookoutRestException
import com.peltara.restclient.rate.RateLimitException
import com.peltara.shaded.slf4j.Logger
import com.peltara.twofactorauthfeature.twilio.TwilioDeviceVerificationException
import eligibility.StatusCode
import org.json.JSONException
import twilio.verification.TwilioErrorReason

class OnboardingErrorMapper(
    private val onboardingSytaraErrorEventHandler: AuthListener
) : ErrorMapper {
    private val logger: Logger = LoggerFactory.getLogger(OnboardingErrorMapper::class.java)
    /**
     * A lost network, whether reported by Twilio or by provisioning, maps to the shared
     * NetworkConnectionRequired object. Every other path ends in InvalidShortNumber or
     * UnknownError.
     */
    override fun mapError(throwable: Throwable): ErrorDialogModel {
        return when (throwable) {
            is TwilioDeviceVerificationException -> {
                logger.error("device verification failed", throwable)
                when (throwable.reason) {

                    // No event is reported for a lost network; the user only gets the connection
                    // dialog.
                    TwilioErrorReason.NO_NETWORK ->
                        ErrorDialogModel.NetworkConnectionRequired

                    // An invalid number is reported with type 24 and id 111. The user sees the
                    // short-number dialog, which carries no error code.
                    TwilioErrorReason.INVALID_PHONE_NUMBER -> {
                        onboardingSytaraErrorEventHandler.addListener(
                            SytaraErrorEventData(
                                errorStage = MivaLorErrorLog.AuthenticationError.ErrorStage.TWILIO_AUTHENTICATION,
                                errorSystem = MivaLorErrorLog.AuthenticationError.ErrorSystem.TWILLIO,
                                errorType = 24,
                                errorId = 111,
                                description = throwable.message
                            )
                        )
                        ErrorDialogModel.InvalidShortNumber
                    }

                    TwilioErrorReason.SERVER_ERROR,
                    -> {
                        // The cause picks the reported type: a JSONException gives type 1 and id
                        // 109, LookoutRestException gives type 2, RateLimitException gives type 3,
                        // and any other or null cause gives type 99. The last three all use id
                        // 114. The types are tested in order, so the first match wins.
                        val sytaraObj = when (val cause = throwable.cause) {
                            is JSONException ->
                                SytaraErrorEventData(
                                    errorStage = MivaLorErrorLog.AuthenticationError.ErrorStage.TWILIO_AUTHENTICATION,
                                    errorSystem = MivaLorErrorLog.AuthenticationError.ErrorSystem.TWILLIO,
                                    errorType = 1,
                                    errorId = 109,
                                    description = throwable.message
                                )

                            is LookoutRestException ->
                                SytaraErrorEventData(
                                    errorStage = MivaLorErrorLog.AuthenticationError.ErrorStage.TWILIO_AUTHENTICATION,
                                    errorSystem = MivaLorErrorLog.AuthenticationError.ErrorSystem.TWILLIO,
                                    errorType = 2,
                                    errorId = 114,
                                    description = throwable.message
                                )

                            is RateLimitException ->
                                SytaraErrorEventData(
                                    errorStage = MivaLorErrorLog.AuthenticationError.ErrorStage.TWILIO_AUTHENTICATION,
                                    errorSystem = MivaLorErrorLog.AuthenticationError.ErrorSystem.TWILLIO,
                                    errorType = 3,
                                    errorId = 114,
                                    description = throwable.message
                                )

                            else ->
                                SytaraErrorEventData(
                                    errorStage = MivaLorErrorLog.AuthenticationError.ErrorStage.TWILIO_AUTHENTICATION,
                                    errorSystem = MivaLorErrorLog.AuthenticationError.ErrorSystem.TWILLIO,
                                    errorType = 99,
                                    errorId = 114,
                                    description = throwable.message
                                )
                        }

                        onboardingSytaraErrorEventHandler.addListener(sytaraObj)

                        // The dialog shows the errorCode of the event just reported, so both carry
                        // the same code.
                        ErrorDialogModel.UnknownError(sytaraObj.errorCode)
                    }

                    else -> {
                        // Any other Twilio reason falls back to the generic type-99, id-117
                        // report.
                        toUnknownError(throwable)
                    }
                }
            }

            is ServiceProvisioningRequestException -> {
                // Only code 109 is reported to the handler, with the provisioning stage and an
                // error system mapped from the exception's errorType. The logging below is skipped
                // for this code.
                if (throwable.errorCode == 109) {

                    SytaraErrorEventData(
                        errorStage = MivaLorErrorLog.AuthenticationError.ErrorStage.PROVISIONING_ATT_USER,
                        errorSystem = MivaLorErrorMapper.toErrorSystem(throwable.errorType),
                        errorType = 1,
                        errorId = 109,
                        description = throwable.message
                    ).also {
                        onboardingSytaraErrorEventHandler.addListener(it)
                    }.let {
                        ErrorDialogModel.UnknownError(it.errorCode)
                    }
                } else {
                    // Other provisioning codes are logged but not reported to the handler. The
                    // dialog code comes from the status checks below.
                    logger.error("provisioning check failed", throwable)
                    when (throwable.status) {
                        StatusCode.NO_NETWORK -> ErrorDialogModel.NetworkConnectionRequired
                        // An OK status is not expected on a thrown provisioning error. It is
                        // logged and then handled like the default case, with the code "SPE" plus
                        // errorCode.
                        StatusCode.OK -> {
                            logger.warn("SmartAuth ServiceProvisioningReturnStatus is OK which should not happen here")
                            logger.error("SmartAuth ServiceProvisioningReturnStatus default, status= ${(throwable).status}")
                            ErrorDialogModel.UnknownError("SPE${(throwable).errorCode}")
                        }

                        // INVALID_GRANT and INVALID_CLIENT use the fixed codes SPE112 and SPE113,
                        // whatever the exception's own errorCode.
                        StatusCode.INVALID_GRANT -> {
                            logger.error("SmartAuth showProvisioningErrorPerReturnStatus : INVALID_GRANT")
                            ErrorDialogModel.UnknownError("SPE112")
                        }

                        StatusCode.INVALID_CLIENT -> {
                            logger.error("SmartAuth showProvisioningErrorPerReturnStatus : INVALID_CLIENT")
                            ErrorDialogModel.UnknownError("SPE113")
                        }

                        else -> {
                            // Example: errorCode 105 with an unlisted status gives the dialog code
                            // SPE105.
                            logger.error("SmartAuth ServiceProvisioningReturnStatus default, status= ${(throwable).status}")
                            ErrorDialogModel.UnknownError("SPE${(throwable).errorCode}")
                        }
                    }
                }
            }

            else -> {
                // Any throwable type not handled above is logged and then reported through
                // toUnknownError.
                logger.error("error happened during executing user request on CTN-ID input screen", throwable)
                toUnknownError(throwable)
            }
        }
    }

    /**
     * Reports type 99 and id 117 under the Twilio stage and system for every throwable it
     * receives, including non-Twilio ones from mapError's last branch. It returns a dialog
     * carrying that record's errorCode.
     */
    private fun toUnknownError(e: Throwable): ErrorDialogModel.UnknownError {
        val sytaraObj = SytaraErrorEventData(
            errorStage = MivaLorErrorLog.AuthenticationError.ErrorStage.TWILIO_AUTHENTICATION,
            errorSystem = MivaLorErrorLog.AuthenticationError.ErrorSystem.TWILLIO,
            errorType = 99,
            errorId = 117,
            description = e.message
        ).also {
            onboardingSytaraErrorEventHandler.addListener(it)
        }
        return ErrorDialogModel.UnknownError(sytaraObj.errorCode)
    }
}
