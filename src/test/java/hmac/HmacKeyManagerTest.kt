/*
 * Fetches, stores and refreshes the key that HmacKeyManager serves, against a MockWebServer. setUp
 * wires the application graph's primary REST client to that server and points the
 * safe_browsing_hmac_key endpoint at its /hmac path. The server answers that path with keyAnswer
 * and counts the calls in keyRequests. Each test sets keyAnswer, reads the key through new
 * HmacKeyManager instances, and checks both the request count and the SafeBrowsing preferences
 * file.
 */
package hmac

import android.app.Application
import android.content.Context
import app.di.providers.RestClientSelector
import app.factory.CmsSignatureVerifier
import app.factory.LoggingRestClient
import auth3.DeviceServiceAuthToken
import com.peltara.restclient.DefaultRestClient
import com.peltara.restclient.RestClientConfig
import com.peltara.safebrowsingcore.lookoutpcp.internal.authentication.hmac.HmacKeyException
import di.LanguageSync
import discovery.DiscoveryEndpoint
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.util.concurrent.TimeUnit

/**
 * The key that signs the categorization queries: fetched from the safe-browsing service (here
 * this machine) when none is kept or the kept one has expired, kept encrypted for seven days, and
 * refused when the service hands out an incomplete one.
 */
@RunWith(RobolectricTestRunner::class)
class HmacKeyManagerTest {
    private val application: Application = RuntimeEnvironment.getApplication()
    private val server = MockWebServer()
    /**
     * A var, so a test can change the answer before the next fetch.
     */
    private var keyAnswer = """{"algorithm":"HmacSHA256","value":"c2VjcmV0LWtleQ==","guid":"key-1"}"""
    private var keyRequests = 0

    @Before
    fun setUp() {
        // Only /hmac is answered and counted. Any other path gets a 404.
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse =
                if (request.path == "/hmac") {
                    keyRequests++
                    MockResponse().setBody(keyAnswer)
                } else {
                    MockResponse().setResponseCode(404)
                }
        }
        server.start()
        val builder = DefaultRestClient.Builder(application, DeviceServiceAuthToken("master-1"), CmsSignatureVerifier(application, null), null, null)
        builder.baseUrl = server.url("/discovery").toString()
        // Maps the endpoint name to this server's /hmac URL, so the key fetch comes here.
        builder.environment = mapOf("safe_browsing_hmac_key" to DiscoveryEndpoint("safe_browsing_hmac_key", server.url("/hmac").toString(), null))
        val clients = (application as LanguageSync).component.get(RestClientConfig::class.java).restClientProvider as RestClientSelector
        // The gate gets the same token, master-1, that the client was built with.
        clients.gate.token = "master-1"
        // Replaces the graph's primary client, so managers made in the tests fetch through this
        // server.
        clients.primaryClient.client = LoggingRestClient(clients.primaryClient, builder.build())
    }

    @After
    fun tearDown() {
        server.shutdown()
    }

    @Test
    fun theKeyIsFetchedOnceKeptEncryptedForSevenDaysAndFetchedAgainOnceExpired() {
        // Taken before the fetch, so the checks below bound the expiry from both sides.
        val before = System.currentTimeMillis()
        val key = HmacKeyManager().hmacKey

        assertEquals("key-1", key.guid)
        assertEquals("c2VjcmV0LWtleQ==", key.value)
        // Together with the next line, this puts the expiry at seven days after a moment during
        // the fetch.
        assertTrue(key.expirationTime - before >= TimeUnit.DAYS.toMillis(7))
        assertTrue(key.expirationTime - System.currentTimeMillis() <= TimeUnit.DAYS.toMillis(7))
        val stored = application.getSharedPreferences("SafeBrowsing", Context.MODE_PRIVATE).all
        // Exactly one entry is stored, and the guid does not appear in its value as plain text.
        assertEquals(1, stored.size)
        assertFalse(stored.values.single().toString().contains("key-1"))

        // Another manager reads the kept key without asking the service.
        val manager = HmacKeyManager()
        assertEquals("key-1", manager.hmacKey.guid)
        // Still one request after two managers have read the key.
        assertEquals(1, keyRequests)

        keyAnswer = """{"algorithm":"HmacSHA256","value":"bmV3LWtleQ==","guid":"key-2"}"""
        // Setting the expiry 1 ms in the past makes the next read fetch again.
        manager.cachedKey.expirationTime = System.currentTimeMillis() - 1
        assertEquals("key-2", manager.hmacKey.guid)
        assertEquals(2, keyRequests)
        // A new manager reads key-2, so the refreshed key replaced the stored one.
        assertEquals("key-2", HmacKeyManager().hmacKey.guid)
    }

    @Test
    fun anIncompleteKeyIsRefusedAndNotKept() {
        // An empty value makes the key incomplete.
        keyAnswer = """{"algorithm":"HmacSHA256","value":"","guid":"key-3"}"""

        assertThrows(HmacKeyException::class.java) { HmacKeyManager().hmacKey }
        // After the refusal, nothing is stored under SafeBrowsing.
        assertTrue(application.getSharedPreferences("SafeBrowsing", Context.MODE_PRIVATE).all.isEmpty())
    }
}
