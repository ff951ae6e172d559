/*
 * Translates failures from the onboarding steps (anonymous registration, Snap token, signing key,
 * access token and service provisioning) into OnboardingError values. map first logs the
 * throwable, then picks a case by exception type and then by status, cause or error code.
 * Network-type cases return a fixed error directly; most other cases call recordError, which
 * builds an event, sends it to the Sytara listener and the KPI tracker, and returns it so its
 * errorId becomes the OnboardingError's id. A few codes get a prefixed string id and no event. The
 * mapped error's details are logged before map returns.
 */
package onboarding2

import app.network.result.NetworkError
import mivalor.MivaLorErrorLog
import analytics.events.DeviceRegistrationEvents
import com.google.gson.JsonSyntaxException
import com.peltara.plugin.attcommon.provisioning.ServiceProvisioningRequestException
import com.peltara.plugin.attcommon.snap.accesstoken.SnapAccessTokenGenerationException
import com.peltara.plugin.attcommon.snap.signingkey.SnapSigningKeyGenerationException
import com.peltara.plugin.attcommon.snap.token.SnapTokenGenerationException
import com.peltara.plugin.registration.RegistrationException
import com.peltara.restclient.LookoutRestException
import com.peltara.restclient.rate.RateLimitException
import com.peltara.shaded.slf4j.Logger
import java.util.concurrent.TimeoutException
import mivalor.mapping.MivaLorErrorMapper
import app.sytara.error.AuthListener
import app.sytara.error.OnboardingSytaraErrorEventData
import app.registration.params.RegistrationErrorType
import signingkeyresult.SnapSigningKeyErrorType
import tokenstatus.TokenGenerationStatus

/**
 * Both constructor dependencies are used only inside recordError: the AuthListener receives each
 * built event and DeviceRegistrationEvents receives its errorId with the message.
 */
class OnboardingErrorMapper(
    private val onboardingSytaraErrorEventHandler: AuthListener,
    private val kpiEventOnBoarding: DeviceRegistrationEvents
) : ErrorMapper {

    /**
     * Every branch of map logs the throwable here at error level, and the chosen result is logged
     * at info level at the end.
     */
    private val logger: Logger = com.peltara.shaded.slf4j.LoggerFactory.getLogger(OnboardingErrorMapper::class.java)

    /**
     * Returns one OnboardingError for any throwable; types are tested top to bottom, so an
     * exception matching none of the listed types falls to the last branch. Recording is a side
     * effect of choosing the result, and each path calls recordError at most once, so one map call
     * emits at most one event and one KPI call.
     */
    override fun map(throwable: Throwable): OnboardingError {
        val mappedError = when (throwable) {
            is RegistrationException -> {
                logger.error("Prov-SnapReg Error while performing Anonymous Registration", throwable)
                when {
                    // A network failure is checked before errorType: no event is recorded and the
                    // user is asked for a connection.
                    throwable.isNetworkError -> OnboardingError.NetworkConnectionRequired
                    else -> when (throwable.errorType) {
                        // All four recorded registration types use the PRE_REGISTRATION stage;
                        // only the error system, category and response code differ. Here the
                        // category is 0 and the exception's own errorCode is sent as the response
                        // code.
                        RegistrationErrorType.PUSH_TOKEN_NOT_AVAILABLE -> {
                            val eventData = recordError(
                                MivaLorErrorLog.AuthenticationError.ErrorStage.PRE_REGISTRATION,
                                MivaLorErrorLog.AuthenticationError.ErrorSystem.GOOGLE_FCM, 0,
                                throwable.errorCode, throwable.message
                            )
                            OnboardingError.PreAnonymousOnboardingError(eventData.errorId)
                        }
                        RegistrationErrorType.ANONYMOUS_REG_RESPONSE_OR_RESPONSE_BODY_NULL -> {
                            val eventData = recordError(
                                MivaLorErrorLog.AuthenticationError.ErrorStage.PRE_REGISTRATION,
                                MivaLorErrorLog.AuthenticationError.ErrorSystem.REGISTRAR, 0,
                                throwable.errorCode, throwable.message
                            )
                            OnboardingError.PreAnonymousOnboardingError(eventData.errorId)
                        }
                        // A JSON parse failure is recorded with fixed values, category 1 and
                        // response code 109, whatever the exception's errorCode is.
                        RegistrationErrorType.ANONYMOUS_REG_JSON_PARSE_EXCEPTION -> {
                            val eventData = recordError(
                                MivaLorErrorLog.AuthenticationError.ErrorStage.PRE_REGISTRATION,
                                MivaLorErrorLog.AuthenticationError.ErrorSystem.REGISTRAR, 1,
                                109, throwable.message
                            )
                            OnboardingError.PreAnonymousOnboardingError(eventData.errorId)
                        }
                        // Unlike the other registration cases, the exception's errorCode is passed
                        // as the category and the response code is 0; for example errorCode 7
                        // yields category 7 and response 0.
                        RegistrationErrorType.ANONYMOUS_REGISTRATION_FAILED -> {
                            val eventData = recordError(
                                MivaLorErrorLog.AuthenticationError.ErrorStage.PRE_REGISTRATION,
                                MivaLorErrorLog.AuthenticationError.ErrorSystem.REGISTRAR,
                                throwable.errorCode, 0, throwable.message
                            )
                            OnboardingError.PreAnonymousOnboardingError(eventData.errorId)
                        }
                        else -> OnboardingError.SnapGeneralError("AREGE${throwable.errorCode}")
                    }
                }
            }
            is SnapTokenGenerationException -> {
                logger.error("Prov-SnapReg Error while generating Snap Token", throwable)
                // The first four statuses map straight to connection-related errors without
                // recording an event.
                when (throwable.status) {
                    TokenGenerationStatus.NO_NETWORK -> OnboardingError.NetworkConnectionRequired
                    TokenGenerationStatus.NO_CELLULAR_NETWORK -> OnboardingError.NoCellularConnection
                    TokenGenerationStatus.ANOTHER_VPN_ACTIVATED -> OnboardingError.HipriVpnIssue
                    TokenGenerationStatus.REQUEST_OVER_HIPRI_FAILED -> OnboardingError.HipriIssue
                    TokenGenerationStatus.SERVER_ERROR -> {
                        // The category is picked from the cause's type first, then from the
                        // errorCode, so a RateLimitException cause gives 3 even when errorCode is
                        // 105. Without a matching cause, codes 105 to 108 map to 4, 6, 7 and 8;
                        // any other code becomes 0 if the message names an empty token response,
                        // otherwise it stays as is, so 500 stays 500. The unchanged errorCode is
                        // still sent as the response code.
                        val errorCode = when (throwable.cause) {
                            is JsonSyntaxException -> 5
                            is LookoutRestException -> 2
                            is RateLimitException -> 3
                            else -> when (throwable.errorCode) {
                                105 -> 4
                                106 -> 6
                                107 -> 7
                                108 -> 8
                                else -> if (throwable.message?.contains("Received empty Snap Token generation response") == true) 0 else throwable.errorCode
                            }
                        }
                        val eventData = recordError(
                            MivaLorErrorLog.AuthenticationError.ErrorStage.SNAP_AUTHENTICATION,
                            MivaLorErrorLog.AuthenticationError.ErrorSystem.SNAP, errorCode,
                            throwable.errorCode, throwable.message
                        )
                        OnboardingError.SnapGeneralError(eventData.errorId)
                    }
                    else -> {
                        val eventData = recordError(
                            MivaLorErrorLog.AuthenticationError.ErrorStage.SNAP_AUTHENTICATION,
                            MivaLorErrorLog.AuthenticationError.ErrorSystem.SNAP,
                            throwable.errorCode, throwable.errorCode, throwable.message
                        )
                        OnboardingError.SnapGeneralError(eventData.errorId)
                    }
                }
            }
            is SnapSigningKeyGenerationException -> {
                logger.error("Prov-SnapReg Error while generating Signing Key", throwable)
                when (throwable.status) {
                    SnapSigningKeyErrorType.NO_NETWORK -> OnboardingError.NetworkConnectionRequired
                    SnapSigningKeyErrorType.RETRY_FAILURE -> {
                        // Only a retry failure that wraps a signing-key exception of status
                        // FAILURE gets a refined category; the as? check here is what lets the
                        // plain cast on the next line succeed.
                        if ((throwable.cause as? SnapSigningKeyGenerationException)?.status == SnapSigningKeyErrorType.FAILURE) {
                            val cause = throwable.cause as SnapSigningKeyGenerationException
                            val errorCode = when {
                                // The category comes from the wrapped exception. Codes below 400
                                // are refined by its cause type, by code 105, or by the fixed
                                // null-message text; codes of 400 and above pass through, so an
                                // inner 503 stays 503 even with a JsonSyntaxException cause. The
                                // response code recorded is the outer exception's errorCode.
                                cause.errorCode < 400 -> when {
                                    cause.cause is JsonSyntaxException -> 5
                                    cause.cause is LookoutRestException -> 2
                                    cause.cause is RateLimitException -> 3
                                    cause.errorCode == 105 -> 4
                                    cause.message == "Snap Signing key generation failed and error message is null" -> 0
                                    else -> cause.errorCode
                                }
                                else -> cause.errorCode
                            }
                            val eventData = recordError(
                                MivaLorErrorLog.AuthenticationError.ErrorStage.GET_SIGNING_KEY,
                                MivaLorErrorLog.AuthenticationError.ErrorSystem.REGISTRAR, errorCode,
                                throwable.errorCode, throwable.message
                            )
                            OnboardingError.SnapGeneralError(eventData.errorId)
                        } else if (throwable.cause is TimeoutException) {
                            val eventData = recordError(MivaLorErrorLog.AuthenticationError.ErrorStage.GET_SIGNING_KEY,
                                MivaLorErrorLog.AuthenticationError.ErrorSystem.REGISTRAR,
                                9, 118, throwable.message)
                            OnboardingError.SnapGeneralError(eventData.errorId)
                        } else {
                            // Any other retry failure records the outer errorCode as both category
                            // and response code.
                            val eventData = recordError(
                                MivaLorErrorLog.AuthenticationError.ErrorStage.GET_SIGNING_KEY,
                                MivaLorErrorLog.AuthenticationError.ErrorSystem.REGISTRAR,
                                throwable.errorCode, throwable.errorCode,
                                throwable.message
                            )
                            OnboardingError.SnapGeneralError(eventData.errorId)
                        }
                    }
                    else -> {
                        // Statuses other than NO_NETWORK and RETRY_FAILURE are recorded the same
                        // way, with the errorCode as both values.
                        val eventData = recordError(
                            MivaLorErrorLog.AuthenticationError.ErrorStage.GET_SIGNING_KEY,
                            MivaLorErrorLog.AuthenticationError.ErrorSystem.REGISTRAR,
                            throwable.errorCode, throwable.errorCode,
                            throwable.message
                        )
                        OnboardingError.SnapGeneralError(eventData.errorId)
                    }
                }
            }
            is SnapAccessTokenGenerationException -> {
                logger.error(
                    "Prov-SnapReg Error while generating Access token from Snap Token", throwable)
                when (throwable.status) {
                    // Here the status has type NetworkError, and only NO_NETWORK skips recording.
                    NetworkError.NO_NETWORK -> OnboardingError.NetworkConnectionRequired
                    NetworkError.FAILURE -> {
                        // This is the signing-key rule applied to this exception itself: below
                        // 400, the cause type, then code 105, then the fixed null-message text
                        // pick the category. For example, errorCode 105 with no matching cause
                        // gives 4, and 401 stays 401.
                        val errorCode = when {
                            throwable.errorCode < 400 -> {
                                when {
                                    throwable.cause is JsonSyntaxException -> 5
                                    throwable.cause is LookoutRestException -> 2
                                    throwable.cause is RateLimitException -> 3
                                    throwable.errorCode == 105 -> 4
                                    throwable.message == "Snap Access token generation failed and error message is null" -> 0
                                    else -> throwable.errorCode
                                }
                            }
                            else -> throwable.errorCode
                        }
                        val eventData = recordError(MivaLorErrorLog.AuthenticationError.ErrorStage.GET_BF_TOKEN,
                            MivaLorErrorLog.AuthenticationError.ErrorSystem.REGISTRAR, errorCode,
                            throwable.errorCode, throwable.message
                        )
                        OnboardingError.SnapGeneralError(eventData.errorId)
                    }
                    else -> {
                        // Other statuses switch the error system to SNAP, while FAILURE above
                        // records REGISTRAR; the code serves as both category and response code.
                        val statusCode = throwable.errorCode
                        val eventData = recordError(
                            MivaLorErrorLog.AuthenticationError.ErrorStage.GET_BF_TOKEN,
                            MivaLorErrorLog.AuthenticationError.ErrorSystem.SNAP,
                            statusCode, statusCode, throwable.message
                        )
                        OnboardingError.SnapGeneralError(eventData.errorId)
                    }
                }
            }
            is ServiceProvisioningRequestException -> {
                logger.error("Prov-SnapReg Error while getting Service Account Eligibility", throwable)
                // Cause checks come before the errorCode. A LookoutRestException or
                // RateLimitException cause records category 2 or 3 with response code 114, and
                // every provisioning branch returns UnexpectedError rather than a Snap error.
                if (throwable.cause is LookoutRestException) {
                    val eventData = recordError(
                        MivaLorErrorLog.AuthenticationError.ErrorStage.PROVISIONING_ATT_USER,
                        MivaLorErrorLog.AuthenticationError.ErrorSystem.BLACK_FLAG_GET_ELIGIBILITY,
                        2, 114, throwable.message
                    )
                    OnboardingError.UnexpectedError(eventData.errorId)
                } else if (throwable.cause is RateLimitException) {
                    val eventData = recordError(
                        MivaLorErrorLog.AuthenticationError.ErrorStage.PROVISIONING_ATT_USER,
                        MivaLorErrorLog.AuthenticationError.ErrorSystem.BLACK_FLAG_GET_ELIGIBILITY,
                        3, 114, throwable.message
                    )
                    OnboardingError.UnexpectedError(eventData.errorId)
                } else {
                    when (throwable.errorCode) {
                        // Only code 109 is recorded, and its error system is derived from the
                        // exception's errorType instead of being fixed.
                        109 -> {
                            val eventData = recordError(
                                MivaLorErrorLog.AuthenticationError.ErrorStage.PROVISIONING_ATT_USER,
                                MivaLorErrorMapper.toErrorSystem(throwable.errorType), 1, 109,
                                throwable.message
                            )
                            OnboardingError.UnexpectedError(eventData.errorId)
                        }
                        else -> OnboardingError.UnexpectedError("SPE${throwable.errorCode}")
                    }
                }
            }
            else -> {
                // Any other throwable, including one with a null message, is recorded under
                // SNAP_AUTHENTICATION with fixed category 99 and response code 117.
                logger.error("Prov-SnapReg Error during SNAP onboarding flow", throwable)
                val eventData = recordError(
                    MivaLorErrorLog.AuthenticationError.ErrorStage.SNAP_AUTHENTICATION,
                    MivaLorErrorLog.AuthenticationError.ErrorSystem.SNAP, 99, 117,
                    throwable.message
                )
                OnboardingError.SnapGeneralError(eventData.errorId)
            }
        }
        // Logged once on every path, whether or not an event was recorded.
        logger.info("Prov-SnapReg Mapped error code : ${mappedError.details}")
        return mappedError
    }

    /**
     * Each call builds one event, hands it to the Sytara handler and then tracks the same errorId
     * as a KPI event. The message may be null.
     */
    fun recordError(
        errorStage: MivaLorErrorLog.AuthenticationError.ErrorStage,
        errorSystem: MivaLorErrorLog.AuthenticationError.ErrorSystem,
        errorCategory: Int,
        errorCode: Int,
        message: String?
    ): OnboardingSytaraErrorEventData {
        // The category makes the event's id; the code is the response code that came with it.
        val errorEvent = OnboardingSytaraErrorEventData(
            errorStage = errorStage,
            errorSystem = errorSystem,
            errorCode = errorCategory,
            responseCode = errorCode,
            additionalDetails = message
        )
        // The same event object is returned after tracking, so map can take its errorId for the
        // OnboardingError it builds.
        onboardingSytaraErrorEventHandler.addListener(errorEvent)
        return errorEvent.also {
            kpiEventOnBoarding.trackDeviceRegistered(it.errorId, message)
        }
    }
}
