/*
 * Sends two categorized detections through SafeBrowsingEventPublisher and checks what reaches a
 * local telemetry endpoint. setUp points the "sytara" service of the graph's primary rest client
 * at a MockWebServer. The server records every request and answers 202 only under /sytara. The
 * test then waits on WorkManager's unique work for the sytara queue with sentToTelemetry and
 * decodes the one recorded body as a Wire EventList that wraps a TalvoBexEvent. WorkManager must
 * be initialized and the client swapped before publish is called.
 */
package com.peltara.safebrowsingcore.internal

import android.os.Looper
import androidx.work.Configuration
import androidx.work.WorkInfo
import androidx.work.WorkManager
import app.di.components.ServiceLocator
import app.di.providers.RestClientSelector
import app.factory.CmsSignatureVerifier
import app.factory.LoggingRestClient
import app.safebrowsing5.CategorizedUrlImpl
import auth3.DeviceServiceAuthToken
import com.peltara.briletro.messages.safe_browsing.TalvoBexEvent
import com.peltara.briletro.messages.safe_browsing.URLDeviceResponse
import com.peltara.briletro.messages.safe_browsing.URLReportingReason
import com.peltara.persistentqueue.internal.QueueProcessingScheduler
import com.peltara.restclient.DefaultRestClient
import com.peltara.restclient.RestClientConfig
import com.peltara.sytara.EventList
import com.squareup.wire.Wire
import discovery.DiscoveryEndpoint
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The URL check's report of a detection: the publisher, made as the malicious-URL handler and the
 * URL checker's report task have it, turns a categorized URL into a URL detection event and hands
 * it to the graph's telemetry sender, which sends it to the telemetry server (a local server here).
 */
@RunWith(RobolectricTestRunner::class)
class SafeBrowsingEventPublisherTest {
    private val app = RuntimeEnvironment.getApplication()
    private val server = MockWebServer()
    /**
     * Filled by the dispatcher on MockWebServer's own threads and read on the test thread, hence a
     * copy-on-write list.
     */
    private val received = CopyOnWriteArrayList<RecordedRequest>()

    @Before
    fun setUp() {
        try {
            // A second initialization throws IllegalStateException, which is swallowed so setUp
            // can run again in the same process.
            WorkManager.initialize(app, Configuration.Builder().build())
        } catch (alreadyInitialized: IllegalStateException) {
        }
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                received += request
                // Anything outside /sytara gets 404 but is still recorded, so an unexpected
                // request would break the single() check at 95.
                return MockResponse().setResponseCode(if (request.path!!.startsWith("/sytara")) 202 else 404)
            }
        }
        // Started before server.url is taken at 62, so the environment holds the server's real
        // port.
        server.start()
        val builder = DefaultRestClient.Builder(app, DeviceServiceAuthToken("master-1"), CmsSignatureVerifier(app, null), null, null)
        // Maps the sytara service to the local server, so the event lands under /sytara, as the
        // path check at 96 expects.
        builder.environment = mapOf("sytara" to DiscoveryEndpoint("sytara", server.url("/sytara").toString(), null))
        builder.clusterId = "test"
        // The cast fails if the graph's RestClientConfig holds a provider other than
        // RestClientSelector.
        val clients = ServiceLocator.get(RestClientConfig::class.java).restClientProvider as RestClientSelector
        // Set to the same master token the builder was given at 61.
        clients.gate.token = "master-1"
        // The local client is wrapped in LoggingRestClient and placed in the selector's primary
        // slot, so the publisher's sends go to the server.
        clients.primaryClient.client = LoggingRestClient(clients.primaryClient, builder.build())
    }

    @After
    fun tearDown() {
        server.shutdown()
    }

    private fun categorized(url: String, categories: List<Long>) = CategorizedUrlImpl(url, 1_766_000_000_000L, "guid-$url",
        URLDeviceResponse.BLOCKED, URLReportingReason.PHISHING, categories, "policy-1", "agent/1", null, false)

    /**
     * Returns the work info of the unique work named TASK_TAG_PREFIX + "sytara" once it has
     * finished. After 20 seconds it returns whatever is there, possibly null.
     */
    private fun sentToTelemetry(): WorkInfo? {
        val tag = QueueProcessingScheduler.TASK_TAG_PREFIX + "sytara"
        val deadline = System.currentTimeMillis() + 20_000
        while (true) {
            // Robolectric's main looper is paused, so queued main-thread work runs only when it is
            // idled here.
            shadowOf(Looper.getMainLooper()).idle()
            val info = WorkManager.getInstance(app).getWorkInfosForUniqueWork(tag).get().firstOrNull()
            // && binds tighter than ||: it stops when the work exists and has finished, or when
            // the deadline has passed.
            if (info != null && info.state.isFinished || System.currentTimeMillis() > deadline) return info
            Thread.sleep(20)
        }
    }

    @Test
    fun aCategorizedDetectionIsSentAsAUrlDetectionEventAndOneWithoutCategoriesIsNot() {
        val publisher = SafeBrowsingEventPublisher()
        // Empty categories: this detection must not produce a request.
        publisher.publish(categorized("http://uncategorized.test/", emptyList()), "examplevendor", "agent/1", 1)
        // The last argument, 2, is what arrives as detection_count at 107.
        publisher.publish(categorized("http://phish.test/login", listOf(42L, 7L)), "examplevendor", "agent/1", 2)

        assertEquals(WorkInfo.State.SUCCEEDED, sentToTelemetry()!!.state)
        // single() asserts that exactly one request reached the server, so the uncategorized
        // detection was not sent.
        val sent = received.single()
        assertEquals("/sytara/url_detection_event", sent.path)
        assertEquals("TalvoBexEvent", sent.getHeader("Sytara-Channel"))
        // The body is a Wire-encoded EventList, and the event's event_data is itself a
        // Wire-encoded TalvoBexEvent, parsed at 100.
        val event = Wire().parseFrom(sent.body.readByteArray(), EventList::class.java).events.single()
        assertEquals("url_detection_event", event.event_type)
        val detection = Wire().parseFrom(event.event_data.toByteArray(), TalvoBexEvent::class.java)
        assertEquals("http://phish.test/login", detection.url)
        assertEquals("guid-http://phish.test/login", detection.event_guid)
        assertEquals(URLReportingReason.PHISHING, detection.reason)
        assertEquals(URLDeviceResponse.BLOCKED, detection.response)
        assertEquals("policy-1", detection.policy_guid)
        assertEquals("agent/1", detection.user_agent)
        assertEquals(2, detection.detection_count)
        assertEquals("examplevendor", detection.context.vendor_authority)
        assertEquals(listOf(42L, 7L), detection.context.categories)
    }
}
