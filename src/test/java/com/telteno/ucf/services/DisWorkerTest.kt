/*
 * Runs DisWorker through WorkManager against a local HTTPS MockWebServer, giving each run an
 * action name plus the service URL, headers, params and user agent, then checks the request the
 * server got and the HTTP status the worker outputs. The install action must post to the app-list
 * topic with the installed package, its store, the auto-blocked list and the tenant. The PSB
 * action posts the given status message unchanged to the status topic. A refused status ends
 * FAILED with that code, and an unknown action fails without sending a request.
 */
package com.telteno.ucf.services

import android.os.Looper
import androidx.work.Configuration
import androidx.work.Data
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkInfo
import androidx.work.WorkManager
import com.telteno.ucf.services.dis.DisWorker
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The install and PSB-status reports, run through WorkManager, post to the device-information
 * service (an HTTPS server on this machine).
 */
@RunWith(RobolectricTestRunner::class)
class DisWorkerTest {
    private val app = RuntimeEnvironment.getApplication()
    private val server = MockWebServer()

    @Before
    fun setUp() {
        // Ignores the IllegalStateException WorkManager throws when an earlier test in the same
        // process already initialised it.
        try {
            WorkManager.initialize(app, Configuration.Builder().build())
        } catch (alreadyInitialized: IllegalStateException) {
        }
        LocalTls.serveHttps(server)
        server.start()
    }

    @After
    fun tearDown() = server.shutdown()

    /**
     * extra is applied after the shared keys, so each test adds its action's own inputs or
     * overrides a shared one.
     */
    private fun run(action: String?, extra: Data.Builder.() -> Unit = {}): WorkInfo {
        val input = Data.Builder().putString(DisWorker.KEY_ACTION_NAME, action)
            .putString(DisWorker.KEY_DIS_URL, server.url("/dis/v1/").toString())
            .putString(DisWorker.KEY_HEADERS, "{\"Authorization\":\"Bearer t-1\"}")
            .putString(DisWorker.KEY_PARAMS, "{\"device\":\"d-9\"}")
            .putString(DisWorker.KEY_USER_AGENT, "ucf/1.0").apply(extra).build()
        val request = OneTimeWorkRequest.Builder(DisWorker::class.java).setInputData(input).build()
        val workManager = WorkManager.getInstance(app)
        workManager.enqueue(request)
        // Returns the info once it is finished or after 20 seconds, whichever comes first; a run
        // that never finishes is caught by the state assertion.
        val deadline = System.currentTimeMillis() + 20_000
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            val info = workManager.getWorkInfoById(request.id).get()!!
            if (info.state.isFinished || System.currentTimeMillis() > deadline) return info
            Thread.sleep(20)
        }
    }

    @Test
    fun installedAppIsReportedToTheAppListTopic() {
        // Records com.android.vending as the installer of the app itself, which the worker reports
        // as app_store.
        shadowOf(app.packageManager).setInstallSourceInfo(app.packageName, null, "com.android.vending")
        server.enqueue(MockResponse())

        val info = run(DisWorker.ACTION_INSTALL_MIVONIX_AUTH) {
            putString(DisWorker.KEY_PACKAGE_NAME, app.packageName)
            putBoolean(DisWorker.KEY_AUTO_BLOCK, true)
            putString(DisWorker.KEY_SAFE_OPERATOR, "operator-a")
        }

        assertEquals(WorkInfo.State.SUCCEEDED, info.state)
        assertEquals(200, info.outputData.getInt(DisWorker.KEY_HTTP_RESULT, 0))
        val request = server.takeRequest()
        // The path is the base URL, then topic/app-list-update/contentformat/client-v1, with the
        // params JSON as the query string.
        assertEquals("/dis/v1/topic/app-list-update/contentformat/client-v1?device=d-9", request.path)
        assertEquals("POST", request.method)
        assertEquals("Bearer t-1", request.getHeader("Authorization"))
        val body = JSONObject(request.body.readUtf8())
        val installed = body.getJSONObject("installed_apps").getJSONObject(app.packageName)
        assertEquals(app.packageName, installed.getString("package"))
        assertEquals("com.android.vending", installed.getString("app_store"))
        // KEY_AUTO_BLOCK true puts the reported package in auto_blocked_apps, while
        // uninstalled_apps is present but empty for an install.
        assertEquals(app.packageName, body.getJSONArray("auto_blocked_apps").getString(0))
        assertEquals(0, body.getJSONArray("uninstalled_apps").length())
        assertEquals("operator-a", body.getString("tenant_name"))
    }

    @Test
    fun psbStatusRefusedByTheServiceFailsWithItsCodeAndUnknownActionSendsNothing() {
        server.enqueue(MockResponse().setResponseCode(403))

        val info = run(DisWorker.ACTION_SEND_PSB_STATUS_UPSTREAM) {
            putString(DisWorker.KEY_PSB_STATUS_MESSAGE, "{\"psb\":\"on\"}")
        }

        assertEquals(WorkInfo.State.FAILED, info.state)
        // The worker fails on the 403 but still outputs the status it received.
        assertEquals(403, info.outputData.getInt(DisWorker.KEY_HTTP_RESULT, 0))
        val request = server.takeRequest()
        assertEquals("/dis/v1/topic/status/contentformat/psb-mobile-status-message-v1?device=d-9", request.path)
        assertEquals("{\"psb\":\"on\"}", request.body.readUtf8())
        // An action the worker does not know fails, and requestCount stays at 1, from the PSB post
        // alone.
        assertEquals(WorkInfo.State.FAILED, run("send_everything").state)
        assertEquals(1, server.requestCount)
    }
}
