/*
 * Fetches the VPN profile configuration from the server and saves it. When the saved config
 * changed, it reapplies the installed profiles and, if a VPN session is connecting or connected,
 * calls connect and then disconnect. The service chain builds the request, runs it through
 * RestCallWrapper, parses and saves the body into a Boolean "changed" flag, then maps that flag to
 * a VpnConnectResult exposed as a Single. A non-200 status, a JSON parse failure or a REST failure
 * ends the chain with an error.
 */
package app.config5

import app.state4.VpnConfig
import app.vpnconfigapi.VpnConfigDao
import app.vpnconnection.VpnConnection
import app.vpnconnection.VpnStateProvider
import app.vpnprofile.VpnProfileManager
import app.vpn6.ConnectionDetails
import app.vpnstatus.VpnConnectResult
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.peltara.plugin.pelvilor.vpn.vpnconfig.VpnConfigRequestException
import com.peltara.restclient.ContentType
import com.peltara.restclient.HttpMethod
import com.peltara.restclient.LookoutRestClient
import com.peltara.restclient.LookoutRestRequest
import com.peltara.restclient.LookoutRestResponse
import com.peltara.restclient.RetryPolicy
import com.peltara.shaded.slf4j.Logger
import rx.Observable
import rx.Single

class VpnConfigRepository(
    val restClient: LookoutRestClient,
    private val vpnProfileManager: VpnProfileManager,
    private val vpnStateProvider: VpnStateProvider,
    val vpnConnection: VpnConnection,
    private val gson: Gson,
    private val logger: Logger
) : VpnConfigDao {
    /**
     * Passed to the builder's params() call below.
     */
    private val providerHeaders: HashMap<String, String> =
        hashMapOf("provider" to "att_smart_network")

    private val acceptHeaders: HashMap<String, String> =
        hashMapOf("Accept" to "application/lko.vpnprofile.client.v1+json")

    /**
     * A getter, so each read builds a new chain with a new request; nothing is cached between
     * reads.
     */
    override val service: Single<VpnConnectResult>
        get() = Observable.D {
            LookoutRestRequest.Builder("vpnprofile", HttpMethod.GET, ContentType.JSON)
                .params(providerHeaders)
                .headers(acceptHeaders)
                .retryPolicy(retryPolicy)
                .build()
        }.flatMap(
            RestCallWrapper(this)
        ).flatMap { response: LookoutRestResponse ->
            if (response.httpStatusCode == 200) {
                try {
                    val body: ByteArray = response.body
                    val config: VpnConfig = gson.fromJson(
                        String(
                            body,
                            Charsets.UTF_8
                        ), VpnConfig::class.java
                    )
                    val profileStore = vpnProfileManager.profileStore
                    // saveConfig reports whether the stored config changed; the same flag decides
                    // both the profile reapply here and the reconnect step further down.
                    val configUpdated = profileStore.saveConfig(config)
                    if (configUpdated) {
                        val newConfigs = profileStore.getProfileNames()
                        // Applies every stored profile name, not only the ones that changed.
                        vpnProfileManager.profileInstaller.applyProfiles(newConfigs.toTypedArray())
                    }
                    Observable.just(configUpdated)
                } catch (e: JsonSyntaxException) {
                    // Only JsonSyntaxException is caught here; the response is put into the
                    // message for diagnosis.
                    Observable.error<Boolean>(
                        RuntimeException("Gson could not parse VpnConfig response :$response", e)
                    )
                }
            } else {
                // Any status other than 200, including other 2xx codes, becomes a GENERIC config
                // request error.
                Observable.error<Boolean>(
                    VpnConfigRequestException(
                        ConnectionDetails.ConnectionError.GENERIC,
                        "fetch vpn config failed, response= $response"
                    )
                )
            }
        }.flatMap { configWasUpdated: Boolean ->
            if (configWasUpdated) {
                // Takes only the first state. If that state is neither connecting nor connected,
                // the filter drops it and this branch emits nothing, which RxJava's toSingle
                // reports as an error rather than as a result.
                vpnStateProvider.observeState()
                    .take(1)
                    .filter(VpnConnectingCheck.INSTANCE)
                    .flatMap(VpnConnectionObserver(this))
            } else Observable.just(VpnConnectResult.OK)
        }.toSingle()

    companion object {
        // Shared by every request this class builds; the 45000 here is the same value
        // RestCallWrapper passes as its timeout.
        private val retryPolicy: RetryPolicy = RetryPolicy(45000, 4, 1f)
    }
}
