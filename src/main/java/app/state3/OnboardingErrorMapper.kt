/*
 * Turns exceptions raised during onboarding into ErrorDialogModel values for display, and for many
 * failures also builds a SytaraErrorEventData and hands it to the injected AuthListener. mapError
 * dispatches first on exception type, then on the Twilio reason and cause, or on the provisioning
 * error code and return status. unknownError is the shared fallback: it reports an event and
 * returns an UnknownError carrying the event's errorId. Network and invalid-phone-number cases
 * return the shared singletons, while other outcomes create new UnknownError instances.
 */
package app.state3

import mivalor.MivaLorErrorLog.AuthenticationError
import mivalor.mapping.MivaLorErrorMapper
import app.sytara.error.AuthListener
import app.sytara.error.SytaraErrorEventData
import com.peltara.plugin.attcommon.provisioning.ServiceProvisioningRequestException
import com.peltara.restclient.LookoutRestException
import com.peltara.restclient.rate.RateLimitException
import com.peltara.shaded.slf4j.Logger
import com.peltara.twofactorauthfeature.twilio.TwilioDeviceVerificationException
import eligibility.StatusCode
import com.peltara.shaded.slf4j.LoggerFactory
import org.json.JSONException
import twilio.verification.TwilioErrorReason

class OnboardingErrorMapper(onboardingSytaraErrorEventHandler: AuthListener) : ErrorMapper {

    /**
     * Each event built in this class is passed to this handler through addListener before the
     * matching dialog model is returned.
     */
    private val errorEventHandler = onboardingSytaraErrorEventHandler
    private val logger: Logger = LoggerFactory.getLogger(OnboardingErrorMapper::class.java)

    /**
     * Unmatched exception types fall through to unknownError. The inner return statements leave
     * the function directly, so their values bypass the outer when.
     */
    override fun mapError(throwable: Throwable): ErrorDialogModel {
        return when (throwable) {
            is TwilioDeviceVerificationException -> {
                logger.error("device verification failed", throwable)
                // Any reason other than NO_NETWORK, INVALID_PHONE_NUMBER and SERVER_ERROR goes to
                // unknownError, which reports with mivaLorReason 117.
                return when (throwable.reason) {
                    TwilioErrorReason.NO_NETWORK -> ErrorDialogModel.NetworkRequiredError.NETWORK_REQUIRED
                    TwilioErrorReason.INVALID_PHONE_NUMBER -> {
                        // Reports the bad number but shows the generic dialog rather than an
                        // UnknownError with a code.
                        errorEventHandler.addListener(
                            SytaraErrorEventData(
                                errorStage = AuthenticationError.ErrorStage.TWILIO_AUTHENTICATION,
                                errorSystem = AuthenticationError.ErrorSystem.TWILLIO,
                                errorReason = 24,
                                mivaLorReason = 111,
                                reportingTag = throwable.message
                            )
                        )
                        ErrorDialogModel.GeneralError.GENERAL
                    }
                    TwilioErrorReason.SERVER_ERROR -> {
                        // Only the event fields differ by cause: JSONException,
                        // LookoutRestException and RateLimitException get errorReason 1, 2 and 3,
                        // and anything else gets 99. The chosen event is reported, and its errorId
                        // becomes the dialog's error code.
                        return when (val cause = throwable.cause) {
                            is JSONException -> {
                                SytaraErrorEventData(
                                    errorStage = AuthenticationError.ErrorStage.TWILIO_AUTHENTICATION,
                                    errorSystem = AuthenticationError.ErrorSystem.TWILLIO,
                                    errorReason = 1,
                                    mivaLorReason = 109,
                                    reportingTag = throwable.message
                                )
                            }
                            is LookoutRestException -> {
                                SytaraErrorEventData(
                                    errorStage = AuthenticationError.ErrorStage.TWILIO_AUTHENTICATION,
                                    errorSystem = AuthenticationError.ErrorSystem.TWILLIO,
                                    errorReason = 2,
                                    mivaLorReason = 114,
                                    reportingTag = throwable.message
                                )
                            }
                            is RateLimitException -> {
                                SytaraErrorEventData(
                                    errorStage = AuthenticationError.ErrorStage.TWILIO_AUTHENTICATION,
                                    errorSystem = AuthenticationError.ErrorSystem.TWILLIO,
                                    errorReason = 3,
                                    mivaLorReason = 114,
                                    reportingTag = throwable.message
                                )
                            }
                            else -> {
                                SytaraErrorEventData(
                                    errorStage = AuthenticationError.ErrorStage.TWILIO_AUTHENTICATION,
                                    errorSystem = AuthenticationError.ErrorSystem.TWILLIO,
                                    errorReason = 99,
                                    mivaLorReason = 114,
                                    reportingTag = throwable.message
                                )
                            }
                        }.let {
                            errorEventHandler.addListener(it)
                            // The errorId comes from the event data, so the dialog shows the same
                            // identifier that was reported.
                            ErrorDialogModel.UnknownError(it.errorId)
                        }
                    }
                    else -> this.unknownError(throwable)
                }
            }
            is ServiceProvisioningRequestException -> {
                // Error code 109 is reported as an event whose error system comes from the
                // exception's errorType via MivaLorErrorMapper. It is checked before the return
                // status, so the status is ignored for it.
                if (throwable.errorCode == 109) {
                    SytaraErrorEventData(
                        errorStage = AuthenticationError.ErrorStage.PROVISIONING_ATT_USER,
                        errorSystem = MivaLorErrorMapper.toErrorSystem(throwable.errorType),
                        errorReason = 1,
                        mivaLorReason = 109,
                        reportingTag = throwable.message
                    ).let {
                        errorEventHandler.addListener(it)
                        ErrorDialogModel.UnknownError(it.errorId)
                    }
                } else {
                    logger.error("provisioning check failed", throwable)
                    val status = throwable.serviceProvisioningReturnStatus
                    // These status branches only log and never call the event handler; the dialog
                    // codes are built locally instead.
                    when (status) {
                        StatusCode.NO_NETWORK -> ErrorDialogModel.NetworkRequiredError.NETWORK_REQUIRED

                        StatusCode.INVALID_GRANT -> {
                            logger.error("SmartAuth showProvisioningErrorPerReturnStatus : INVALID_GRANT")
                            ErrorDialogModel.UnknownError("SPE112")
                        }

                        StatusCode.INVALID_CLIENT -> {
                            logger.error("SmartAuth showProvisioningErrorPerReturnStatus : INVALID_CLIENT")
                            ErrorDialogModel.UnknownError("SPE113")
                        }

                        // Gives the same result as the default branch, plus an extra warning; for
                        // errorCode 42 both return UnknownError("SPE42").
                        StatusCode.OK -> {
                            logger.warn("SmartAuth ServiceProvisioningReturnStatus is OK which should not happen here")
                            logger.error("SmartAuth ServiceProvisioningReturnStatus default, status= " + status)
                            val errorCode = throwable.errorCode
                            ErrorDialogModel.UnknownError("SPE$errorCode")
                        }

                        else -> {
                            logger.error("SmartAuth ServiceProvisioningReturnStatus default, status= " + status)
                            val errorCode = throwable.errorCode
                            ErrorDialogModel.UnknownError("SPE$errorCode")
                        }
                    }
                }
            }
            else -> {
                // Any other exception type is logged and then handled like an unrecognised Twilio
                // reason.
                logger.error("error happened during executing user request on CTN-ID input screen", throwable)
                unknownError(throwable)
            }
        }
    }

    /**
     * Public fallback that reports any throwable as a generic Twilio failure. The event uses
     * errorReason 99 and mivaLorReason 117, with the throwable's message as reportingTag. The
     * returned UnknownError holds the event's errorId.
     */
    fun unknownError(e: Throwable): ErrorDialogModel.UnknownError =
        SytaraErrorEventData(
            errorStage = AuthenticationError.ErrorStage.TWILIO_AUTHENTICATION,
            errorSystem = AuthenticationError.ErrorSystem.TWILLIO,
            errorReason = 99,
            mivaLorReason = 117,
            reportingTag = e.message
        ).let {
            errorEventHandler.addListener(it)
            ErrorDialogModel.UnknownError(it.errorId)
        }
}
