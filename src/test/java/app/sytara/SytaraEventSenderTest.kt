/*
 * Points the graph's primary rest client at a local server standing in for the telemetry service
 * and drives the event sender through it. Sent messages and JSON events are checked on the queue
 * table, on the WorkManager task that drains the queue, and on the requests the server records:
 * path, headers, body and sequence metadata. High-priority sends, refusals, schema-less messages
 * and an enqueue that cannot store its request are covered too. setUp must run first, so that
 * WorkManager exists and the server is up before any send.
 */
package app.sytara

import android.os.Looper
import androidx.work.Configuration
import androidx.work.WorkInfo
import androidx.work.WorkManager
import app.di.components.ServiceLocator
import app.di.providers.RestClientSelector
import app.factory.CmsSignatureVerifier
import app.factory.LoggingRestClient
import auth3.DeviceServiceAuthToken
import com.peltara.metronclient.SytaraException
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
import org.json.JSONArray
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import permissions.DevicePermissions
import persistent.queue.RequestDatabaseHelper
import java.io.File
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The telemetry event sender from the graph: a message or a JSON event handed to it becomes its
 * Sytara request, is queued on the persistent queue and sent by the queue's task to the telemetry
 * server (a local server here, named as the "sytara" service in the rest client's environment).
 */
@RunWith(RobolectricTestRunner::class)
class SytaraEventSenderTest {
    private val app = RuntimeEnvironment.getApplication()
    private val server = MockWebServer()
    /**
     * Thread-safe, as the server's dispatcher adds to it on its own threads while the test reads
     * it.
     */
    private val received = CopyOnWriteArrayList<RecordedRequest>()
    /**
     * Read on every request, so changing it mid-test changes the answer to the next one.
     */
    private var sytaraStatus = 202

    @Before
    fun setUp() {
        // WorkManager can be initialized only once per process; a second call throws
        // IllegalStateException, which is ignored here.
        try {
            WorkManager.initialize(app, Configuration.Builder().build())
        } catch (alreadyInitialized: IllegalStateException) {
        }
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                received += request
                // Only paths under /sytara get the configurable status; anything else gets 404.
                return MockResponse().setResponseCode(if (request.path!!.startsWith("/sytara")) sytaraStatus else 404)
            }
        }
        server.start()
        val builder = DefaultRestClient.Builder(app, DeviceServiceAuthToken("master-1"), CmsSignatureVerifier(app, null), null, null)
        // The sender resolves the telemetry service through this environment entry, so its
        // requests arrive under the local server's /sytara path.
        builder.environment = mapOf("sytara" to DiscoveryEndpoint("sytara", server.url("/sytara").toString(), null))
        builder.clusterId = "test"
        val clients = ServiceLocator.get(RestClientConfig::class.java).restClientProvider as RestClientSelector
        clients.gate.token = "master-1"
        clients.primaryClient.client = LoggingRestClient(clients.primaryClient, builder.build())
    }

    @After
    fun tearDown() {
        server.shutdown()
    }

    private fun sender() = ServiceLocator.get(SenderComponent::class.java).sender

    /** The sender queues off the main thread, as its callers do. */
    private fun <T> offMain(block: () -> T): T {
        var result: Result<T>? = null
        val worker = Thread { result = runCatching(block) }
        worker.start()
        worker.join(20_000)
        return result!!.getOrThrow()
    }

    /**
     * Counts rows of the persisted_requests table whose queue column equals the given name.
     */
    private fun queued(queue: String): Long = android.database.DatabaseUtils.queryNumEntries(
        RequestDatabaseHelper.getInstance(app).readableDatabase, "persisted_requests", "queue=?", arrayOf(queue))

    /**
     * Polls every 20 ms for up to 20 s, draining the main looper each time so WorkManager's
     * callbacks run. It returns the first work info once it is finished, or whatever is there at
     * the deadline, possibly null.
     */
    private fun processed(queue: String): WorkInfo? {
        val tag = QueueProcessingScheduler.TASK_TAG_PREFIX + queue
        val deadline = System.currentTimeMillis() + 20_000
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            val info = WorkManager.getInstance(app).getWorkInfosForUniqueWork(tag).get().firstOrNull()
            if (info != null && info.state.isFinished || System.currentTimeMillis() > deadline) return info
            Thread.sleep(20)
        }
    }

    private fun permissions() = DevicePermissions.Builder().timestamp("20261218T010000+0000").changes(listOf(
        DevicePermissions.Permission.Builder().name("android.permission.CAMERA").new_state(true).previous_state(false).build()
    )).build()

    @Test
    fun aMessageIsQueuedAsItsEventAndSentToTheTelemetryServer() {
        val message = permissions()
        assertTrue(offMain { sender().send(message, false) })
        // One row waits on the queue before its task has run.
        assertEquals(1L, queued("sytara"))

        assertEquals(WorkInfo.State.SUCCEEDED, processed("sytara")!!.state)
        val sent = received.single()
        assertEquals("POST", sent.method)
        assertEquals("/sytara/device_permissions", sent.path)
        assertEquals("DevicePermissions", sent.getHeader("Sytara-Channel"))
        assertEquals("device_permissions", sent.getHeader("Event-Type"))
        // The body is an EventList with one event whose data is the message's own encoding.
        val event = Wire().parseFrom(sent.body.readByteArray(), EventList::class.java).events.single()
        assertEquals("device_permissions", event.event_type)
        assertEquals("DevicePermissions", event.channel)
        assertEquals(message, Wire().parseFrom(event.event_data.toByteArray(), DevicePermissions::class.java))
        // Metadata order matters in this comparison; the first event of the test gets sequence 1.
        assertEquals(listOf("telemetry.platform" to "android", "telemetry.compression" to "none", "telemetry.sequence" to "1"),
            event.metadata.map { it.key to it.value })
        // A successful send removes the row.
        assertEquals(0L, queued("sytara"))
    }

    @Test
    fun aHighPriorityMessageGoesOutAtOnceAndToThePriorityQueueWhenRefused() {
        assertTrue(offMain { sender().send(permissions(), true) })
        // A high-priority send reaches the server before send returns, without a queue task, and
        // leaves nothing queued when accepted.
        assertEquals(1, received.size)
        assertEquals(0L, queued("sytara_priority"))

        // The server refuses: the event waits on the priority queue, numbered after the first.
        sytaraStatus = 500
        assertTrue(offMain { sender().send(permissions(), true) })
        assertEquals(1L, queued("sytara_priority"))
        val retried = Wire().parseFrom(received.last().body.readByteArray(), EventList::class.java).events.single()
        // This second event of the test carries sequence 2.
        assertEquals("2", retried.metadata.single { it.key == "telemetry.sequence" }.value)

        // A message type with no schema is not sent.
        assertFalse(offMain { sender().send(DevicePermissions.Permission.Builder().name("x").build(), true) })
        // No request was made for the schema-less message: the count stays at the two from before.
        assertEquals(2, received.size)
    }

    @Test
    fun aJsonEventIsSentAsItsJsonRequestAndTheListenersAreTold() {
        val heard = CopyOnWriteArrayList<String>()
        val listener = object : SenderListener {
            override fun onStart() { heard += "start" }
            override fun onEventBuilt() { heard += "built" }
            override fun onResponse() { heard += "response" }
        }
        val clients = ServiceLocator.get(RestClientConfig::class.java).restClientProvider
        // Built directly rather than taken from the graph, so it carries only this listener.
        val sender = SytaraEventSender(app, clients, setOf(listener))
        val event = SytaraJsonEvent(TheftEventType.REPLACED_SIM, JSONObject().put("sim", "8901"))
        offMain { sender.getSender(false).send(event) }

        assertEquals(WorkInfo.State.SUCCEEDED, processed("sytara")!!.state)
        val sent = received.single()
        assertEquals("/sytara/replaced_sim", sent.path)
        assertEquals("theft_alerts", sent.getHeader("Sytara-Channel"))
        val json = JSONArray(sent.body.readUtf8()).getJSONObject(0)
        assertEquals(event.eventId, json.getString("event_id"))
        assertEquals("theft_alerts", json.getString("channel"))
        assertEquals("replaced_sim", json.getString("event_type"))
        assertEquals("8901", json.getJSONObject("event_data").getString("sim"))
        // A basic ISO 8601 timestamp: eight date digits, T, six time digits and a signed
        // four-digit offset.
        assertTrue(json.getString("timestamp").matches(Regex("\\d{8}T\\d{6}[+-]\\d{4}")))
        // onEventBuilt is not among the calls for this JSON event.
        assertEquals(listOf("start", "response"), heard)
    }

    @Test
    fun aRefusedEnqueueIsASytaraException() {
        // A request over 256,000 characters is stored in a file under "pq", which can't be made here.
        File(app.filesDir, "pq").writeText("")
        // 300,000 characters puts the request past the size named above, so it needs the file
        // storage that the pq file blocks.
        val big = SytaraJsonEvent(TheftEventType.REMOVED_SIM, JSONObject().put("log", "x".repeat(300_000)))
        try {
            offMain { sender().getSender(false).send(big) }
            fail()
        } catch (expected: SytaraException) {
            // The failure surfaces as a SytaraException carrying the dispatch-failure message.
            assertEquals("LookoutRestException while trying to dispatch request", expected.message)
        }
        // The refused request leaves no row on the queue.
        assertEquals(0L, queued("sytara"))
    }
}
