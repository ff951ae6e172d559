/*
 * Runs UpdateRequirementsWorker through WorkManager against a plain-HTTP MockWebServer, with Koin
 * supplying a ServiceApi and an EventTracker whose logEvent records event names into events. setUp
 * resets WorkManager's statics, initialises it, starts Koin and starts the server; tearDown stops
 * Koin so the next test can start it again. run passes the server URL, the headers and query
 * parameters as JSON strings, a product id and a tenant, then polls to a final state. The tests
 * check the request line and headers, that a blank tenant stops before any request, that absent
 * headers are logged while the call still succeeds, and that an HTTP error fails with its status
 * in the output.
 */
package com.telteno.ucf.services

import android.os.Looper
import androidx.work.Configuration
import androidx.work.Data
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.impl.WorkManagerImpl
import app.permissions.EventTracker
import com.telteno.ucf.services.updateservice.UpdateRequirementsWorker
import com.telteno.upstream.ErrorData
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import updateapi.ServiceApi

/**
 * The update-requirements worker, run through WorkManager, asks the update service (a server on
 * this machine, named in its input) for the requirements through the ServiceApi that Koin hands it.
 */
@RunWith(RobolectricTestRunner::class)
class UpdateRequirementsWorkerTest {
    private val app = RuntimeEnvironment.getApplication()
    private val server = MockWebServer()
    /**
     * Filled by the tracker's logEvent, so a test can assert exactly which events the worker
     * logged and in what order.
     */
    private val events = mutableListOf<String>()

    @Before
    fun setUp() {
        // Clears the WorkManager instance bound to an earlier test's application so initialize
        // does not throw.
        for (name in listOf("sDelegatedInstance", "sDefaultInstance")) {
            val field = WorkManagerImpl::class.java.getDeclaredField(name)
            field.isAccessible = true
            field.set(null, null)
        }
        WorkManager.initialize(app, Configuration.Builder().build())
        val tracker = object : EventTracker {
            // Only logEvent records anything; the other members return an empty object or do
            // nothing.
            override fun trackEvent(vararg params: Any?) = JSONObject()
            override fun logEvent(eventName: String, payload: JSONObject?, error: ErrorData?, flag: Boolean) {
                events.add(eventName)
            }
            override fun trackScreen(code: String, action: String, contextData: JSONObject?) {}
            override fun setUserId(userId: String) {}
            override fun flush() {}
        }
        // The SDK core's Koin module (absent from the tree) would hold both.
        startKoin { modules(module { single { ServiceApi() }; single<EventTracker> { tracker } }) }
        server.start()
    }

    @After
    fun tearDown() {
        // Koin keeps one global context and refuses to start a second one, so it must be stopped
        // before the next test's setUp.
        stopKoin()
        server.shutdown()
    }

    /**
     * The defaults give a valid tenant and one header; each test overrides only the input it is
     * probing.
     */
    private fun run(tenant: String? = "tenant-4", headers: String? = "{\"X-Client\":\"hub-1\"}"): WorkInfo {
        val input = Data.Builder()
            .putString(UpdateRequirementsWorker.KEY_SERVICE_BASE_URL, server.url("/update/requirements").toString())
            .putString(UpdateRequirementsWorker.KEY_SERVICE_HEADERS, headers)
            .putString(UpdateRequirementsWorker.KEY_SERVICE_PARAMS, "{\"os\":\"android\"}")
            .putInt(UpdateRequirementsWorker.KEY_PRODUCT_ID, 12)
            .putString(UpdateRequirementsWorker.KEY_TENANT_ID, tenant).build()
        val request = OneTimeWorkRequest.Builder(UpdateRequirementsWorker::class.java).setInputData(input).build()
        val workManager = WorkManager.getInstance(app)
        workManager.enqueue(request)
        val deadline = System.currentTimeMillis() + 20_000
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            val info = workManager.getWorkInfoById(request.id).get()!!
            if (info.state.isFinished || System.currentTimeMillis() > deadline) return info
            Thread.sleep(20)
        }
    }

    @Test
    fun requirementsComeBackFromTheService() {
        server.enqueue(MockResponse().setBody("{\"min_version\":\"8.2\"}"))

        val info = run()

        assertEquals(WorkInfo.State.SUCCEEDED, info.state)
        assertEquals("{\"min_version\":\"8.2\"}", info.outputData.getString(UpdateRequirementsWorker.KEY_RESULT))
        val request = server.takeRequest()
        // The params JSON becomes the query string os=android on the base path, and the request
        // method is GET.
        assertEquals("GET /update/requirements?os=android HTTP/1.1", request.requestLine)
        assertEquals("hub-1", request.getHeader("X-Client"))
    }

    @Test
    fun missingTenantFailsUnreadHeadersAreReportedAndAServiceErrorFails() {
        // A tenant made only of a space counts as missing, so the work fails and the server is
        // never asked.
        assertEquals(WorkInfo.State.FAILED, run(tenant = " ").state)
        assertEquals(0, server.requestCount)

        server.enqueue(MockResponse().setBody("{}"))
        // With null headers the call still goes out and succeeds, but the worker logs
        // update_service_error once, and no X-Client header is sent.
        assertEquals(WorkInfo.State.SUCCEEDED, run(headers = null).state)
        assertEquals(listOf("update_service_error"), events)
        assertNull(server.takeRequest().getHeader("X-Client"))

        server.enqueue(MockResponse().setResponseCode(503))
        val failed = run()
        assertEquals(WorkInfo.State.FAILED, failed.state)
        // An error status fails the work, and the output key HTTP_ERROR carries the text "HTTP
        // 503".
        assertEquals("HTTP 503", failed.outputData.getString("HTTP_ERROR"))
    }
}
