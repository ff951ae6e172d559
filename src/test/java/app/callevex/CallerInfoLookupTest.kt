/*
 * Drives the caller info and call log lookup clients against a MockWebServer that answers only the
 * two lookup paths, using whatever answer the test last set, and records each such request. This
 * lets each test check both what was sent and what came back. restClient() builds a real rest
 * client whose environment maps the two endpoint names to that server, and client() wires it to a
 * request factory, the response parser and a ConnectivityHelper. online() sets the shadowed active
 * network's capabilities before each lookup, which decides whether a request is made at all.
 */
package app.callevex

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import app.device2.ConnectivityHelper
import app.requestmaps.HashMapProvider
import auth3.DeviceServiceAuthToken
import com.google.gson.Gson
import com.peltara.plugin.att.hiya.calls.internal.lookup.error.LookupException
import com.peltara.restclient.DefaultRestClient
import com.peltara.restclient.RestClientProvider
import com.peltara.restclient.RetryPolicy
import com.peltara.shaded.slf4j.LoggerFactory
import discovery.DiscoveryEndpoint
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.RecordedRequest
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities

/**
 * Caller ID: the caller info lookup as the app builds it (request factory, rest client, parser),
 * against a local lookup service that the rest client's fixed endpoints name.
 */
@RunWith(RobolectricTestRunner::class)
class CallerInfoLookupTest {

    // The lookup service's next answer; discovery is not served, so the rest client falls back to
    // its fixed endpoints.
    @Volatile
    private var answer = MockResponse()
    /**
     * Only requests to /lookup or /calllog are queued here, so single() in a test fails if a
     * lookup sent other than exactly one; the queue is thread-safe because MockWebServer
     * dispatches on its own threads.
     */
    private val lookups = java.util.concurrent.LinkedBlockingQueue<RecordedRequest>()
    private val server = MockWebServer().apply {
        dispatcher = object : Dispatcher() {
            // Every other path, the /discovery base URL included, gets a 404.
            override fun dispatch(request: RecordedRequest): MockResponse =
                if (request.path == "/lookup" || request.path == "/calllog") answer.also { lookups.add(request) }
                else MockResponse().setResponseCode(404)
        }
        // Started inside the initializer so that server.url() already has a live port when
        // restClient() reads it.
        start()
    }
    private val context = RuntimeEnvironment.getApplication()
    /**
     * Incremented by the lambda given to each request factory; after one caller lookup the test
     * expects exactly 1.
     */
    private var configured = 0

    @After
    fun stop() = server.shutdown()

    /**
     * With connected false the capabilities stay empty, without NET_CAPABILITY_INTERNET, and this
     * is how the offline case is reached.
     */
    private fun online(connected: Boolean) {
        val connectivity = context.getSystemService(ConnectivityManager::class.java)!!
        val capabilities = ShadowNetworkCapabilities.newInstance()
        if (connected) {
            shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        }
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, capabilities)
    }

    private val headers = object : HashMapProvider {
        override fun getHeaders(): HashMap<*, *> = hashMapOf("X-Carrier" to "att")
    }
    private val gson = Gson()
    private val logger = LoggerFactory.getLogger("CallerInfoLookupTest")

    /**
     * The base URL points at /discovery, which the dispatcher answers with 404, while the
     * environment map names the two lookup URLs on the same server.
     */
    private fun restClient(): RestClientProvider {
        val builder = DefaultRestClient.Builder(context, DeviceServiceAuthToken("master-1"), null, null, null)
        builder.baseUrl = server.url("/discovery").toString()
        builder.environment = mapOf(
            "caller_info_lookup" to DiscoveryEndpoint("caller_info_lookup", server.url("/lookup").toString(), null),
            "call_log_lookup_v2" to DiscoveryEndpoint("call_log_lookup_v2", server.url("/calllog").toString(), null),
        )
        val restClient = builder.build()
        return object : RestClientProvider { override fun getRestClient() = restClient }
    }

    /**
     * Each call builds a new client and a new rest client, so failure() starts from fresh objects
     * on every call.
     */
    private fun client(): CallerInfoLookupClient {
        return CallerInfoLookupClient(
            CallerInfoRequestFactory({ configured++ }, headers, RetryPolicy(1000, 0, 1f), gson),
            restClient(),
            CallerInfoResponseParser(gson, logger),
            ConnectivityHelper(context),
            logger
        )
    }

    /**
     * The number's digits go to the lookup service with the carrier headers, and the name that it
     * answers comes back.
     */
    @Test
    fun looksUpTheCallersName() {
        online(true)
        answer = MockResponse().setBody("""{"phoneNumber":"16502530001","displayName":"Acme Dental"}""")

        // The input has a plus, brackets, spaces and a dash; the request body checked below holds
        // only its digits, "16502530001".
        val info = client().lookupCallerInfo("+1 (650) 253-0001")

        assertEquals("Acme Dental", info.displayName)
        assertEquals(1, configured)
        val lookup = lookups.single()
        assertEquals("POST", lookup.method)
        assertEquals("att", lookup.getHeader("X-Carrier"))
        // Compared as an exact string, so any extra field or a different field order in the
        // request body fails the test.
        assertEquals("""{"phoneNumber":"16502530001"}""", lookup.body.readUtf8())
    }

    /**
     * The call log's unknown numbers are looked up in one request, and each one's name comes back
     * with whether it was found.
     */
    @Test
    fun looksUpTheCallLogsNamesInOneRequest() {
        online(true)
        answer = MockResponse().setBody(
            """{"results":[{"phoneNumber":"6502530001","callerName":"Acme Dental","success":true},{"phoneNumber":"6502530002","success":false}]}"""
        )
        val client = CallLogLookupClient(
            CallLogLookupRequestFactory({ configured++ }, headers, RetryPolicy(1000, 0, 1f), gson),
            restClient(),
            CallLogLookupResponseParser(gson, logger),
            ConnectivityHelper(context),
            logger
        )

        // results is nullable; !! throws here if the parser produced none.
        val names = client.lookupCallLogs(listOf("6502530001", "6502530002")).results!!

        // Results keep the order the numbers were sent in, and the entry with success false and no
        // callerName yields a null name.
        assertEquals(listOf("Acme Dental", null), names.map { it.callerName })
        assertEquals(listOf(true, false), names.map { it.success })
        assertEquals("""{"phoneNumbers":["6502530001","6502530002"]}""", lookups.single().body.readUtf8())
    }

    /**
     * Returns the LookupException from a lookup of a plain ten-digit number. JUnit's fail throws,
     * but Kotlin sees it as returning, so the throw after it is what gives the function a value on
     * every path.
     */
    private fun failure(): LookupException {
        try {
            client().lookupCallerInfo("6502530001")
        } catch (e: LookupException) {
            return e
        }
        fail("no LookupException")
        throw AssertionError()
    }

    /**
     * Failures carry the code the error sheet shows: the service's status with its body as the
     * message, 118 for an empty or unreadable answer, and 118 without any request when offline.
     */
    @Test
    fun failuresCarryTheirCodes() {
        online(true)
        answer = MockResponse().setResponseCode(422).setBody("number not valid")
        failure().let {
            assertEquals(422, it.responseCode)
            assertEquals("number not valid", it.errorMessage)
        }
        // A 200 with no body is treated the same way as the non-JSON body below, since
        // MockResponse defaults to status 200.
        answer = MockResponse().setResponseCode(200)
        assertEquals(118, failure().responseCode)
        answer = MockResponse().setBody("not json")
        assertEquals(118, failure().responseCode)

        // The count is read before going offline; if it is unchanged afterwards, the offline
        // failure never reached the server.
        val before = server.requestCount
        online(false)
        assertEquals(118, failure().responseCode)
        assertEquals(before, server.requestCount)
    }
}
