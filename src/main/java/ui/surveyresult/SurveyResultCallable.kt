/*
 * Runs one of five unrelated jobs chosen by caseIndex, casting receiver and argument to the types
 * that job needs and returning its result through Callable.call. Case 0 sends a sample email
 * through the view model's repository, case 1 saves a threat record, case 2 adds a phone number
 * through the msisdn store API, case 3 trades a refresh token for a new access token, and any
 * other index looks up a key in an app list view's packages map. A receiver or argument of the
 * wrong type for its index makes the cast throw ClassCastException.
 */
package ui.surveyresult

import applist.AppListContentView
import com.peltara.plugin.att.hiya.calls.internal.CyveRoApiImpl
import com.peltara.plugin.att.hiya.calls.internal.data.HiyaPhoneNumber
import com.peltara.plugin.attcommon.provisioning.ServiceProvisioningRequestException
import com.peltara.restclient.ContentType
import com.peltara.restclient.HttpMethod
import com.peltara.restclient.LookoutRestException
import com.peltara.restclient.LookoutRestRequest
import com.peltara.restclient.rate.RateLimitException
import eligibility.ErrorCategory
import eligibility.StatusCode
import provisioning.ProvisioningClient
import provisioning.RetryPolicyDefaults
import app.threat.ThreatDetailsPresenterImpl
import app.threats.IxveTecInfo
import app.auth.token.AccessTokenInfo
import java.util.HashMap
import java.util.concurrent.Callable

class SurveyResultCallable(
    val receiver: Any,
    val argument: Any,
    val caseIndex: Int
) : Callable<Any?> {
    override fun call(): Any? {
        val index = caseIndex
        val target = receiver
        val input = argument
        val result: Any?
        when (index) {
            0 -> {
                val viewModel = target as SurveyResultViewModel
                val email = input as String
                result = viewModel.dataRepository.sendSampleEmail(email)
            }
            1 -> {
                val presenter = target as ThreatDetailsPresenterImpl
                val info = input as IxveTecInfo
                // The threat is turned into a record and saved under the presenter's current
                // threat GUID; this case returns Unit.
                val record = info.getThreat().toRecord()
                presenter.threatRepository.saveThreat(presenter.threatGuid, record)
                result = Unit
            }
            2 -> {
                val impl = target as CyveRoApiImpl
                val phone = input as HiyaPhoneNumber
                // A client is taken from the provider on each call, and the number passed through
                // E is what the store API receives.
                val client = impl.provider.get()
                val phoneNumber = com.google.firebase.b_2.E(phone)
                client.component.msisdnStoreApi.addNumber(phoneNumber)
                result = Unit
            }
            3 -> {
                val provisioningClient = target as ProvisioningClient
                val refreshToken = input as String
                val logger = ProvisioningClient.logger
                // ensureCredentials runs before the request is built, so it also runs before the
                // app metadata is read.
                provisioningClient.ensureCredentials()
                val builder = LookoutRestRequest.Builder(
                    "pelvilor_sp_token",
                    HttpMethod.POST,
                    ContentType.URL_ENCODED
                )
                // The refresh-token grant carries the app secret and key from app metadata as
                // client credentials, sent in the URL-encoded body because paramsInBody is true.
                val params = HashMap<String, String>()
                val appMetadata = provisioningClient.appMetadata
                params["client_secret"] = appMetadata.getString("appSecret")
                params["client_id"] = appMetadata.getString("appKey")
                params["grant_type"] = "refresh_token"
                params["refresh_token"] = refreshToken
                builder.params = params
                builder.paramsInBody = true
                builder.retryPolicy = RetryPolicyDefaults
                val request = LookoutRestRequest(builder)
                val response = try {
                    logger.info("{} RefreshToken request started", "Prov-SA")
                    // The request is dispatched with 65000 as the second argument, and the status
                    // code is logged before the response is parsed.
                    val restResponse = provisioningClient.restClient.dispatchRequest(request, 65000L)
                    logger.info("{} RefreshToken request complete: {}", "Prov-SA", restResponse.statusCode)
                    restResponse
                } catch (e: LookoutRestException) {
                    throw ServiceProvisioningRequestException(StatusCode.REST_REQUEST_FAILED, e.message, e)
                } catch (e: RateLimitException) {
                    throw ServiceProvisioningRequestException(StatusCode.REST_REQUEST_FAILED, e.message, e)
                }
                // The parsed AccessTokenInfo is copied into a builder so its timestamp can be set
                // to the time of receipt before the final token is built.
                val tokenBuilder = AccessTokenInfo.builderFrom(
                    provisioningClient.parseResponse(ErrorCategory.OTHER, response, AccessTokenInfo::class.java)
                )
                tokenBuilder.timestamp = System.currentTimeMillis()
                result = tokenBuilder.build()
            }
            else -> {
                // Every index other than 0 to 3, negative ones included, reaches this branch.
                val view = target as AppListContentView
                val key = input as String
                result = view.packagesMap.entries[key]
            }
        }
        return result
    }
}
