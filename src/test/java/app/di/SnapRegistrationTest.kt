/*
 * Runs the graph's snap registration against a local MockWebServer that answers the
 * "sn_registration" endpoint. The dispatcher records each POST to /snap/preregister and replies
 * with whatever `answer` holds at that moment. setUp puts a rest client aimed at that server into
 * the graph's RestClientSelector and marks the device online. Each test then only sets `answer`,
 * toggles connectivity, and calls register or failure. The success test checks the posted body and
 * what gets stored; the failure test checks the code, type or reason carried by each
 * RegistrationException.
 */
package app.di

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import app.account2.MasterTokenStore
import app.di.providers.RestClientSelector
import app.factory.CmsSignatureVerifier
import app.factory.LoggingRestClient
import app.registration.params.RegistrationErrorType
import app.registration.params.RegistrationFailReason
import app.registration2.AnonymousRegistrationParameters
import auth3.DeviceServiceAuthToken
import com.peltara.plugin.account.internal.deviceguid.DeviceGuidLegacyStorage
import com.peltara.plugin.account.internal.deviceguid.DeviceGuidStore
import com.peltara.plugin.registration.RegistrationException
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
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities

/**
 * The device's anonymous (snap) registration as the graph builds it for the intro: the push token
 * posted to this machine's "sn_registration" service through the rest client, the answer's master
 * token and device GUID kept; a missing push token, no network or a refusal end in their own
 * registration errors.
 */
@RunWith(RobolectricTestRunner::class)
class SnapRegistrationTest {
    private val app = RuntimeEnvironment.getApplication()
    private val graph = (app as LanguageSync).component
    private val server = MockWebServer()
    /**
     * Holds one "METHOD body" string per registration request. It is a CopyOnWriteArrayList
     * because the server's dispatcher thread writes to it while the test thread reads it.
     */
    private val sent = CopyOnWriteArrayList<String>()
    /**
     * Read afresh on every request, so a test can swap the reply between calls. The default
     * MockResponse is a 200 with an empty body.
     */
    private var answer = MockResponse()

    @Before
    fun setUp() {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                // Requests to any other path get a 404 and are not recorded, so `sent` counts only
                // registration posts.
                if (request.path != "/snap/preregister") return MockResponse().setResponseCode(404)
                // The body buffer is consumed here, once per request.
                sent += request.method + " " + request.body.readUtf8()
                return answer
            }
        }
        server.start()
        val builder = DefaultRestClient.Builder(app, DeviceServiceAuthToken("master-1"), CmsSignatureVerifier(app, null), null, null)
        builder.baseUrl = server.url("/discovery").toString()
        builder.environment = mapOf("sn_registration" to DiscoveryEndpoint("sn_registration", server.url("/snap").toString(), null))
        val clients = graph.get(RestClientConfig::class.java).restClientProvider as RestClientSelector
        clients.gate.token = "master-1"
        clients.primaryClient.client = LoggingRestClient(clients.primaryClient, builder.build())
        // Every test starts with the internet capability present;
        // registrationFailuresCarryTheirReason removes it later.
        online(true)
    }

    @After
    fun tearDown() {
        server.shutdown()
    }

    /**
     * Replaces the active network's capabilities. With online false the set lacks
     * NET_CAPABILITY_INTERNET, which is what the registration sees as no connection.
     */
    private fun online(online: Boolean) {
        val connectivity = app.getSystemService(ConnectivityManager::class.java)!!
        val capabilities = ShadowNetworkCapabilities.newInstance()
        if (online) shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, capabilities)
    }

    /**
     * The push type "FCM" goes with a token only. A null token gives a null type, which is the
     * missing-push-token case.
     */
    private fun register(pushToken: String?) = OnboardingBindings.snapRegistration(graph)
        .observeRegistration(AnonymousRegistrationParameters(pushToken, if (pushToken == null) null else "FCM"))

    /**
     * materialize turns the error into a notification, so toBlocking().first() returns it instead
     * of throwing. If the registration succeeded, throwable is null and the cast throws.
     */
    private fun failure(pushToken: String?): RegistrationException =
        register(pushToken).toObservable().materialize().toBlocking().first().throwable as RegistrationException

    @Test
    fun registrationKeepsTheAnsweredTokenAndDeviceGuid() {
        answer = MockResponse().setBody("""{"device":{"guid":"guid-42","auth":{"dmToken":"dm-7"}}}""")
        val repository = OnboardingBindings.snapRegistration(graph)
        assertFalse(repository.isAvailable)

        val result = repository.observeRegistration(AnonymousRegistrationParameters("push-1", "FCM")).toBlocking().value()

        assertEquals("guid-42", result.name)
        // The token is sent lowercased as "fcm", together with the message service name, in one
        // POST.
        assertEquals(listOf("""POST {"pushTokens":{"tokens":[{"type":"fcm","value":"push-1"}],"msg_srv":"acmepush"}}"""), sent)
        assertEquals("dm-7", MasterTokenStore(app).token)
        assertEquals("guid-42", DeviceGuidStore(app.getSharedPreferences("device_guid", 0), DeviceGuidLegacyStorage()).deviceGuid)
        assertTrue(OnboardingBindings.snapRegistration(graph).isAvailable)
    }

    @Test
    fun registrationFailuresCarryTheirReason() {
        // No push token: never sent.
        assertEquals(102, failure(null).errorCode)
        assertEquals(RegistrationErrorType.PUSH_TOKEN_NOT_AVAILABLE, failure(null).errorType)

        // A refusal with its error code, then one whose body is not JSON.
        answer = MockResponse().setResponseCode(400).setBody("""{"error_code":"DEVICE_LIMIT_EXCEEDED"}""")
        // The server's "DEVICE_LIMIT_EXCEEDED" code is carried through as the DEVICE_LIMIT fail
        // reason.
        assertEquals(RegistrationFailReason.DEVICE_LIMIT, failure("push-1").failReason)
        answer = MockResponse().setResponseCode(500).setBody("busy")
        val unavailable = failure("push-1")
        // When the body can't be parsed, the HTTP status itself (500) becomes the error code.
        assertEquals(500, unavailable.errorCode)
        assertEquals(RegistrationErrorType.ANONYMOUS_REGISTRATION_FAILED, unavailable.errorType)
        // Snapshot of the request count, so the offline case can prove nothing more was sent.
        val tries = sent.size

        // Offline: the plain no-connection error, before the token is looked at.
        online(false)
        // Even with a null token the error is the network one, showing connectivity is checked
        // before the token.
        assertTrue(failure(null).isNetworkError)
        assertEquals(tries, sent.size)
    }
}
