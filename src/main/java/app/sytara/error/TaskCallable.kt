/*
 * Dispatches on taskId to one of eleven bodies, and each body casts target and argument to the
 * types it expects, then runs its work synchronously inside call(). The bodies read fields of the
 * target objects directly, so those fields must stay reachable from here. A target or argument of
 * the wrong type fails with a ClassCastException. Any taskId outside 0 to 9 falls through to
 * rating-trigger evaluation.
 */
package app.sytara.error

import android.net.Uri
import androidx.core.content.FileProvider
import app.eligibility.ServiceEligibility2
import app.enrollment.AuthenticationStateSource
import app.enrollment.DefaultAuthenticationStateSource
import app.forcedupdate2.ForcedUpdateConfigBase
import app.rating.RatingTrigger
import app.rating.RatingTriggerController
import app.registration.params.RegistrationErrorType
import app.registration2.RegistrationParameters
import app.retry.RetryPolicies
import app.fenrorel.DalmeRoCardViewModel
import app.util.PhotoFileManager
import com.peltara.net.LuciManager
import com.peltara.plugin.att.hiya.calls.internal.CyveRoApiImpl
import com.peltara.plugin.att.hiya.calls.internal.CyveRoDataProviderImpl
import com.peltara.plugin.att.hiya.calls.internal.data.HiyaPhoneNumber
import com.peltara.plugin.att.hiya.calls.internal.data.HiyaStatus
import com.peltara.plugin.registration.RegistrationException
import com.peltara.restclient.ContentType
import com.peltara.restclient.HttpMethod
import com.peltara.restclient.LookoutRestRequest
import mapping.HiyaStatusMapper
import org.apache.commons.io.IOUtils
import org.json.JSONException
import org.json.JSONObject
import premium.provisioning.PlanType
import snap.SnapRegistrationRepository
import startup.PermissionsPostUpdateChecker
import java.io.ByteArrayOutputStream
import java.io.FileOutputStream
import java.util.concurrent.Callable

// Runs one of several background tasks, chosen by taskId, against the given target and argument.
class TaskCallable(private val target: Any, private val argument: Any?, private val taskId: Int) :
    Callable<Any?> {
    override fun call(): Any? {
        when (taskId) {
            0 -> {
                // Repeats the reporter's record steps: wrap the details with the analytics
                // identifier, count the event in the record store, and flush stored events when
                // the tracker is active.
                val reporter = target as SytaraErrorEventReporter
                val eventData = argument as OnboardingSytaraErrorEventData
                val data = JSONObject()
                data.put("mparticleID", reporter.analyticsInteractor.long?.toString())
                data.put("other", eventData.additionalDetails)
                eventData.additionalDetails = data.toString()
                reporter.eventManager.find(eventData)
                if (reporter.stateManager.isActive()) {
                    reporter.logger.info("last run timestamp expired, sending all persisted error events")
                    reporter.eventSender.resume()
                }
                // Returns Unit rather than null, so callers of this task get a non-null result.
                return Unit
            }
            1 -> {
                val source = target as DefaultAuthenticationStateSource
                val eligibility = argument as ServiceEligibility2
                // Set as a side effect before the state is chosen, so it is updated whichever
                // branch follows.
                source.hasSinglePlan = source.eligibilityManager.getPlans(eligibility).size == 1
                val premium = PlanType.PREMIUM
                val state: AuthenticationStateSource.State
                // Premium enrollment or an existing premium status wins over every other check,
                // including line ineligibility. Otherwise the order is line ineligible, then basic
                // enrolled, basic eligible and premium eligible. A line that is not basic-enrolled
                // but is basic-eligible gives BASIC_ELIGIBLE even if it is also premium-eligible.
                if (!source.eligibilityManager.isEnrolled(eligibility, premium) && !source.premiumStatus.isPremium()) {
                    if (source.lineEligibility.isLineIneligible(eligibility)) {
                        source.ineligibilityReason = source.lineEligibility.getIneligibilityReason(eligibility)
                        state = AuthenticationStateSource.State.LINE_NOT_ELIGIBLE
                    } else {
                        val basic = PlanType.BASIC
                        if (source.eligibilityManager.isEnrolled(eligibility, basic)) {
                            state = AuthenticationStateSource.State.BASIC_ENROLLED
                        } else if (source.eligibilityManager.isEligible(eligibility, basic)) {
                            state = AuthenticationStateSource.State.BASIC_ELIGIBLE
                        } else if (source.eligibilityManager.isEligible(eligibility, premium)) {
                            state = AuthenticationStateSource.State.PREMIUM_ELIGIBLE
                        } else {
                            // Reached only when no plan check matched; all the flags are logged
                            // and the state falls back to INELIGIBLE.
                            source.logger.error("SnSp Error : Unexpected eligibility response during onboarding isEligible= "
                                    + source.eligibilityManager.isEligible(eligibility)
                                    + ", isEligible for BASIC= " + source.eligibilityManager.isEligible(eligibility, basic)
                                    + ", isEligible for PREMIUM= " + source.eligibilityManager.isEligible(eligibility, premium)
                                    + ", isEnrolled in BASIC= " + source.eligibilityManager.isEnrolled(eligibility, basic)
                                    + ", isEnrolled in PREMIUM= " + source.eligibilityManager.isEnrolled(eligibility, premium))
                            state = AuthenticationStateSource.State.INELIGIBLE
                        }
                    }
                } else {
                    state = AuthenticationStateSource.State.PREMIUM_ENROLLED
                }
                return state
            }
            2 -> return (target as DalmeRoCardViewModel).emailService.submit(argument as String)
            3 -> {
                val manager = target as PhotoFileManager
                val source = argument as Uri
                // The whole source content is read into memory first, then written to a newly
                // created photo file in one call.
                val buffer = ByteArrayOutputStream()
                val context = manager.context
                // Opened outside the try, so a failure to open propagates to the caller instead of
                // yielding Uri.EMPTY.
                val input = context.contentResolver.openInputStream(source)
                val uri: Uri = try {
                    try {
                        val file = manager.createPhotoFile()
                        val output = FileOutputStream(file)
                        IOUtils.copy(input, buffer)
                        output.write(buffer.toByteArray())
                        FileProvider.getUriForFile(context, manager.authority, file)
                    } catch (e: Exception) {
                        // Any failure while creating, copying or writing the file gives Uri.EMPTY
                        // instead of an exception.
                        Uri.EMPTY
                    }
                } finally {
                    // streams are closed quietly
                    try {
                        buffer.close()
                    } catch (e: Exception) {
                    }
                    if (input != null) {
                        try {
                            input.close()
                        } catch (e: Exception) {
                        }
                    }
                }
                // On success this is the FileProvider URI of the new file under the manager's
                // authority.
                return uri
            }
            // Passes the map to setDnsVirtualizationTable, and the task result is always null.
            4 -> {
                (target as LuciManager).luci.setDnsVirtualizationTable(argument as Map<*, *>)
                return null
            }
            5 -> {
                val api = target as CyveRoApiImpl
                val status = argument as HiyaStatus
                val client = api.clientProvider.get()
                // The status is converted to its companion form before the client's status updater
                // receives it.
                val companionStatus = HiyaStatusMapper.toCompanionStatus(status)
                client.components.statusUpdater.value.update(companionStatus)
                return Unit
            }
            6 -> {
                val provider = target as CyveRoDataProviderImpl
                val phoneNumber = argument as HiyaPhoneNumber
                // The single lookup takes the number as text, so it is converted with toString
                // first.
                val number = phoneNumber.number.toString()
                return provider.numberLookup.lookup(number)
            }
            // The whole list goes to the batch lookup in a single call.
            7 -> return (target as CyveRoDataProviderImpl).batchLookup.lookup(argument as List<HiyaPhoneNumber>)
            8 -> {
                val repository = target as SnapRegistrationRepository
                val parameters = argument as RegistrationParameters
                val logger = repository.logger
                logger.info("{} Started", "Prov-AnReg")
                // Checks run in order, first connectivity and then a push token with its type, and
                // each failure throws before any request is built.
                if (!repository.networkChecker.isConnected()) {
                    logger.info("{} No internet connection available", "Prov-AnReg")
                    throw RegistrationException()
                }
                if (parameters.token == null || parameters.tokenType == null) {
                    logger.info("{} No push token available", "Prov-AnReg")
                    throw RegistrationException("Invalid input parameter", RegistrationErrorType.PUSH_TOKEN_NOT_AVAILABLE,
                            102)
                }
                val builder = LookoutRestRequest.Builder(repository.serviceNameProvider.getServiceName(), HttpMethod.POST,
                        ContentType.JSON)
                // An anonymous POST to the preregister path with default retries, carrying the
                // provider's headers and the serialized parameters as body.
                builder.anonymous = true
                builder.path = "/preregister"
                builder.retryPolicy = RetryPolicies.DEFAULT
                builder.headers = repository.headersProvider.getHeaders()
                builder.body = repository.requestSerializer.serialize(parameters)
                val request = LookoutRestRequest(builder)
                val response = repository.restClient.dispatchRequest(request)
                // A null response throws with error code 103.
                if (response == null) {
                    logger.info("{} Failed due to either response or content was null", "Prov-AnReg")
                    throw RegistrationException("Invalid Response",
                            RegistrationErrorType.ANONYMOUS_REG_RESPONSE_OR_RESPONSE_BODY_NULL, 103)
                }
                response.body
                val statusCode = response.statusCode
                // Only status 200 counts as success, and a success body that fails JSON parsing
                // throws with error code 0.
                if (statusCode == 200) {
                    logger.info("{} Successful ", "Prov-AnReg")
                    try {
                        return repository.resultParser.parse(response.body)
                    } catch (e: JSONException) {
                        throw RegistrationException("JSON parsing exception",
                                RegistrationErrorType.ANONYMOUS_REG_JSON_PARSE_EXCEPTION, 0)
                    }
                }
                try {
                    // parses the error response; does not return normally
                    return repository.errorParser.parse(response.body)
                } catch (e: JSONException) {
                    // Reached when the error body is not valid JSON, and the HTTP status becomes
                    // the error code: status 500 gives code 500.
                    logger.info("{} Failed {} ", "Prov-AnReg", statusCode)
                    throw RegistrationException("AnonymousRegistration failed with error code: $statusCode",
                            RegistrationErrorType.ANONYMOUS_REGISTRATION_FAILED, statusCode)
                }
            }
            9 -> {
                val checker = target as PermissionsPostUpdateChecker
                val config = argument as ForcedUpdateConfigBase?
                val shownVersion = checker.preferences.getInt("ForcedUpdate.IntroNotificationShown", 0)
                // True only if a config exists, its version exceeds the shown version (0 when the
                // preference is absent), the shown version is below the settings' max, and the
                // permissions are missing. Shown 3, config 4, max 5 and missing permissions give
                // true, while config 3 gives false.
                return !(config == null || config.version <= shownVersion
                        || shownVersion >= checker.updateSettings.maxVersion
                        || checker.permissionChecker.hasPermissions(checker.permissions))
            }
            else -> return (target as RatingTriggerController).triggerEvaluator.evaluate(argument as RatingTrigger)
        }
    }
}
