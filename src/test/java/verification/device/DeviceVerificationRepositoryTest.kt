/*
 * Builds the real DeviceVerificationRepository over TwilioDeviceVerificationClient, replacing only
 * the REST client with RecordingClient and the network state with Robolectric's
 * ConnectivityManager shadow. setUp runs before each test and marks the device online. Each test
 * then queues answers, calls send and inspects either the recorded requests or the reason carried
 * by the thrown TwilioDeviceVerificationException.
 */
package verification.device

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import app.billing.config.BillingConfigProvider
import app.device2.ConnectivityHelper
import com.peltara.restclient.ContentType
import com.peltara.restclient.HttpMethod
import com.peltara.restclient.LookoutRestClient
import com.peltara.restclient.LookoutRestRequest
import com.peltara.restclient.LookoutRestResponse
import com.peltara.twofactorauthfeature.twilio.TwilioDeviceVerificationException
import discovery.DiscoveryEndpoint
import org.json.JSONObject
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
import twilio.verification.TwilioDeviceVerificationClient
import twilio.verification.TwilioErrorReason

/**
 * The SMS code request of the sign-in flow: the number goes out as the JSON body of a POST to the
 * device_verification service, and the answer becomes success or a TwilioErrorReason.
 */
@RunWith(RobolectricTestRunner::class)
class DeviceVerificationRepositoryTest {
    /** Answers each request with the next queued status and body, and keeps what was sent. */
    private class RecordingClient : LookoutRestClient {
        /**
         * Records requests in the order they are sent; only the JSON-post test reads their
         * contents.
         */
        val sent = mutableListOf<LookoutRestRequest>()
        /**
         * Answers are consumed first in, first out; removeFirst throws when the queue is empty, so
         * a request a test did not queue an answer for fails instead of passing silently.
         */
        val answers = ArrayDeque<Pair<Int, String>>()
        override fun executeWithTimeout(request: LookoutRestRequest, timeout: Long): LookoutRestResponse {
            sent += request
            val (status, body) = answers.removeFirst()
            // The body is encoded with the platform default charset, and the response carries no
            // headers.
            return LookoutRestResponse(body.toByteArray(), status, emptyMap())
        }
        /**
         * Both entry points record the request and take the next answer, whichever one the
         * repository calls.
         */
        override fun execute(request: LookoutRestRequest) = executeWithTimeout(request, 0)
        override fun shutdown() {}
        /**
         * Any endpoint lookup fails the test, so the repository must reach the service by name
         * only.
         */
        override fun getEndpoint(name: String): DiscoveryEndpoint = throw UnsupportedOperationException()
        override fun clearCache() {}
        override fun getBaseUrl(): String? = null
        override fun isReady() = true
    }

    private val context: Context = RuntimeEnvironment.getApplication()
    private val client = RecordingClient()
    private lateinit var repository: DeviceVerificationRepository

    @Before
    fun setUp() {
        // Each test starts online; offlineFailsWithoutSending switches to offline only after
        // setUp.
        setOnline(true)
        val api = TwilioDeviceVerificationClient(
            client,
            DeviceVerificationConfig(BillingConfigProvider(), DeviceVerificationPlaceholder()),
            DeviceVerificationToken()
        )
        repository = DeviceVerificationRepository(api, DeviceVerificationResponseParser(), ConnectivityHelper(context))
    }

    private fun setOnline(online: Boolean) {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // Offline means the active network has capabilities without NET_CAPABILITY_INTERNET, not
        // that the network is missing.
        val capabilities = ShadowNetworkCapabilities.newInstance()
        if (online) shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(manager).setNetworkCapabilities(manager.activeNetwork, capabilities)
    }

    /**
     * Blocks on the repository's result: it returns null on success or the error thrown, which the
     * tests then cast to TwilioDeviceVerificationException.
     */
    private fun send(number: String): Throwable? = try {
        repository.sendVerificationCode(number).toBlocking().value()
        null
    } catch (e: Throwable) {
        e
    }

    @Test
    fun sendsTheNumberAsAnAuthenticatedJsonPost() {
        // Only success is checked; the uuid value itself is not asserted.
        client.answers += 200 to """{"uuid":"a1b2"}"""

        assertNull(send("5551234567"))

        val request = client.sent.single()
        assertEquals("device_verification", request.serviceName)
        assertEquals(HttpMethod.POST, request.httpMethod)
        assertEquals(ContentType.JSON, request.contentType)
        assertTrue(request.isAuthRequired)
        val body = JSONObject(String(request.body))
        assertEquals("5551234567", body.getString("number"))
        // The country code and app name are not passed to send, so they come from the repository
        // side of the call.
        assertEquals("1", body.getString("countryCode"))
        assertEquals("mobile_security", body.getString("app"))
    }

    @Test
    fun failuresCarryTheReasonTheServerGave() {
        // Answers map one per call: a 400 with a plain-text body gives INVALID_PHONE_NUMBER, as
        // does a 500 with error_code 60033, while a 500 with an unrecognised code such as 99999
        // gives UNKNOWN.
        client.answers += 400 to "bad number"
        client.answers += 500 to """{"error_code":"60033","message":"invalid"}"""
        client.answers += 500 to """{"error_code":"99999"}"""
        // Bodies that are not JSON give SERVER_ERROR whether the status is 502 or 200, so a 200
        // alone does not mean success.
        client.answers += 502 to "<html>gateway</html>"
        client.answers += 200 to "not json"

        // The five sends use up the five queued answers in order; any send that succeeded would
        // return null and fail the cast.
        val reasons = List(5) { (send("5551234567") as TwilioDeviceVerificationException).reason }

        assertEquals(
            listOf(
                TwilioErrorReason.INVALID_PHONE_NUMBER,
                TwilioErrorReason.INVALID_PHONE_NUMBER,
                TwilioErrorReason.UNKNOWN,
                TwilioErrorReason.SERVER_ERROR,
                TwilioErrorReason.SERVER_ERROR
            ),
            reasons
        )
    }

    @Test
    fun offlineFailsWithoutSending() {
        setOnline(false)

        // No answer is queued, so a request sent while offline would also fail at removeFirst.
        val error = send("5551234567") as TwilioDeviceVerificationException

        assertEquals(TwilioErrorReason.NO_NETWORK, error.reason)
        assertTrue(client.sent.isEmpty())
    }
}
