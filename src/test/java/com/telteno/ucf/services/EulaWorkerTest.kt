/*
 * Runs the EULA worker end to end through WorkManager against a MockWebServer that LocalTls has
 * put on HTTPS, then checks the worker's output data and the request the server received. setUp
 * makes sure WorkManager exists and starts the server. run builds the worker input, enqueues one
 * request and polls its WorkInfo until the work finishes or 20 seconds pass. Each test queues the
 * server's responses before calling run, because the server hands them out in order.
 */
package com.telteno.ucf.services

import android.os.Looper
import androidx.work.Configuration
import androidx.work.Data
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkInfo
import androidx.work.WorkManager
import com.telteno.ucf.services.eula.EulaWorker
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The latest-EULA-version worker, run through WorkManager, reads the version from the EULA
 * service (an HTTPS server on this machine).
 */
@RunWith(RobolectricTestRunner::class)
class EulaWorkerTest {
    private val app = RuntimeEnvironment.getApplication()
    private val server = MockWebServer()

    @Before
    fun setUp() {
        try {
            // WorkManager can be initialised only once per process, so a later test in the same
            // process gets IllegalStateException; it is swallowed so the existing instance is
            // kept.
            WorkManager.initialize(app, Configuration.Builder().build())
        } catch (alreadyInitialized: IllegalStateException) {
        }
        // Must come before start so the server listens with the TLS socket factory; it also
        // installs the process default SSLContext, which trusts the generated certificate.
        LocalTls.serveHttps(server)
        server.start()
    }

    @After
    fun tearDown() = server.shutdown()

    private fun run(action: String?): WorkInfo {
        // The action may be null, and putString accepts it, so the worker sees a missing action
        // the same way as an absent key.
        val input = Data.Builder().putString(EulaWorker.KEY_ACTION_NAME, action)
            .putString(EulaWorker.KEY_EULA_URL, server.url("/eula/latest").toString())
            .putString(EulaWorker.KEY_USER_AGENT, "hub-server-7").build()
        val request = OneTimeWorkRequest.Builder(EulaWorker::class.java).setInputData(input).build()
        val workManager = WorkManager.getInstance(app)
        workManager.enqueue(request)
        val deadline = System.currentTimeMillis() + 20_000
        while (true) {
            // Idling the main looper lets callbacks that WorkManager posts there run; on timeout
            // the unfinished info is returned, so the asserts fail on its state instead of
            // hanging.
            shadowOf(Looper.getMainLooper()).idle()
            val info = workManager.getWorkInfoById(request.id).get()!!
            if (info.state.isFinished || System.currentTimeMillis() > deadline) return info
            Thread.sleep(20)
        }
    }

    @Test
    fun latestVersionComesBackFromTheService() {
        server.enqueue(MockResponse().setBody("{\"version\":\"2024.3\",\"url\":\"x\"}"))

        val info = run(EulaWorker.ACTION_GET_LATEST_EULA_VERSION)

        assertEquals(WorkInfo.State.SUCCEEDED, info.state)
        assertEquals("2024.3", info.outputData.getString(EulaWorker.KEY_EULA_VERSION))
        val request = server.takeRequest()
        assertEquals("GET /eula/latest HTTP/1.1", request.requestLine)
        assertEquals("hub-server-7", request.getHeader("User-Agent"))
    }

    @Test
    fun unknownActionErrorStatusAndBodyWithoutVersionFail() {
        // An unknown action fails before any request is made, which is why the request count is
        // still 0.
        assertEquals(WorkInfo.State.FAILED, run("refresh").state)
        assertEquals(0, server.requestCount)

        server.enqueue(MockResponse().setResponseCode(503).setBody("{\"version\":\"1\"}"))
        assertEquals(WorkInfo.State.FAILED, run(EulaWorker.ACTION_GET_LATEST_EULA_VERSION).state)

        server.enqueue(MockResponse().setBody("{\"latest\":\"1\"}"))
        assertEquals(WorkInfo.State.FAILED, run(EulaWorker.ACTION_GET_LATEST_EULA_VERSION).state)
        // Both later runs reach the server, so the count is 2: a 503 fails even though its body
        // holds a version, and a 200 whose body has no version key fails too.
        assertEquals(2, server.requestCount)
    }
}
