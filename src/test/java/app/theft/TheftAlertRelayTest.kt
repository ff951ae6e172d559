/*
 * Drives theft alerts end to end under Robolectric: a broadcast or a relayed intent is handled by
 * NorbeVioService on a worker thread, and the resulting event is queued and sent to a
 * MockWebServer. The test then reads the recorded requests and the persisted queue tables. setUp
 * initialises WorkManager once per process, builds a rest client whose "sytara" endpoint points at
 * the mock server, and installs it as the locator's primary client. RecordingJobScheduler captures
 * work intents meant for the job scheduler, so a test can hand them to handle itself. sentEvents
 * polls until the queue's unique work has finished.
 */
package app.theft

import android.Manifest
import android.content.Intent
import android.hardware.Camera
import android.os.BatteryManager
import android.os.Looper
import android.provider.Settings
import androidx.work.Configuration
import androidx.work.WorkInfo
import androidx.work.WorkManager
import app.device.SecuritySetting
import app.di.components.ServiceLocator
import app.di.providers.RestClientSelector
import app.factory.CmsSignatureVerifier
import app.factory.LoggingRestClient
import app.relay.AppComponent
import app.relay.RecordingJobScheduler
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
import org.json.JSONArray
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowCamera
import persistent.queue.RequestDatabaseHelper
import java.util.concurrent.CopyOnWriteArrayList

/**
 * A theft trigger (airplane mode, shutdown), taken by the theft broadcasts' receiver and relayed to
 * the theft alert handler, posts its theft event
 * through the telemetry sender: queued on the "sytara" queue and sent by the queue's task to the
 * telemetry server (a local server here), with the front camera's photo queued for the photo service
 * under the event's correlator.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [RecordingJobScheduler::class])
class TheftAlertRelayTest {
    private val app = RuntimeEnvironment.getApplication()
    private val server = MockWebServer()
    /**
     * The server's dispatcher thread writes this list while the test thread reads it, hence a
     * copy-on-write list.
     */
    private val received = CopyOnWriteArrayList<RecordedRequest>()

    @Before
    fun setUp() {
        // WorkManager can be initialised only once per process. A later test's
        // IllegalStateException is ignored so that the existing instance is reused.
        try {
            WorkManager.initialize(app, Configuration.Builder().build())
        } catch (alreadyInitialized: IllegalStateException) {
        }
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                received += request
                // Requests under /sytara get 202 and anything else gets 404. The empty sytara
                // table after a send shows the queue accepts the 202.
                return MockResponse().setResponseCode(if (request.path!!.startsWith("/sytara")) 202 else 404)
            }
        }
        server.start()
        // Uses the same token that the gate is given below.
        val builder = DefaultRestClient.Builder(app, DeviceServiceAuthToken("master-1"), CmsSignatureVerifier(app, null), null, null)
        // Maps only the "sytara" service, to the mock server's /sytara URL.
        builder.environment = mapOf("sytara" to DiscoveryEndpoint("sytara", server.url("/sytara").toString(), null))
        builder.clusterId = "test"
        val clients = ServiceLocator.get(RestClientConfig::class.java).restClientProvider as RestClientSelector
        clients.gate.token = "master-1"
        // Wraps the new client in LoggingRestClient and puts it into the shared primary client, so
        // sends from anywhere in the process reach the mock server.
        clients.primaryClient.client = LoggingRestClient(clients.primaryClient, builder.build())
    }

    @After
    fun tearDown() {
        server.shutdown()
    }

    /**
     * single() fails unless exactly one DalmeRoBroadcastReceiver is among the telemetry listeners.
     */
    private fun handler() = ServiceLocator.get(AppComponent::class.java).telemetry.listeners
        .filterIsInstance<DalmeRoBroadcastReceiver>().single()

    /** The relay service handles work off the main thread, as JobIntentService does. */
    private fun relay(broadcast: String) =
        handle(Intent(DalmeRoBroadcastReceiver.ALERT_ACTION).putExtra("broadcast_intent_extra", broadcast))

    private fun handle(work: Intent) {
        // Creates a fresh service instance for each call through Robolectric, so its create step
        // runs.
        val service = Robolectric.buildService(NorbeVioService::class.java).create().get()
        // onHandleWork runs on a thread of its own. join waits at most 20 seconds and does not
        // fail if the work is still running.
        val worker = Thread { service.onHandleWork(work) }
        worker.start()
        worker.join(20_000)
    }

    /**
     * Returns the serialized job of each persisted request in the named queue. An empty list means
     * nothing is waiting in that queue.
     */
    private fun jobs(queue: String): List<String> =
        RequestDatabaseHelper.getInstance(app).readableDatabase
            .rawQuery("SELECT job FROM persisted_requests WHERE queue=?", arrayOf(queue)).use {
                // The sequence ends at the first null, which a false moveToNext produces, so each
                // row is read once.
                generateSequence { if (it.moveToNext()) it.getString(0) else null }.toList()
            }

    /** Waits for the sent events; the theft service sends on its own thread. */
    private fun sentEvents(count: Int, waitMillis: Long = 20_000): List<RecordedRequest> {
        val deadline = System.currentTimeMillis() + waitMillis
        while (System.currentTimeMillis() < deadline) {
            // Idles the main looper on each round so that work posted to the main thread runs
            // while the test thread waits.
            shadowOf(Looper.getMainLooper()).idle()
            val sent = received.filter { it.path!!.startsWith("/sytara") }
            val info = WorkManager.getInstance(app)
                .getWorkInfosForUniqueWork(QueueProcessingScheduler.TASK_TAG_PREFIX + "sytara").get().firstOrNull()
            // Returns only once enough events have arrived and the unique work named
            // TASK_TAG_PREFIX + "sytara" has finished. If that work has no entry yet, polling
            // continues.
            if (sent.size >= count && info != null && info.state.isFinished) return sent
            Thread.sleep(20)
        }
        // On timeout it returns the requests seen so far, so callers assert on the count. For
        // example, sentEvents(1, 2_000) with nothing sent returns an empty list.
        return received.filter { it.path!!.startsWith("/sytara") }
    }

    @Test
    fun airplaneModeSendsATheftEventAndQueuesThePhotoUnderItsCorrelator() {
        // The airplane-mode alert must be on first, and setting the flag to 1 makes the event's
        // state read true.
        handler().theftState.setEnabled(SecuritySetting.AIRPLANE_MODE, true)
        Settings.Global.putInt(app.contentResolver, Settings.Global.AIRPLANE_MODE_ON, 1)
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA,
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        // Adds a front-facing camera with id 0 so that a photo can be taken.
        ShadowCamera.addCameraInfo(0, Camera.CameraInfo().apply { facing = Camera.CameraInfo.CAMERA_FACING_FRONT })
        // Clearing here lets single() below see only the work that this broadcast produces.
        RecordingJobScheduler.enqueued.clear()

        // The system's broadcast reaches the manifest's AlertRelayReceiver, which relays it as work.
        app.sendBroadcast(Intent(Intent.ACTION_AIRPLANE_MODE_CHANGED))
        shadowOf(Looper.getMainLooper()).idle()
        // Exactly one work intent must be relayed, and it carries the broadcast's action as an
        // extra.
        val relayed = RecordingJobScheduler.enqueued.single()
        assertEquals(Intent.ACTION_AIRPLANE_MODE_CHANGED, relayed.getStringExtra("broadcast_intent_extra"))
        handle(relayed)

        val sent = sentEvents(1).single()
        assertEquals("/sytara/changed_airplane_mode", sent.path)
        assertEquals("theft_alerts", sent.getHeader("Sytara-Channel"))
        // The body is a JSON array of events, and the test reads the first one.
        val event = JSONArray(sent.body.readUtf8()).getJSONObject(0)
        assertEquals("changed_airplane_mode", event.getString("event_type"))
        val data = event.getJSONObject("event_data")
        assertTrue(data.getBoolean("state"))
        val photo = data.getJSONArray("related").getJSONObject(0)
        assertEquals("lookout_cam_photo", photo.getString("kind"))
        // The correlator in the event's related photo entry must appear in the only job on the
        // photo queue, which ties the photo to this event.
        val correlator = photo.getJSONObject("meta").getString("correlator")
        val photos = jobs("lookout_cam")
        assertEquals(1, photos.size)
        assertTrue(photos.single().contains(correlator))
        // An empty sytara table means the event was sent and removed from the queue, not left
        // waiting.
        assertEquals(0, jobs("sytara").size)
        // Locating the device is asked of the relay's locate handler, for theft alerts.
        val locate = RecordingJobScheduler.enqueued.last()
        assertEquals("com.peltara.plugin.location.LOCATE_ACTION", locate.action)
        assertTrue(locate.getStringExtra("LOCATION_INITIATOR_DETAILS_INTENT_EXTRA")!!.contains("THEFT_ALERTS"))
    }

    @Test
    fun aShutdownIsPostedOnlyWhileItsAlertIsOnAndOnceAMinuteWithTheBatteryLevel() {
        // A sticky battery broadcast with level 37 on a scale of 50, which the event is expected
        // to report as 74, that is 37 * 100 / 50.
        app.sendStickyBroadcast(Intent(Intent.ACTION_BATTERY_CHANGED)
            .putExtra(BatteryManager.EXTRA_LEVEL, 37).putExtra(BatteryManager.EXTRA_SCALE, 50))
        relay(Intent.ACTION_SHUTDOWN)
        // With the power-off alert still off, no event may arrive within 2 seconds.
        assertEquals(0, sentEvents(1, 2_000).size)

        handler().theftState.setEnabled(SecuritySetting.POWER_OFF, true)
        // Sends two power-off triggers in a row with different actions. The test expects only one
        // event from them.
        relay(Intent.ACTION_SHUTDOWN)
        relay("com.htc.intent.action.QUICKBOOT_POWEROFF")

        // Waits for up to two events over 5 seconds so that a second send would be caught, then
        // requires exactly one.
        val sent = sentEvents(2, 5_000)
        assertEquals(1, sent.size)
        val event = JSONArray(sent.single().body.readUtf8()).getJSONObject(0)
        assertEquals("turned_off_device", event.getString("event_type"))
        assertEquals(74, event.getJSONObject("event_data").getInt("battery_level"))
        // Without the camera permission no photo is taken.
        assertEquals(0, jobs("lookout_cam").size)
    }
}
