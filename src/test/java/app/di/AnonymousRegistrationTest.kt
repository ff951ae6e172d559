/*
 * Robolectric tests of the anonymous registration manager against a MockWebServer that serves the
 * registration ("/snap/preregister"), signing-key ("/signing-key") and token ("/bf") services.
 * setUp routes the graph's primary REST client to the server, marks the network online, enables
 * "third_party_provisioning" and lists one line as the carrier's. The first test registers the
 * device, then starts the token flow on an io thread and pushes a signing key into
 * OnboardingBindings.SIGNING_KEYS once something listens. It checks the three recorded requests,
 * the HMAC signature and the stored tokens. The second test uses an unlisted line and expects a
 * SnapTokenGenerationException with no "/bf" request.
 */
package app.di

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.telephony.TelephonyManager
import account2.AccountComponent
import app.di.providers.RestClientSelector
import app.factory.CmsSignatureVerifier
import app.factory.LoggingRestClient
import app.push.signing.PushTokenSigningKeyDetailsImpl
import auth3.DeviceServiceAuthToken
import com.peltara.plugin.account.internal.deviceguid.DeviceGuidLegacyStorage
import com.peltara.plugin.account.internal.deviceguid.DeviceGuidStore
import com.peltara.plugin.attcommon.snap.token.SnapTokenGenerationException
import com.peltara.restclient.DefaultRestClient
import com.peltara.restclient.RestClientConfig
import crypto2.Crypto
import di.LanguageSync
import discovery.DiscoveryEndpoint
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.ExecutionException
import java.util.concurrent.TimeUnit
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.json.JSONObject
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
import rx.schedulers.Schedulers

/**
 * The device's anonymous (snap) registration as the graph builds it for the intro: the push token
 * registered on this machine's "sn_registration" service and the device GUID kept; then the access
 * token: the carrier's snap token for the SIM's line, the signing key asked for on "sn_signing_key"
 * and taken from the push, the signed snap token posted to "sn_get_bf_token" and its token kept.
 */
@RunWith(RobolectricTestRunner::class)
class AnonymousRegistrationTest {
    /**
     * The graph is the application's component; the registration manager and the REST client
     * selector come from it.
     */
    private val app = RuntimeEnvironment.getApplication()
    private val graph = (app as LanguageSync).component
    private val server = MockWebServer()
    /**
     * Records "path body" for every request outside "/discovery". It is a CopyOnWriteArrayList
     * because the server's threads write to it while the test thread reads it.
     */
    private val sent = CopyOnWriteArrayList<String>()

    @Before
    fun setUp() {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                // Discovery requests are left out, so the indexes in `sent` follow the flow's
                // order: preregister, signing key, token.
                if (!request.path!!.startsWith("/discovery")) sent += request.path + " " + request.body.readUtf8()
                return when (request.path) {
                    "/snap/preregister" -> MockResponse().setBody("""{"device":{"guid":"guid-42","auth":{"dmToken":"dm-7"}}}""")
                    "/signing-key" -> MockResponse()
                    "/bf" -> MockResponse().setBody("""{"access_token":"a1","expires_in":"3600","refresh_token":"r1","token_type":"Bearer"}""")
                    else -> MockResponse().setResponseCode(404)
                }
            }
        }
        // The server is started before its URLs are taken for the builder.
        server.start()
        val builder = DefaultRestClient.Builder(app, DeviceServiceAuthToken("master-1"), CmsSignatureVerifier(app, null), null, null)
        builder.baseUrl = server.url("/discovery").toString()
        // "sn_registration" points at "/snap", so the registration call arrives as
        // "/snap/preregister". The other two names map to "/signing-key" and "/bf".
        builder.environment = mapOf(
            "sn_registration" to DiscoveryEndpoint("sn_registration", server.url("/snap").toString(), null),
            "sn_signing_key" to DiscoveryEndpoint("sn_signing_key", server.url("/signing-key").toString(), null),
            "sn_get_bf_token" to DiscoveryEndpoint("sn_get_bf_token", server.url("/bf").toString(), null))
        // The selector's gate gets the builder's "master-1" token, and its primary client is
        // swapped for a logging wrapper around the server-bound client.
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
        // Lists "5551234567" as a paid carrier line. The first test's "+1 555 123 4567" is
        // accepted as that line, and the second test's number is not listed.
        app.getSharedPreferences("carrier_lines", 0).edit().putString("5551234567", "paid").apply()
    }

    @After
    fun tearDown() {
        // Stops the server after each test.
        server.shutdown()
    }

    /**
     * Subscribes on an io thread and returns a Future, so the test thread stays free to push the
     * signing key while the flow waits for it.
     */
    private fun accessToken(manager: provisioning.anonymous.AnonymousRegistrationManager) =
        manager.checkAnonymousRegistration().subscribeOn(Schedulers.io()).toBlocking().toFuture()

    @Test
    fun theDeviceIsRegisteredThenSignsTheCarriersSnapTokenWithThePushedKey() {
        shadowOf(app.getSystemService(TelephonyManager::class.java)).setLine1Number("+1 555 123 4567")
        val manager = OnboardingBindings.anonymousRegistration(graph)

        // Registration emits the device, and its name is the GUID from the preregister answer.
        assertEquals("guid-42", manager.doAnonymousRegistration().toBlocking().first().name)
        assertEquals(sent.toString(), "/snap/preregister", sent[0].substringBefore(' '))
        // A fresh DeviceGuidStore over the "device_guid" preferences reads the GUID back, which
        // shows it was persisted and not only held in memory.
        assertEquals("guid-42", DeviceGuidStore(app.getSharedPreferences("device_guid", 0), DeviceGuidLegacyStorage()).deviceGuid)
        // The first push token in the preregister body, at pushTokens.tokens[0].value, must
        // reappear in the signing-key request.
        val pushToken = JSONObject(sent[0].substringAfter(' ')).getJSONObject("pushTokens").getJSONArray("tokens")
            .getJSONObject(0).getString("value")

        // The token flow now runs on the io thread; the Future is read only after the key has been
        // pushed.
        val token = accessToken(manager)
        // The server's push of the signing key, once the program waits for it.
        val deadline = System.currentTimeMillis() + 20_000
        // Polls every 20 ms, for up to 20 s, until something subscribes to SIGNING_KEYS, so that
        // the key is pushed while the flow is waiting for it.
        while (!OnboardingBindings.SIGNING_KEYS.hasObservers() && System.currentTimeMillis() < deadline) Thread.sleep(20)
        // The pushed key is "key-1", the value that the signature is checked against below.
        OnboardingBindings.SIGNING_KEYS.onNext(PushTokenSigningKeyDetailsImpl("hash-1", "key-1", 0L))
        assertEquals("a1", token.get(20, TimeUnit.SECONDS).accessToken)

        // Exactly three requests were made: preregister, signing key and token.
        assertEquals(3, sent.size)
        assertTrue(sent[1], sent[1].startsWith("/signing-key ") && sent[1].contains(pushToken))
        // The carrier's snap token for the line is read from the "carrier_provisioning"
        // preferences. It must equal the SNAPToken value posted to "/bf".
        val snapToken = app.getSharedPreferences("carrier_provisioning", 0).getString("token", null)!!
        val request = JSONObject(sent[2].substringAfter(' '))
        assertEquals(sent[2], "/bf", sent[2].substringBefore(' '))
        assertEquals(snapToken, request.getString("SNAPToken"))
        // The nonce must be 32 characters; the signature is the HMAC-SHA256 of the snap token
        // under the pushed key.
        assertEquals(32, request.getString("nonce").length)
        assertEquals(Crypto.hmacSha256("key-1", snapToken), request.getString("signature"))
        // The refresh token from the "/bf" answer is stored by the manager's AccessTokenManager.
        assertEquals("r1", ((manager.preferences as AccessTokenManager).storage.accessToken).refreshToken)
        // The line is the carrier's now: no token is asked for again.
        assertNull(accessToken(manager).get(5, TimeUnit.SECONDS))
    }

    @Test
    fun aLineThatIsNotTheCarriersGetsNoSnapTokenAndNothingIsSent() {
        // This number is not listed in "carrier_lines", so no snap token can be made for it.
        shadowOf(app.getSystemService(TelephonyManager::class.java)).setLine1Number("5559990000")
        // The failure is the ExecutionException's cause, or null if the flow ended normally.
        val failure = try {
            accessToken(OnboardingBindings.anonymousRegistration(graph)).get(20, TimeUnit.SECONDS)
            null
        } catch (e: ExecutionException) {
            e.cause
        }
        // The failure is the assertion message, so an unexpected outcome shows what happened.
        assertTrue("$failure", failure is SnapTokenGenerationException)
        // Nothing reached "/bf".
        assertEquals(emptyList<String>(), sent.filter { it.startsWith("/bf") })
    }
}
