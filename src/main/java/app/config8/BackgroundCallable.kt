/*
 * Runs one of two blocking jobs chosen by taskType, with its three untyped arguments cast only
 * when call() runs. Type 0 merges a call log item with contacts through a repository's mapper. Any
 * other value fetches a VPN profile through the REST client, turns failures into
 * VpnProfileRequestException, saves the profile as JSON in the profile store and returns the
 * parsed model. ContactActionsRepositoryImpl wraps a type 0 instance in Observable.fromCallable.
 */
package app.config8

import calllog.CallLogItem

import com.google.gson.Gson
import com.google.gson.JsonParseException
import com.peltara.androidcommons.LookoutException
import com.peltara.plugin.pelvilor.vpn.VpnProfileRequestException
import com.peltara.restclient.ContentType
import com.peltara.restclient.HttpMethod
import com.peltara.restclient.LookoutRestException
import com.peltara.restclient.LookoutRestRequest
import com.peltara.restclient.RetryPolicy
import com.peltara.restclient.LookoutRestResponse
import com.peltara.restclient.rate.RateLimitException
import com.peltara.shaded.slf4j.Logger

import contactbook.Contact

import java.util.concurrent.Callable

import app.vpn6.ConnectionDetails
import app.vpn3.LoggingHost
import vpnprofile.VpnProfileStore
import vpnresponse.StoredVpnProfile
import vpnresponse.VpnProfileResponse

/**
 * Arguments must match, in order, the types the chosen branch casts to; a mismatch throws
 * ClassCastException from call(), not from the constructor.
 */
class BackgroundCallable(val taskType: Int, arg1: Any?, arg2: Any?, arg3: Any?) :
    Callable<Any> {

    val argument1: Any?
    val argument2: Any?
    val argument3: Any?

    init {
        argument1 = arg1
        argument2 = arg2
        argument3 = arg3
    }

    /**
     * Returns the merged list for type 0 and the parsed profile model otherwise; failed casts, no
     * network and rejected statuses all surface as exceptions from this method.
     */
    @Throws(VpnProfileRequestException::class)
    override fun call(): Any {
        return when (taskType) {
            // Looks up the contact data for a call log item
            0 -> {
                val repository = argument1 as ContactActionsRepositoryImpl
                val callLogItem = argument2 as CallLogItem
                val contacts = argument3 as List<Contact>
                // Only the one call log item is merged, as a single-element list; a null result
                // from mergeLists becomes an empty list, so the caller never receives null.
                repository.contactsSource.mergeLists(listOf(callLogItem), contacts)
                    ?: emptyList<Any>()
            }

            // Fetches the VPN profile from the server and stores it locally
            else -> {
                // For the fetch, argument1 supplies the network monitor, REST client, session,
                // parser and profile store, argument2 is the reason sent as a query parameter, and
                // argument3 is the retry policy.
                val host = argument1 as LoggingHost
                val arg = argument2 as String
                val p = argument3 as RetryPolicy
                // Checked before any request is built, so with no network nothing is sent and the
                // error code is NO_NETWORK.
                if (!host.networkMonitor.isAvailable)
                    throw VpnProfileRequestException(
                        ConnectionDetails.ConnectionError.NO_NETWORK,
                        "Network not available",
                        null
                    )
                val headers: HashMap<String, String> = HashMap()
                // The Accept header names the versioned profile media type that the body is later
                // parsed from as VpnProfileResponse.
                headers["Accept"] = "application/lko.vpnprofile.client.v1+json"
                val builder = LookoutRestRequest.Builder(
                    "vpnprofile",
                    HttpMethod.GET,
                    ContentType.URL_ENCODED
                )
                builder.headers = headers
                val params: HashMap<String, String> = HashMap()
                params["reason"] = arg
                builder.params = params
                builder.authenticated = true
                builder.retryPolicy = p
                val request = LookoutRestRequest(builder)
                request.toString()
                val response: LookoutRestResponse
                try {
                    // REST failures and rate-limit failures both map to REST_REQUEST_FAILED, and
                    // each keeps the original exception as its cause, which is the only way to
                    // tell them apart.
                    response = host.restClientProvider.get().dispatch(request, 45000L)
                } catch (e: LookoutRestException) {
                    throw VpnProfileRequestException(
                        ConnectionDetails.ConnectionError.REST_REQUEST_FAILED,
                        e.message,
                        e
                    )
                } catch (e: RateLimitException) {
                    throw VpnProfileRequestException(
                        ConnectionDetails.ConnectionError.REST_REQUEST_FAILED,
                        e.message,
                        e
                    )
                }


                // Only 200 continues. A 202 or 404 falls through to invalidating the session and
                // throwing AUTH_FAILED; any other status, such as 500, throws GENERIC and leaves
                // the session untouched.
                if (response.httpStatusCode != 200) {
                    if (response.httpStatusCode != 202) {
                        if (response.httpStatusCode != 404) {
                            throw VpnProfileRequestException(
                                ConnectionDetails.ConnectionError.GENERIC,
                                "fetch profile failed, response= $response",
                                null
                            )
                        }
                    }
                    host.sessionManager.invalidate()
                    throw VpnProfileRequestException(
                        ConnectionDetails.ConnectionError.AUTH_FAILED,
                        "fetch profile failed, response= $response",
                        null
                    )
                }
                val body = response.body
                String(response.body)
                // The body is decoded with the platform default charset, parsed into
                // VpnProfileResponse and converted to the model that is both stored and returned.
                val ipsecModel = host.jsonParser.parse(
                    VpnProfileResponse::class.java,
                    String(body)
                ).toProfileModel()
                val profileStore = host.profileStore
                val logger: Logger = VpnProfileStore.LOGGER
                try {
                    val gson: Gson = profileStore.gson
                    val profileBuilder = StoredVpnProfile.Builder()
                    // Each required field throws NullPointerException when absent; neither catch
                    // below handles it, so it escapes call() and no profile is written.
                    profileBuilder.ipsecGateway = ipsecModel.ipsecGateway
                        ?: throw NullPointerException("Null ipsecGateway")
                    profileBuilder.caCertificates = ipsecModel.caCertificates
                        ?: throw NullPointerException("Null caCertificates")
                    profileBuilder.deviceCertificate = ipsecModel.deviceCertificate
                        ?: throw NullPointerException("Null deviceCertificate")
                    profileBuilder.devicePrivateKey = ipsecModel.devicePrivateKey
                        ?: throw NullPointerException("Null devicePrivateKey")
                    val exclusions = ipsecModel.exclusions
                    profileBuilder.excludedApps = exclusions.excludedApps
                        ?: throw NullPointerException("Null excludedApps")
                    profileBuilder.enabled = exclusions.enabled
                    // Marks the enabled flag as set
                    profileBuilder.assignedFlags = (1 or profileBuilder.assignedFlags.toInt()).toByte()
                    val json = gson.toJson(profileBuilder.build())
                    // Saved under the key vpn_profile as the Gson JSON of the built
                    // StoredVpnProfile.
                    profileStore.storage.putString("vpn_profile", json)
                } catch (e: JsonParseException) {
                    logger.error("couldn't convert VPNProfile to json", e)
                } catch (e: LookoutException) {
                    logger.error("couldn't update VPNProfile", e)
                }
                ipsecModel
            }
        }
    }
}
