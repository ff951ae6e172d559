/*
 * Runs one of seven unrelated operations chosen by kind, casting metric and op to the types that
 * branch expects, so a mismatched pairing fails with ClassCastException at the first cast. Kinds 1
 * and 2 go through the companion client of a CyveRoApiImpl, kinds 3 and 4 build a
 * LookoutRestRequest from a builder and send it, and the rest delegate straight to the cast
 * object. The value returned depends on the branch: null, Unit, a lookup result, parsed account
 * info, a Boolean, a loaded page or an app-info entry.
 */
package com.peltara.net

import account.AccountRepository
import accountinfo.ServiceAccountInfo
import app.threats.AppInfoProvider
import com.google.firebase.b_2
import com.quavidex.client.companion.data.CallCategory
import com.quavidex.client.companion.data.CallCategoryId
import com.quavidex.client.companion.exception.HiyaException
import com.peltara.appssecurity.security.AppSecurityResult
import com.peltara.plugin.att.hiya.calls.internal.CyveRoApiImpl
import com.peltara.plugin.att.hiya.calls.internal.data.HiyaCallCategory
import com.peltara.plugin.att.hiya.calls.internal.data.HiyaPhoneNumber
import com.peltara.plugin.attcommon.provisioning.ServiceProvisioningRequestException
import com.peltara.plugin.registration.RegistrationException
import com.peltara.restclient.ContentType
import com.peltara.restclient.HttpMethod
import com.peltara.restclient.LookoutRestException
import com.peltara.restclient.LookoutRestRequest
import com.peltara.restclient.rate.RateLimitException
import eligibility.OperationType
import eligibility.StatusCode
import hiyamapping.StatusMappers
import java.io.IOException
import java.util.Objects
import java.util.concurrent.Callable
import org.json.JSONException
import app.network.loader.PageLoader
import provisioning.ProvisioningClient
import provisioning.RetryPolicyDefaults
import app.registration.params.RegistrationEndpoint
import app.retry.RetryPolicies

/**
 * Runs one of several bound operations on [metric] with [op]; [kind] selects the operation.
 */
class LookoutApiCallable(
    @JvmField val metric: Any?,
    @JvmField val op: Any?,
    @JvmField val kind: Int
) : Callable<Any?> {

    @Throws(
        HiyaException::class,
        LuciException::class,
        ServiceProvisioningRequestException::class,
        RegistrationException::class,
        LookoutRestException::class,
        RateLimitException::class,
        IOException::class,
        JSONException::class
    )
    override fun call(): Any? {
        return when (kind) {
            0 -> {
                (metric as LuciManager).getLuci().setPrivateDnsInteropMode(op as Luci.PrivateDnsInteropMode)
                null
            }

            1 -> {
                val impl = metric as CyveRoApiImpl
                val phone = op as HiyaPhoneNumber
                val client = impl.companionClient.get()
                // The number goes through b_2.E before the lookup, and whatever lookup returns
                // becomes the callable's result.
                val phoneNumber = b_2.E(phone)
                client.services.reportApi.value.lookup(phoneNumber)
            }

            2 -> {
                val impl = metric as CyveRoApiImpl
                @Suppress("UNCHECKED_CAST")
                val config = op as Set<HiyaCallCategory>
                val client = impl.companionClient.get()

                // Each category id is matched to a CallCategoryId by enum name, ignoring case, so
                // "spam" matches SPAM; first throws NoSuchElementException if no name matches.
                // Equal results merge in toSet.
                val categories = config.map { category ->
                    val categoryId = category.categoryId
                    val matchedId = CallCategoryId.values().first { id ->
                        id.name.equals(categoryId.name, ignoreCase = true)
                    }
                    CallCategory(
                        category.id,
                        matchedId,
                        category.name,
                        StatusMappers.toDomainStatus(category.status)
                    )
                }.toSet()

                // The whole mapped set is passed in one call, and the branch then yields Unit
                // rather than null.
                client.services.categoryApi.value.setCategories(categories)
                Unit
            }

            3 -> {
                val provisioningClient = metric as ProvisioningClient
                val accountId = op as String
                val logger = ProvisioningClient.LOGGER
                // Preconditions are checked before any request is built, so a failure here sends
                // nothing over the network.
                provisioningClient.checkPreconditions()

                // This is a DELETE with no content type; its headers come from the account id.
                val builder = LookoutRestRequest.Builder("pelvilor_sp_account", HttpMethod.DELETE, null)
                builder.headers = ProvisioningClient.buildHeaders(accountId)
                builder.retryPolicy = RetryPolicyDefaults.POLICY
                val request = LookoutRestRequest(builder)

                val response = try {
                    logger.info("{} DeleteAccount request started", "Prov-SA")
                    val result = provisioningClient.restClient.dispatch(request, 65000L)
                    logger.info("{} DeleteAccount complete: {}", "Prov-SA", result.httpStatusCode)
                    result
                } catch (e: LookoutRestException) {
                    throw ServiceProvisioningRequestException(
                        StatusCode.REST_REQUEST_FAILED, OperationType.DELETE, e.message, e)
                } catch (e: RateLimitException) {
                    throw ServiceProvisioningRequestException(
                        StatusCode.REST_REQUEST_FAILED, OperationType.DELETE, e.message, e)
                }

                // This is reached only when dispatch returned a response; the parsed
                // ServiceAccountInfo is the result.
                provisioningClient.fetchAndParse(OperationType.DELETE, response, ServiceAccountInfo::class.java)
            }

            4 -> {
                val repository = metric as AccountRepository
                val endpoint = op as RegistrationEndpoint
                // With no connection, the branch throws before building a request, passing true as
                // the first RegistrationException argument.
                if (!repository.tokenProvider.hasInternetConnection()) {
                    throw RegistrationException(true, "No internet connection available")
                }

                val builder = LookoutRestRequest.Builder(
                    repository.endpoints.registrationUrl(), HttpMethod.PATCH, ContentType.JSON)
                builder.retryPolicy = RetryPolicies.DEFAULT_POLICY
                builder.headers = repository.errorMapper.headers()
                // The JSON body is built from the endpoint by the repository's body builder.
                builder.body = repository.bodyBuilder.build(endpoint)

                val path = endpoint.path
                // The builder's path is replaced only when the endpoint supplies one; otherwise it
                // keeps whatever the builder already holds.
                if (path != null) {
                    builder.path = path
                }

                LookoutRestRequest(builder).toString()
                val response = repository.httpClient.get().execute(LookoutRestRequest(builder))
                Objects.toString(response)
                // The result is true only for exactly 200, so a 201 or 204 reply gives false.
                response.httpStatusCode == 200
            }

            // Kind 5 returns whatever the loader's client produces for the given string.
            5 -> (metric as PageLoader).client.load(op as String)

            else -> (metric as AppInfoProvider).buildEntry(op as AppSecurityResult)
        }
    }
}
