/*
 * Runs PushHelper.PushWorker and FcmManager.FcmRegistrationWorker through WorkManager; the push
 * worker is pointed at a MockWebServer through its endpoint input and gets an ApiClient from Koin.
 * The push worker keeps the device token in the app's FSPushSdkPrefs preferences. Registration
 * sends the old and new tokens and stores the new one, a rejected registration leaves the token
 * unset, and unregistration sends the stored token and blanks it. run adds the endpoint and app
 * name to the input. finished enqueues, waits until the enqueue is stored, then polls to a final
 * state or 20 seconds. Failures are read from the output as PushError or ErrorCode ordinals. The
 * last test checks PushTokensSerializer's JSON directly, without any worker.
 */
package com.telteno.ucf.services.push

import android.content.Context
import android.os.Looper
import androidx.work.Configuration
import androidx.work.Data
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.impl.WorkManagerImpl
import com.telteno.ucf.services.push.fcm.FcmManager
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import snap.PushTokensSerializer
import support.ApiClient
import app.registration2.RegistrationParameters
import java.util.concurrent.TimeUnit

/**
 * Push registration with the vendor's push server: the worker gets the server's address in its
 * input, as PushManager enqueues it, and here that address is a local server.
 */
@RunWith(RobolectricTestRunner::class)
class PushWorkerTest {
    private val app = RuntimeEnvironment.getApplication()
    private val server = MockWebServer()
    /**
     * The file name is the package name plus a suffix; a test can seed a token only if this
     * matches the file the worker reads.
     */
    private val prefs = app.getSharedPreferences(app.packageName + "FSPushSdkPrefs", Context.MODE_PRIVATE)

    @Before
    fun setUp() {
        // Started first, because run builds the endpoint URL from the running server.
        server.start()
        // WorkManager keeps its instance in statics, holding an earlier test's application (and
        // so its preferences); each test's application gets a fresh one.
        for (name in listOf("sDelegatedInstance", "sDefaultInstance")) {
            val field = WorkManagerImpl::class.java.getDeclaredField(name)
            field.isAccessible = true
            field.set(null, null)
        }
        WorkManager.initialize(app, Configuration.Builder().build())
        // The client identity that the SDK core's Koin module hands the push worker.
        startKoin {
            androidContext(app)
            // factory builds a new ApiClient for each injection; its last argument shows up as the
            // start of the User-Agent header in the registration test.
            modules(module { factory { ApiClient(app, app.packageName, "client-key", "MOBILESECURITY/1.21.0.0") } })
        }
    }

    @After
    fun tearDown() {
        stopKoin()
        server.shutdown()
    }

    @Test
    fun registerSendsTheFcmTokenAndReturnsThePushClientId() {
        // commit writes synchronously, so the token is on disk before the worker reads it.
        prefs.edit().putString("deviceToken", "old-fcm-token").commit()
        // The worker returns the pns_id value from this body as the output push_client_id.
        server.enqueue(MockResponse().setBody("""{"pns_id":"pns-42"}"""))

        val info = run(
            "key_action_name" to "fcmRegisterMivonixAuth",
            "push_client_id" to "fcm-token-1",
            "key_tenant_id" to "tenant-9",
            "key_headers" to """{"Authorization":"Bearer jwt-1"}""",
        )

        assertEquals(WorkInfo.State.SUCCEEDED, info.state)
        assertEquals("pns-42", info.outputData.getString("push_client_id"))
        val request = server.takeRequest(5, TimeUnit.SECONDS)!!
        assertEquals("POST", request.method)
        assertEquals("/push/register", request.requestUrl!!.encodedPath)
        assertEquals("Bearer jwt-1", request.getHeader("Authorization"))
        // Only the prefix is checked, because the header carries more text after it.
        assertTrue(request.getHeader("User-Agent")!!.startsWith("MOBILESECURITY/1.21.0.0 PUSH/na"))
        // The worker puts the same transaction id in its request header and in its output, so the
        // two must be equal.
        assertEquals(info.outputData.getString("key_transaction_id"), request.getHeader("X-Transaction"))
        val body = JSONObject(request.body.readUtf8())
        assertEquals("mobilesecurity", body.getString("product"))
        assertEquals("tenant-9", body.getString("tenant_id"))
        assertEquals("fcm-token-1", body.getString("device_token"))
        // The previously stored token is sent as old_device_token alongside the new one.
        assertEquals("old-fcm-token", body.getString("old_device_token"))
        assertEquals("GCM", body.getString("platform"))
        // After success the new token replaces the old one in preferences.
        assertEquals("fcm-token-1", prefs.getString("deviceToken", null))
    }

    @Test
    fun rejectedCredentialsFailWithTheirHttpCode() {
        // A 401 maps to JWT_CREDENTIALS_EXPIRED, and the response body is passed back as
        // key_error_throwable.
        server.enqueue(MockResponse().setResponseCode(401).setBody("expired"))

        val info = run(
            "key_action_name" to "fcmRegisterMivonixAuth",
            "push_client_id" to "fcm-token-1",
            "key_tenant_id" to "tenant-9",
        )

        assertEquals(WorkInfo.State.FAILED, info.state)
        assertEquals(PushHelper.PushError.JWT_CREDENTIALS_EXPIRED.ordinal, info.outputData.getInt("key_error", -1))
        assertEquals(401, info.outputData.getInt("key_http_code", -1))
        assertEquals("expired", info.outputData.getString("key_error_throwable"))
        // The preferences start empty here, and a failed registration stores nothing.
        assertEquals(null, prefs.getString("deviceToken", null))
    }

    @Test
    fun unregisterSendsTheStoredTokenAndClearsIt() {
        prefs.edit().putString("deviceToken", "fcm-token-1").commit()
        server.enqueue(MockResponse().setBody("{}"))

        val info = run("key_action_name" to "unregisterPushMivonixAuth")

        assertEquals(WorkInfo.State.SUCCEEDED, info.state)
        val body = JSONObject(server.takeRequest(5, TimeUnit.SECONDS)!!.body.readUtf8())
        assertEquals("fcm-token-1", body.getString("device_token"))
        // Unregistering leaves an empty string under the key rather than removing it.
        assertEquals("", prefs.getString("deviceToken", null))
    }

    @Test
    fun missingOrUnknownInputFailsWithoutAskingTheServer() {
        assertEquals(
            PushHelper.PushError.INVALID_PARAMETERS.ordinal,
            run("key_action_name" to "fcmRegisterMivonixAuth", "key_tenant_id" to "tenant-9").outputData.getInt("key_error", -1)
        )
        assertEquals(
            PushHelper.PushError.UNKNOWN_ACTION.ordinal,
            run("key_action_name" to "register").outputData.getInt("key_error", -1)
        )
        // Neither bad input reached the server.
        assertEquals(0, server.requestCount)
    }

    @Test
    fun fcmWorkerRefusesAMissingOrUnknownActionAndFailsWithoutFirebase() {
        // A null action yields ACTION_MISSING, and an unrecognised action yields UNKNOWN_ACTION.
        assertEquals(FcmManager.ErrorCode.ACTION_MISSING.ordinal, runFcm(null).outputData.getInt("key_error", -1))
        assertEquals(FcmManager.ErrorCode.UNKNOWN_ACTION.ordinal, runFcm("register").outputData.getInt("key_error", -1))
        // Without a Firebase app (no Google services here) asking for a token fails, not retries.
        val register = runFcm("fcmRegister")
        assertEquals(WorkInfo.State.FAILED, register.state)
        assertEquals(FcmManager.ErrorCode.REGISTER_FAILURE.ordinal, register.outputData.getInt("key_error", -1))
        assertTrue(register.outputData.getString("key_error_message")!!.contains("FirebaseApp"))
    }

    @Test
    fun pushTokenIsEncodedForTheRegistrationServer() {
        val parameters = object : RegistrationParameters() {
            override fun getPushToken() = "fcm-token-1"
            override fun getPushTokenType() = "GCM"
            override fun getTokenIdentity() = null
        }

        // encode returns bytes; decoded as a string they form JSON whose pushTokens object holds
        // the server name and a token list.
        val json = JSONObject(String(PushTokensSerializer().encode(parameters))).getJSONObject("pushTokens")

        assertEquals("acmepush", json.getString("msg_srv"))
        val token = json.getJSONArray("tokens").getJSONObject(0)
        // The token type is the lower-cased form of the GCM value given by getPushTokenType.
        assertEquals("gcm", token.getString("type"))
        assertEquals("fcm-token-1", token.getString("value"))
    }

    /** Runs the push worker with the server's address and app name plus [input], to its end. */
    private fun run(vararg input: Pair<String, String>): WorkInfo {
        val data = Data.Builder()
            .putString("key_endpoint_url", server.url("/push/register").toString())
            .putString("key_app_name", "mobilesecurity")
        // Entries are added after the defaults, so a pair with the same key overrides the endpoint
        // or app name.
        input.forEach { (key, value) -> data.putString(key, value) }
        return finished(OneTimeWorkRequest.Builder(PushHelper.PushWorker::class.java).setInputData(data.build()).build())
    }

    private fun runFcm(action: String?): WorkInfo =
        finished(
            OneTimeWorkRequest.Builder(FcmManager.FcmRegistrationWorker::class.java)
                .setInputData(Data.Builder().putString("key_worker_action", action).build())
                .build()
        )

    private fun finished(request: OneTimeWorkRequest): WorkInfo {
        val workManager = WorkManager.getInstance(app)
        // result.get blocks until the request is stored, so the first getWorkInfoById finds it and
        // the non-null assertion holds.
        workManager.enqueue(request).result.get()
        var info = workManager.getWorkInfoById(request.id).get()!!
        val deadline = System.currentTimeMillis() + 20_000
        // The loop stops at a final state or the deadline; after a timeout the unfinished info is
        // returned and the asserts fail on it.
        while (!info.state.isFinished && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
            info = workManager.getWorkInfoById(request.id).get()!!
        }
        return info
    }
}
