/*
 * Runs one of several unrelated blocking tasks inside a single Callable, chosen by taskId. Each
 * branch first casts inputNumber and selectedCategory to the types it needs, so the caller must
 * pair both arguments with the matching taskId; a mismatch fails with ClassCastException before
 * any work is done. The tasks include number validation and lookup, URL mapping, threat logging,
 * DNS setup, contact lookup, a provisioning eligibility request, device registration and queueing
 * a Sytara JSON event. What is returned depends on the branch: a task result, Unit, parsed account
 * or eligibility info, or null.
 */
package app.calls.dashboard

import app.account.PasswordAccountViewModel
import app.account.model.AccountInfo
import app.entitlement.Entitlement
import app.sytara.SytaraEventQueue
import app.sytara.SytaraJsonEvent
import provisioning.ProvisioningClient
import provisioning.RetryPolicyDefaults
import eligibility.OperationType
import app.provisioning.errors.StatusCode
import app.billing2.ServiceEligibilityInfo
import account.AccountRepository
import app.registration.params.RegistrationEndpoint
import app.retry.RetryPolicies
import app.theft.DalmeRoService
import app.devicescan2.ThreatDetailsViewModel
import app.threats.IxveTecInfo
import calllog2.HiyaCallRepository
import com.att.mobilesecurity.ui.dashboard.pagercards.GetStartedOrExploreNewCardViewModel
import com.peltara.metronclient.SytaraException
import com.peltara.net.LuciManager
import com.peltara.plugin.att.hiya.calls.internal.contact_list.ContactListApiImpl
import com.peltara.plugin.att.hiya.calls.internal.data.HiyaPhoneNumber
import com.peltara.plugin.attcommon.provisioning.ServiceProvisioningRequestException
import com.peltara.plugin.registration.RegistrationException
import com.peltara.restclient.ContentType
import com.peltara.restclient.HttpMethod
import com.peltara.restclient.LookoutRestException
import com.peltara.restclient.LookoutRestRequest
import com.peltara.restclient.rate.RateLimitException
import org.json.JSONException
import org.json.JSONObject
import java.util.Locale
import java.util.concurrent.Callable

class SwitchingCallable(
    private val inputNumber: Any,
    private val selectedCategory: Any,
    private val taskId: Int,
) : Callable<Any?> {

    override fun call(): Any? {
        when (taskId) {
            0 -> {
                // Task 0 returns the result of the view model's number validator for the given
                // string.
                inputNumber as ElroRioViewModel
                selectedCategory as String
                return inputNumber.numberValidator.validate(selectedCategory, false)
            }

            1 -> {
                inputNumber as HiyaCallRepository
                selectedCategory as HiyaPhoneNumber
                // A null country code, national number or private number hash is sent as an empty
                // string rather than being left out.
                return inputNumber.dataProvider.fetchNumberDetails(
                    selectedCategory.countryCode ?: "",
                    selectedCategory.nationalNumber ?: "",
                    selectedCategory.privateNumberHash ?: "",
                )
            }
            // Tasks 2 and 3 run the same urlMapper.map call on different view model types and
            // return its result.
            2 -> {
                inputNumber as PasswordAccountViewModel
                selectedCategory as String
                return inputNumber.urlMapper.map(selectedCategory)

            }

            3 -> {
                inputNumber as GetStartedOrExploreNewCardViewModel
                selectedCategory as String
                return inputNumber.urlMapper.map(selectedCategory)
            }

            // Task 4 logs the threat's id and record to threatEvents and returns Unit, whereas
            // task 5 and the default branch return null.
            4 -> {
                inputNumber as ThreatDetailsViewModel
                selectedCategory as IxveTecInfo

                val id = selectedCategory.getThreat().id
                val record = selectedCategory.getThreat().toRecord()

                inputNumber.threatEvents.log(id, record)

                return Unit
            }

            // Task 5 passes the list to setDnsServerAddresses unchanged; its elements are not
            // checked here.
            5 -> {
                inputNumber as LuciManager
                selectedCategory as List<*>
                inputNumber.getLuci().setDnsServerAddresses(selectedCategory)
                return null
            }

            6 -> {
                inputNumber as ContactListApiImpl
                selectedCategory as String

                return inputNumber.contactsCoreApi.lookup(selectedCategory)
            }

            7 -> {
                inputNumber as ProvisioningClient
                selectedCategory as String
                // checkPreconditions runs first, so if it throws, no request is built or sent.
                inputNumber.checkPreconditions()

                // The GET request carries auth headers built from the string argument and uses the
                // default provisioning retry policy.
                val accAuthHeaders = ProvisioningClient.authHeaders(selectedCategory)
                val requestBuilder = LookoutRestRequest.Builder(
                    "pelvilor_sp_eligibility",
                    HttpMethod.GET,
                    ContentType.JSON,
                )
                requestBuilder.headers = accAuthHeaders
                requestBuilder.retryPolicy = RetryPolicyDefaults.RETRY_POLICY
                val request = LookoutRestRequest(requestBuilder)
                // LookoutRestException and RateLimitException are both rethrown as
                // ServiceProvisioningRequestException with REST_REQUEST_FAILED and ELIGIBILITY,
                // keeping the message and cause; any other exception passes through unchanged.
                val response = try {
                    val sent = inputNumber.restClient.send(
                        request,
                        65000L,
                    )
                    ProvisioningClient.LOG.info("Prov-SA ServiceEligibility response: $sent")
                    sent
                } catch (exc: LookoutRestException) {
                    throw ServiceProvisioningRequestException(
                        StatusCode.REST_REQUEST_FAILED,
                        OperationType.ELIGIBILITY,
                        exc.message,
                        exc
                    )
                } catch (exc: RateLimitException) {
                    throw ServiceProvisioningRequestException(
                        StatusCode.REST_REQUEST_FAILED,
                        OperationType.ELIGIBILITY,
                        exc.message,
                        exc
                    )

                }

                // Returns the result of parseResponse, with ServiceEligibilityInfo as the target
                // type.
                return inputNumber.parseResponse(
                    OperationType.ELIGIBILITY,
                    response,
                    ServiceEligibilityInfo::class.java,
                )
            }

            8 -> {
                inputNumber as AccountRepository
                selectedCategory as RegistrationEndpoint
                // Task 8 registers the device; with no connection it fails at once, before any
                // request is built.
                if (!inputNumber.accountProvider.isOnline()) {
                    throw RegistrationException(true, "No internet connection available")
                }
                val endPoint = selectedCategory.getEndPoint()
                // A null or empty endpoint falls back to the configured endpoint. For example, ""
                // uses config.getEndpoint(), while any non-empty value is set on a builder created
                // with a null endpoint.
                val useDefaultEndpoint = endPoint.isNullOrEmpty()
                val config = inputNumber.config

                val requestBuilder = if (useDefaultEndpoint) {
                    LookoutRestRequest.Builder(
                        config.getEndpoint(),
                        HttpMethod.POST,
                        ContentType.JSON
                    )
                } else {
                    // hit new endpoint
                    LookoutRestRequest.Builder(
                        null,
                        HttpMethod.POST,
                        ContentType.JSON
                    ).apply {
                        endpoint = endPoint
                    }
                }

                requestBuilder.retryPolicy = RetryPolicies.DEFAULT_POLICY
                requestBuilder.headers = inputNumber.tokenProvider.get()
                // The path is set only when getPath() is non-null; otherwise the builder's own
                // path stays.
                selectedCategory.getPath()?.let { path -> requestBuilder.path = path }
                requestBuilder.body = inputNumber.bodyBuilder.build(selectedCategory)
                LookoutRestRequest(requestBuilder).toString()

                // When config.isEnabled() is true, httpClient sends the request without
                // allowRedirect being set; otherwise allowRedirect is set to true and restClient
                // sends it.
                val response = if (config.isEnabled()) {
                    inputNumber.httpClient.get().send(LookoutRestRequest(requestBuilder))
                } else {
                    requestBuilder.allowRedirect = true
                    val request = LookoutRestRequest(requestBuilder)
                    inputNumber.restClient.send(request)
                }

                response.toString()
                // Only status 200 counts as success; any other code, including 201, goes to the
                // error path.
                if (response.httpStatusCode == 200) {
                    val responseBody = response.getBody()
                    val codec = inputNumber.codec
                    // device.guid, device.auth.dmToken and the entitlement object are required,
                    // since getString and getJSONObject throw JSONException when they are missing;
                    // that exception is not caught in this branch. enterpriseGuid defaults to "".
                    val json = JSONObject(String(responseBody))
                    val accountInfo = AccountInfo()
                    val device = json.getJSONObject("device")
                    accountInfo.guid = device.getString("guid")
                    accountInfo.enterpriseGuid = device.optString("enterpriseGuid", "")
                    accountInfo.dmToken = device.getJSONObject("auth").getString("dmToken")
                    val entitlementJson = json.getJSONObject("entitlement").toString()
                    val gson = codec.gson
                    val entitlement = gson.d(Entitlement::class.java, entitlementJson) as Entitlement
                    // The features are copied into a new HashSet rather than kept as the
                    // entitlement's own collection.
                    accountInfo.features = HashSet(entitlement.features)
                    accountInfo.planJson = gson.k(entitlement.plan)
                    accountInfo.planId = entitlement.plan.id
                    if (json.has("identity")) {
                        // read for validation only; the values are not kept
                        val identity = json.getJSONObject("identity")
                        identity.optString("message")
                        identity.getBoolean("newUser")
                        identity.getString("accountCreatedAt")
                    }
                    return accountInfo
                } else {
                    try {
                        val errorBody = response.getBody()
                        inputNumber.errorMapper.parseRegistrationError(errorBody)
                        // not reached: the parser throws for error responses
                        throw NullPointerException()
                    } catch (ex: JSONException) {
                        // If parsing the error body throws JSONException, registration fails with
                        // a message built from the status; for example, 403 gives "Activation
                        // failed with error code: 403".
                        val httpStatusCode = response.httpStatusCode
                        throw RegistrationException(
                            "Activation failed with error code: $httpStatusCode",
                            httpStatusCode
                        )
                    }
                }
            }

            else -> {
                // Any taskId other than 0 to 8, negative values included, lands here and must come
                // with a DalmeRoService and a SytaraJsonEvent.
                inputNumber as DalmeRoService
                selectedCategory as SytaraJsonEvent
                val sytara = inputNumber.sytara
                val analytics = sytara.analytics
                val LOG = SytaraEventQueue.LOG
                // The sender is fetched before the try block, so an exception from getSender is
                // not handled by the catch below.
                val sender = sytara.getSender(false)
                // A SytaraException is logged and counted, not rethrown. This branch always
                // returns null.
                try {
                    val eventType = selectedCategory.eventType
                    eventType.getEventTypeName()

                    // Listeners are notified before the send, so they run even when the send then
                    // fails.
                    sytara.listeners.forEach {
                        it.onEventBuilt()
                    }

                    sender.send(selectedCategory)
                    LOG.info(
                        "Sytara Json event queued for eventType '{}', channel '{}', eventId = {}",
                        eventType.getEventTypeName(),
                        eventType.getChannel().getChannelName(),
                        selectedCategory.eventId
                    )
                    // The analytics key has the form sytara.json.<channel>.<eventType>.enqueued.
                    // Locale.ENGLISH keeps the key independent of the device locale.
                    analytics.logEvent(
                        String.format(
                            Locale.ENGLISH,
                            "sytara.json.%s.%s.enqueued",
                            eventType.getChannel().getChannelName(),
                            eventType.getEventTypeName()
                        )
                    )
                } catch (fail: SytaraException) {
                    // The logged text reads "[Sytara-Client] Unable to dispatch sytara json
                    // event", with the exception attached.
                    LOG.error(String.format("%s Unable to dispatch sytara json event", "[Sytara-Client]"), fail)
                    // A failure is counted under a key ending in enqueue.failed; for example,
                    // channel c and event type e give sytara.json.c.e.enqueue.failed.
                    analytics.logEvent(
                        String.format(
                            Locale.ENGLISH, "sytara.json.%s.%s.enqueue.failed",
                            selectedCategory.eventType.getChannel().getChannelName(),
                            selectedCategory.eventType.getEventTypeName()
                        )
                    )
                }
                return null
            }
        }
    }
}
