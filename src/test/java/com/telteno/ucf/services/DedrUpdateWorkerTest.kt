/*
 * Runs DedrUpdateWorker through a freshly initialised WorkManager against a local HTTPS
 * MockWebServer, then reads each run's state, its integer error code and the requests the server
 * saw. run() builds the input Data, enqueues one request and polls until it finishes; error()
 * reads KEY_ERROR as a ResultCode ordinal, or -1 when it is absent. The tests cover a successful
 * post followed by its cooldown, how refused and other statuses map to result codes, and missing
 * inputs.
 */
package com.telteno.ucf.services

import android.os.Looper
import androidx.work.Configuration
import androidx.work.Data
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.impl.WorkManagerImpl
import com.telteno.ucf.services.dedr.DedrClient
import com.telteno.ucf.services.dedr.DedrUpdateWorker
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The device-data update, run through WorkManager, posts the payload to the DeDR service (an
 * HTTPS server on this machine) through the client that Koin hands the worker.
 */
@RunWith(RobolectricTestRunner::class)
class DedrUpdateWorkerTest {
    private val app = RuntimeEnvironment.getApplication()
    private val server = MockWebServer()

    @Before
    fun setUp() {
        // Clears WorkManagerImpl's static instances by reflection so initialize can run again in
        // every test instead of throwing because an earlier test already initialised WorkManager.
        for (name in listOf("sDelegatedInstance", "sDefaultInstance")) {
            val field = WorkManagerImpl::class.java.getDeclaredField(name)
            field.isAccessible = true
            field.set(null, null)
        }
        WorkManager.initialize(app, Configuration.Builder().build())
        // The SDK core's Koin module (absent from the tree) keeps one client for the process.
        startKoin { modules(module { single { DedrClient() } }) }
        // Called before start, since MockWebServer takes its TLS settings only before it begins
        // listening.
        LocalTls.serveHttps(server)
        server.start()
    }

    @After
    fun tearDown() {
        stopKoin()
        server.shutdown()
    }

    /**
     * Defaults give a JSON payload and an Authorization header; passing null for either makes the
     * worker read that key as null.
     */
    private fun run(payload: String? = "{\"os_version\":\"15\"}", headers: String? = "{\"Authorization\":\"Bearer t-1\"}"): WorkInfo {
        val input = Data.Builder().putString(DedrUpdateWorker.KEY_SERVICE_BASE_URL, server.url("/dedr/v1").toString())
            .putString(DedrUpdateWorker.KEY_SERVICE_HEADERS, headers)
            .putString(DedrUpdateWorker.KEY_SERVICE_PARAMS, "{\"device\":\"d-9\"}")
            .putString(DedrUpdateWorker.KEY_DEVICE_DATA_PAYLOAD, payload).build()
        val request = OneTimeWorkRequest.Builder(DedrUpdateWorker::class.java).setInputData(input).build()
        val workManager = WorkManager.getInstance(app)
        workManager.enqueue(request)
        // Polls for up to 20 seconds, draining the main looper each pass; past the deadline it
        // returns the last, unfinished info, so a hang shows up as a failed state assertion.
        val deadline = System.currentTimeMillis() + 20_000
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            val info = workManager.getWorkInfoById(request.id).get()!!
            if (info.state.isFinished || System.currentTimeMillis() > deadline) return info
            Thread.sleep(20)
        }
    }

    private fun WorkInfo.error() = outputData.getInt(DedrUpdateWorker.KEY_ERROR, -1)

    @Test
    fun deviceDataIsPostedAndAnotherUpdateWaitsForTheCooldown() {
        server.enqueue(MockResponse())

        assertEquals(WorkInfo.State.SUCCEEDED, run().state)
        val request = server.takeRequest()
        assertEquals("POST", request.method)
        // The path joins the base URL with devices and turns the params JSON into the query
        // string.
        assertEquals("/dedr/v1/devices?device=d-9", request.path)
        assertEquals("Bearer t-1", request.getHeader("Authorization"))
        assertEquals("application/json", request.getHeader("Content-Type"))
        assertEquals("{\"os_version\":\"15\"}", request.body.readUtf8())

        // The second run follows at once, inside the cooldown, so it fails with COOLDOWN without
        // reaching the server.
        val again = run()
        assertEquals(WorkInfo.State.FAILED, again.state)
        assertEquals(DedrUpdateWorker.ResultCode.COOLDOWN.ordinal, again.error())
        assertEquals(1, server.requestCount)
    }

    @Test
    fun refusedRequestsAreAccessErrorsAndOtherStatusesServiceErrors() {
        server.enqueue(MockResponse().setResponseCode(401))
        server.enqueue(MockResponse().setResponseCode(403))
        server.enqueue(MockResponse().setResponseCode(404))

        // 401 and 403 both map to ACCESS_ERROR and 404 to SERVICE_ERROR; each run takes the next
        // queued response, and all three reach the server, so a failed post starts no cooldown.
        for (expected in listOf(DedrUpdateWorker.ResultCode.ACCESS_ERROR, DedrUpdateWorker.ResultCode.ACCESS_ERROR,
                DedrUpdateWorker.ResultCode.SERVICE_ERROR)) {
            val info = run()
            assertEquals(WorkInfo.State.FAILED, info.state)
            assertEquals(expected.ordinal, info.error())
        }
        assertEquals(3, server.requestCount)
    }

    @Test
    fun missingServiceInformationFailsAndAMissingPayloadSendsNothing() {
        // Null headers fail with SERVICE_INFO before any request is made.
        val noHeaders = run(headers = null)
        assertEquals(WorkInfo.State.FAILED, noHeaders.state)
        assertEquals(DedrUpdateWorker.ResultCode.SERVICE_INFO.ordinal, noHeaders.error())

        // A null payload ends in SUCCEEDED without posting, so requestCount stays at 0.
        assertEquals(WorkInfo.State.SUCCEEDED, run(payload = null).state)
        assertEquals(0, server.requestCount)
    }
}
