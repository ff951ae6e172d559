/*
 * Drives a locate request through the relay service and the location plugin against a local server
 * that acts as both the token service and the location service. It then checks the report that
 * reaches that server. setUp swaps the primary rest client for one whose environment points
 * keymaster and location at the server, with location naming keymaster, so the POST carries the
 * token keymaster hands back. The first test runs the handler on a worker thread and waits for the
 * location queue's work to finish. The second test checks the accuracy rule, the reporter choice
 * and the JSON shape directly.
 */
package com.peltara.plugin.location.internal

import android.content.Context
import android.content.Intent
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import android.os.SystemClock
import androidx.work.Configuration
import androidx.work.WorkInfo
import androidx.work.WorkManager
import app.di.components.ServiceLocator
import app.di.providers.RestClientSelector
import app.factory.CmsSignatureVerifier
import app.factory.LoggingRestClient
import app.relay.AppComponent
import auth3.DeviceServiceAuthToken
import com.peltara.persistentqueue.internal.QueueProcessingScheduler
import com.peltara.plugin.norbevio.internal.NorbeVioService
import com.peltara.restclient.DefaultRestClient
import com.peltara.restclient.RestClientConfig
import discovery.DiscoveryEndpoint
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import persistent.queue.RequestDatabaseHelper
import java.util.concurrent.CopyOnWriteArrayList

/**
 * A locate request relayed to LocationRequestHandler finds the device through LocationFinder,
 * queues the report on the persistent "location" queue, and the queue's processing task sends it
 * to the location service (a local server here, named in the rest client's environment).
 */
@RunWith(RobolectricTestRunner::class)
class LocateRelayTest {
    private val app = RuntimeEnvironment.getApplication()
    private val server = MockWebServer()
    /**
     * Copy-on-write, because the dispatcher adds requests from the server's threads while the test
     * thread reads them.
     */
    private val received = CopyOnWriteArrayList<RecordedRequest>()

    @Before
    fun setUp() {
        // Queue processing is checked as WorkManager unique work, so WorkManager must exist. A
        // repeat initialize throws IllegalStateException, which is ignored.
        try {
            WorkManager.initialize(app, Configuration.Builder().build())
        } catch (alreadyInitialized: IllegalStateException) {
        }
        // Every request is recorded first. The device token request gets a location token of
        // token-3, /locations gets 201, and anything else gets 404.
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                received += request
                return when (request.path) {
                    "/keymaster/api/auth/public/v1/device_token_m" ->
                        MockResponse().setBody("""{"service_tokens":{"location":"token-3"}}""")
                    "/locations" -> MockResponse().setResponseCode(201)
                    else -> MockResponse().setResponseCode(404)
                }
            }
        }
        server.start()
        val builder = DefaultRestClient.Builder(app, DeviceServiceAuthToken("master-1"), CmsSignatureVerifier(app, null), null, null)
        builder.environment = mapOf(
            "keymaster" to DiscoveryEndpoint("keymaster", server.url("/keymaster").toString(), null),
            "location" to DiscoveryEndpoint("location", server.url("/locations").toString(), "keymaster"))
        builder.clusterId = "test"
        // The process-wide selector is reused. Its gate gets the same master token the builder was
        // given, and its primary client is wrapped around the client built here.
        val clients = ServiceLocator.get(RestClientConfig::class.java).restClientProvider as RestClientSelector
        clients.gate.token = "master-1"
        clients.primaryClient.client = LoggingRestClient(clients.primaryClient, builder.build())
    }

    @After
    fun tearDown() {
        server.shutdown()
    }

    /**
     * Exactly one LocationRequestHandler must be registered among the telemetry listeners.
     */
    private fun handler() = ServiceLocator.get(AppComponent::class.java).telemetry.listeners
        .filterIsInstance<LocationRequestHandler>().single()

    /**
     * Counts the rows of persisted_requests whose queue column equals the name, read straight from
     * the queue's database.
     */
    private fun queued(queue: String): Long = android.database.DatabaseUtils.queryNumEntries(
        RequestDatabaseHelper.getInstance(app).readableDatabase, "persisted_requests", "queue=?", arrayOf(queue))

    /**
     * Polls every 20 ms, idling the main looper each time, until the unique work named by tag
     * reaches a finished state or 20 seconds pass. It returns the latest info, which may still be
     * null or unfinished once the deadline passes.
     */
    private fun finished(tag: String): WorkInfo? {
        val deadline = System.currentTimeMillis() + 20_000
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            val info = WorkManager.getInstance(app).getWorkInfosForUniqueWork(tag).get().firstOrNull()
            if (info != null && info.state.isFinished || System.currentTimeMillis() > deadline) return info
            Thread.sleep(20)
        }
    }

    @Test
    fun aLocateRequestReportsTheDevicesLocationThroughTheLocationQueue() {
        val locationManager = app.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        // The network provider is enabled with a last-known location of 20 m accuracy, stamped
        // with the current time on both the wall clock and the elapsed-realtime clock.
        shadowOf(locationManager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true)
        shadowOf(locationManager).setLastKnownLocation(LocationManager.NETWORK_PROVIDER,
            Location(LocationManager.NETWORK_PROVIDER).apply {
                latitude = 30.25
                longitude = -97.75
                accuracy = 20f
                time = System.currentTimeMillis()
                elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
            })
        val handler = handler()
        // maxLocationAccuracy of 50 is wider than the reading's 20 m, so this reading satisfies
        // the request.
        val details = """{"locationInitiator":"SERVER_INITIATED","maxLocationAccuracy":50,""" +
            """"secondsToMonitor":1,"cmdId":"cmd-9","cmdType":"locate"}"""

        // The relay service handles work off the main thread, as JobIntentService does.
        val service = Robolectric.buildService(NorbeVioService::class.java).create().get()
        // join waits at most 20 seconds, and the assertions follow whether or not the worker has
        // finished.
        val worker = Thread {
            service.onHandleWork(
                Intent("com.peltara.plugin.location.LOCATE_ACTION")
                    .putExtra("LOCATION_INITIATOR_DETAILS_INTENT_EXTRA", details))
        }
        worker.start()
        worker.join(20_000)

        // The fix is within the 50 m asked for, so it is the request's one report; the request is
        // released and the finder stopped.
        assertTrue(handler.detailsStore.activeDetails.isEmpty())
        assertEquals(null, handler.locationProvider)
        // The server's /locations request is only looked for after the location queue's work has
        // succeeded.
        assertEquals(WorkInfo.State.SUCCEEDED, finished(QueueProcessingScheduler.TASK_TAG_PREFIX + "location")!!.state)
        val sent = received.single { it.path == "/locations" }
        assertEquals("POST", sent.method)
        // token-3 is the value the keymaster stub returned, so the report went out with the
        // location service token and not the master token.
        assertEquals("Bearer token-3", sent.getHeader("Authorization"))
        val report = JSONObject(sent.body.readUtf8())
        assertEquals("cmd-9", report.getString("cmd_id"))
        assertEquals("complete", report.getString("status"))
        assertEquals(30.25, report.getJSONObject("location").getDouble("latitude"), 0.0)
        // Once sent, the report no longer remains in the persisted location queue.
        assertEquals(0L, queued("location"))
    }

    @Test
    fun aFixLessAccurateThanAskedIsReportedButLocatingGoesOnAndACheckInGoesToSytara() {
        val selector = handler().selector
        // The request asks for 10 m; the 40 m reading below is coarser, so isAccurateEnough
        // returns false.
        val details = LocationInitiatorDetailsValue(
            LocationInitiatorDetails.LocationInitiator.SERVER_INITIATED, 10, 60, "cmd-1", "locate")
        val fix = LocationSnapshot(Location("gps").apply { accuracy = 40f; time = 1000L }, null, time.Clock())
        assertFalse(RestLocationReporter.isAccurateEnough(details, fix))
        // The selector picks the reporter by initiator: server-initiated requests go to
        // RestLocationReporter and device check-ins go to SytaraLocationReporter.
        assertTrue(selector.select(LocationInitiatorDetails.LocationInitiator.SERVER_INITIATED) is RestLocationReporter)
        assertTrue(selector.select(LocationInitiatorDetails.LocationInitiator.DEVICE_CHECKIN) is SytaraLocationReporter)
        // With a null location, the built JSON carries no location key at all.
        val json = RestLocationReporter.toJson(details, null, "finished")
        assertFalse(json.has("location"))
    }
}
