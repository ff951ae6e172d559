/*
 * Robolectric tests of AccessTokenManager against a MockWebServer that stands in for the
 * provisioning token service ("/prov") and the snap token service ("/snap"). setUp routes the
 * graph's primary REST client to that server through a discovery environment map, marks the
 * emulated network as online and turns on the "third_party_provisioning" feature. Each test stores
 * a token with a chosen age and calls fetchAccessToken. It then checks the returned access token,
 * the request bodies the server recorded, and the refresh token the manager kept.
 */
package app.di

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import account2.AccountComponent
import app.auth.token.AccessTokenInfoValue
import app.callbacks4.SnapAccessTokenRequestDetails
import app.callbacks4.SnapAccessTokenRequestParams
import app.di.providers.RestClientSelector
import app.factory.CmsSignatureVerifier
import app.factory.LoggingRestClient
import auth3.DeviceServiceAuthToken
import com.peltara.restclient.DefaultRestClient
import com.peltara.restclient.RestClientConfig
import di.LanguageSync
import discovery.DiscoveryEndpoint
import java.util.concurrent.CopyOnWriteArrayList
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import provisioning.AccessTokenManager
import rx.Single

/**
 * The provisioning server's access token as the graph builds it: a valid stored token is used as
 * kept; an expired one is refreshed on this machine's provisioning service and the new one kept;
 * a refused refresh drops the stored tokens and a new token is asked for the snap token.
 */
@RunWith(RobolectricTestRunner::class)
class AccessTokenTest {
    /**
     * The graph is the application's component; the REST client selector and the account component
     * are both taken from it.
     */
    private val app = RuntimeEnvironment.getApplication()
    private val graph = (app as LanguageSync).component
    private val server = MockWebServer()
    /**
     * Holds "path body" strings for the token paths only. It is a CopyOnWriteArrayList because the
     * server's threads add to it while the test thread reads it.
     */
    private val sent = CopyOnWriteArrayList<String>()
    /**
     * Read at each dispatch, so a test reassigns it before fetching to choose how "/prov" answers.
     */
    private var refreshAnswer = MockResponse()
    /**
     * The access and refresh tokens are filled in by format. expires_in is 3600 seconds, which the
     * store helper's ages are measured against.
     */
    private val token = """{"access_token":"%s","expires_in":"3600","refresh_token":"%s","token_type":"Bearer"}"""

    @Before
    fun setUp() {
        // The dispatcher answers by path; any path other than the two token paths gets a 404.
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                // Only the token paths are recorded, so `sent` counts token requests and nothing
                // else.
                if (request.path == "/prov" || request.path == "/snap") sent += request.path + " " + request.body.readUtf8()
                return when (request.path) {
                    "/prov" -> refreshAnswer
                    "/snap" -> MockResponse().setBody(token.format("a3", "r3"))
                    else -> MockResponse().setResponseCode(404)
                }
            }
        }
        // The server is started before its URLs are taken for the builder.
        server.start()
        // The builder is given the "master-1" device token, the same value set on the selector's
        // gate below.
        val builder = DefaultRestClient.Builder(app, DeviceServiceAuthToken("master-1"), CmsSignatureVerifier(app, null), null, null)
        builder.baseUrl = server.url("/discovery").toString()
        // The discovery names "pelvilor_sp_token" and "sn_get_bf_token" are mapped to the server's
        // "/prov" and "/snap", so the manager's refresh and snap requests reach the dispatcher.
        builder.environment = mapOf(
            "pelvilor_sp_token" to DiscoveryEndpoint("pelvilor_sp_token", server.url("/prov").toString(), null),
            "sn_get_bf_token" to DiscoveryEndpoint("sn_get_bf_token", server.url("/snap").toString(), null))
        // The selector's primary client is replaced with a LoggingRestClient that wraps the
        // server-bound client. Every graph request through the primary client then goes to the
        // mock server.
        val clients = graph.get(RestClientConfig::class.java).restClientProvider as RestClientSelector
        clients.gate.token = "master-1"
        clients.primaryClient.client = LoggingRestClient(clients.primaryClient, builder.build())
        // The emulated active network is given the internet capability, so the device appears to
        // be online.
        val connectivity = app.getSystemService(ConnectivityManager::class.java)!!
        val capabilities = ShadowNetworkCapabilities.newInstance()
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, capabilities)
        (graph.get(AccountComponent::class.java) as OnboardingBindings.Account).featureStore
            .updateValues(setOf("third_party_provisioning"))
    }

    @After
    fun tearDown() {
        // Stops the server after each test; every test starts a new one.
        server.shutdown()
    }

    private fun manager(): AccessTokenManager {
        // Every snap token request gets the same fixed details. The "snap-1" value is what the
        // refused-refresh test finds in the "/snap" body.
        val snapTokenRequests = { Single.just<SnapAccessTokenRequestParams>(SnapAccessTokenRequestDetails("hash-1", "key-1", "snap-1", "12345678")) }
        return OnboardingBindings.accessTokenManager(graph, snapTokenRequests).also {
            // The app key and secret go into the manager's API bundle before any fetch.
            it.api.bundle.putString("appKey", "key")
            it.api.bundle.putString("appSecret", "secret")
        }
    }

    /**
     * Stores a token issued `age` ms before now. It lasts 3600 s, which is 3,600,000 ms: an age of
     * 1000 ms leaves it valid, while 7,200,000 ms puts it an hour past expiry.
     */
    private fun store(manager: AccessTokenManager, access: String, refresh: String, age: Long) =
        AccessTokenManager.storeTokens(manager,
            AccessTokenInfoValue(access, "3600", refresh, "Bearer", System.currentTimeMillis() - age))

    @Test
    fun aValidTokenIsKeptAndAnExpiredOneRefreshed() {
        val manager = manager()
        store(manager, "a1", "r1", 1000L)
        // A valid stored token comes back as it is, and `sent` stays empty because no request is
        // made.
        assertEquals("a1", manager.fetchAccessToken(false).toBlocking().value())
        assertEquals(emptyList<String>(), sent)

        store(manager, "a1", "r1", 7_200_000L)
        refreshAnswer = MockResponse().setBody(token.format("a2", "r2"))
        // The expired token is refreshed, and the new access token from the "/prov" answer is
        // returned.
        assertEquals("a2", manager.fetchAccessToken(false).toBlocking().value())
        assertEquals(1, sent.size)
        assertTrue(sent[0], sent[0].startsWith("/prov "))
        // The refresh is one "/prov" request whose body carries grant_type=refresh_token and the
        // stored refresh token r1.
        assertTrue(sent[0], sent[0].contains("grant_type=refresh_token") && sent[0].contains("refresh_token=r1"))
        // The refresh token from the answer replaces r1 in storage.
        assertEquals("r2", manager.storage.accessToken.refreshToken)
    }

    @Test
    fun aRefusedRefreshDropsTheTokensAndAsksForANewOne() {
        val manager = manager()
        store(manager, "a1", "r1", 7_200_000L)
        // The refresh is refused with a 401 and an invalid_token error.
        refreshAnswer = MockResponse().setResponseCode(401).setBody("""{"error":"invalid_token"}""")

        // The result comes from "/snap": the failed "/prov" call is the first request and the snap
        // request the second.
        assertEquals("a3", manager.fetchAccessToken(false).toBlocking().value())
        assertEquals(2, sent.size)
        // The snap request body is JSON with the snap token "snap-1" and a signature field.
        assertTrue(sent[1], sent[1].startsWith("/snap ") && sent[1].contains("\"SNAPToken\":\"snap-1\"") && sent[1].contains("signature"))
        assertEquals("r3", manager.storage.accessToken.refreshToken)

        // After clearTokens nothing is stored.
        manager.clearTokens()
        assertNull(manager.storage.accessToken)
    }
}
