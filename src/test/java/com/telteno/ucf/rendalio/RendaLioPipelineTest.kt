/*
 * Boots the SMS protection Koin graph against a MockWebServer, sends SMS_RECEIVED broadcasts
 * carrying hand-built PDUs, and waits for the RendaLioWorker run each one causes. The tests check
 * the worker's output data, the query the server received and the scan-history count. setUp works
 * in order: it starts the server, grants the permission, makes WorkManager ready and starts Koin,
 * then provisions protection and waits until it reports active, so every test starts with
 * protection on.
 */
package com.telteno.ucf.rendalio

import android.Manifest
import android.content.Intent
import android.os.Looper
import android.provider.Telephony
import androidx.work.Configuration
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkInfo
import androidx.work.WorkManager
import app.common.AppSettings
import app.errors2.RendaLioFeature
import app.events.EventSource
import app.permissions.Scheduler
import app.rendalio.di.createModules
import app.state7.Snapshot
import app.status.ProtectionStatusListener
import com.telteno.ucf.rendalio.internal.worker.RendaLioWorker
import java.io.ByteArrayOutputStream
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.flow.flowOf
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.GlobalContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import scan.history.ScanHistoryStore

/**
 * SMS protection from the SMS_RECEIVED broadcast to the verdict: the receiver declared in the
 * manifest hands the message to the coordinator, which enqueues RendaLioWorker; the worker asks
 * the inspection service, reached through the service configuration pointed at a local server.
 */
@RunWith(RobolectricTestRunner::class)
class RendaLioPipelineTest {
    private val app = RuntimeEnvironment.getApplication()
    private val server = MockWebServer()

    @Before
    fun setUp() {
        server.start()
        shadowOf(app).grantPermissions(Manifest.permission.RECEIVE_SMS)
        try {
            // WorkManager can be initialised only once per process; the IllegalStateException from
            // a repeat call is ignored so later tests reuse the existing instance.
            WorkManager.initialize(app, Configuration.Builder().build())
        } catch (alreadyInitialized: IllegalStateException) {
        }
        // The SMS protection record carries the local server's inspection base URL, and
        // Scheduler.observeConfig below emits this one snapshot.
        val config = snapshot(Snapshot.Record2(server.url("/inspection/").toString(), hashMapOf(), hashMapOf()))
        startKoin {
            androidContext(app)
            // What the SDK core hands the SMS protection services: the service configuration,
            // the client identity and the host's settings and status listener.
            modules(createModules("instance-1") + module {
                single<Scheduler> { object : Scheduler { override fun observeConfig() = flowOf(config) } }
                single { support.ApiClient(get(), app.packageName, "client-key", "MOBILESECURITY/1.0") }
                single<AppSettings> {
                    object : AppSettings {
                        override fun isNetworkAvailable() = true
                        override fun isEnabled() = true
                        override fun refresh() {}
                        override val isConnected = true
                        override val isWifi = true
                        override val isRoaming = false
                    }
                }
                single<ProtectionStatusListener> {
                    object : ProtectionStatusListener {
                        override fun onStatusChanged(state: String, smsPermission: Boolean, receiverEnabled: Boolean, featureEnabled: Boolean) {}
                    }
                }
                single { RendaLioFeature() }
            })
        }
        // Provisioning the EventSource turns protection on; idleUntil polls until isActive reports
        // true, so no SMS is sent before protection is active.
        val protection = GlobalContext.get().get<EventSource>()
        protection.setProvisioned(true)
        idleUntil { protection.isActive().value == true }
    }

    @After
    fun tearDown() {
        stopKoin()
        server.shutdown()
    }

    @Test
    fun unsafeSmsIsReportedByTheWorkerAndKeptInTheHistory() {
        // One queued response answers the worker's single inspection call with verdict unsafe and
        // an inspection id.
        server.enqueue(MockResponse().setBody("""{"verdict":"unsafe","inspection_id":"insp-7"}"""))
        val text = "Your parcel is held. Pay the fee at http://parcel-fee.example now"

        // finishedWork returns the single new RendaLioWorker entry, so the broadcast must enqueue
        // exactly one check.
        val info = finishedWork { app.sendBroadcast(smsReceived("+15551234567", text)) }

        assertEquals(WorkInfo.State.SUCCEEDED, info.state)
        assertEquals("unsafe", info.outputData.getString(RendaLioWorker.KEY_VERDICT))
        // The message travels in the query string: the path is sms under the configured
        // /inspection/ base, with message, sender_id and platform as parameters.
        val url = server.takeRequest(5, TimeUnit.SECONDS)!!.requestUrl!!
        assertEquals("/inspection/sms", url.encodedPath)
        assertEquals(text, url.queryParameter("message"))
        assertEquals("+15551234567", url.queryParameter("sender_id"))
        assertEquals("android", url.queryParameter("platform"))
        // The finished check leaves exactly one record in the scan history.
        assertEquals(1, GlobalContext.get().get<ScanHistoryStore>().getCount())
    }

    @Test
    fun serviceErrorFailsTheCheckWithItsTransaction() {
        // A 503 makes the worker fail; its error output is the status text, and its transaction id
        // begins with the instance id given to createModules.
        server.enqueue(MockResponse().setResponseCode(503))

        val info = finishedWork { app.sendBroadcast(smsReceived("+15550000000", "See you at six")) }

        assertEquals(WorkInfo.State.FAILED, info.state)
        assertEquals("HTTP 503", info.outputData.getString(RendaLioWorker.KEY_ERROR))
        assertTrue(info.outputData.getString(RendaLioWorker.KEY_TRANSACTION_ID)!!.startsWith("instance-1:"))
        // No history record is kept for the failed check.
        assertEquals(0, GlobalContext.get().get<ScanHistoryStore>().getCount())
    }

    @Test
    fun workerWithoutMessageFailsWithoutAskingTheService() {
        // Enqueued directly with no input data, so the worker has no message and must fail before
        // any network call, leaving requestCount at 0.
        val request = OneTimeWorkRequest.Builder(RendaLioWorker::class.java).build()
        WorkManager.getInstance(app).enqueue(request)
        var info = WorkManager.getInstance(app).getWorkInfoById(request.id).get()
        idleUntil {
            info = WorkManager.getInstance(app).getWorkInfoById(request.id).get()
            info!!.state.isFinished
        }

        assertEquals(WorkInfo.State.FAILED, info!!.state)
        assertEquals(RendaLioWorker.INVALID_PARAM, info!!.outputData.getString(RendaLioWorker.KEY_ERROR))
        assertEquals(0, server.requestCount)
    }

    /** The RendaLioWorker check that [action] enqueues, once it has finished. */
    private fun finishedWork(action: () -> Unit): WorkInfo {
        // WorkManager tags work with the worker's class name, so ids seen before action are set
        // aside and only work that action enqueues counts. The wait ends once there is at least
        // one such entry and all of them are finished, and single() throws if action enqueued more
        // than one.
        val workManager = WorkManager.getInstance(app)
        val tag = RendaLioWorker::class.java.name
        val earlier = workManager.getWorkInfosByTag(tag).get().map { it.id }.toSet()
        action()
        var infos = emptyList<WorkInfo>()
        idleUntil {
            infos = workManager.getWorkInfosByTag(tag).get().filter { it.id !in earlier }
            infos.isNotEmpty() && infos.all { it.state.isFinished }
        }
        return infos.single()
    }

    private fun idleUntil(condition: () -> Boolean) {
        // Polls for up to 20 seconds: each pass drains the main looper, checks the condition and
        // sleeps 20 ms, and past the deadline check throws IllegalStateException with timed out.
        val deadline = System.currentTimeMillis() + 20_000
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            check(System.currentTimeMillis() < deadline) { "timed out" }
            Thread.sleep(20)
        }
    }

    /**
     * Builds the SMS_RECEIVED intent aimed at this package, with one PDU in the pdus extra and
     * format 3gpp.
     */
    private fun smsReceived(sender: String, text: String) =
        Intent(Telephony.Sms.Intents.SMS_RECEIVED_ACTION)
            .setPackage(app.packageName)
            .putExtra("pdus", arrayOf<Any>(deliverPdu(sender, text)))
            .putExtra("format", "3gpp")

    /** A 3GPP SMS-DELIVER PDU with a GSM 7-bit text (plain letters, digits and punctuation). */
    private fun deliverPdu(sender: String, text: String): ByteArray {
        val out = ByteArrayOutputStream()
        out.write(0x00)
        out.write(0x04)
        val digits = sender.removePrefix("+")
        // The address length byte counts digits, not bytes, and leaves out the plus sign.
        out.write(digits.length)
        out.write(if (sender.startsWith("+")) 0x91 else 0x81)
        // Digits are stored two per byte, each pair swapped, with an F filler for an odd count:
        // 15551234567 pads to 15551234567F and gives bytes 0x51, 0x55, 0x21, 0x43, 0x65, 0xF7,
        // where F, not being a decimal digit, falls back to 0xF.
        val padded = if (digits.length % 2 == 1) digits + "F" else digits
        for (i in padded.indices step 2) {
            out.write(((padded[i + 1].digitToIntOrNull() ?: 0xF) shl 4) or padded[i].digitToInt())
        }
        out.write(0x00)
        out.write(0x00)
        out.write(byteArrayOf(0x52, 0x10, 0x71, 0x21, 0x43, 0x65, 0x00))
        // The length byte is the character count, which equals the septet count because every
        // character is packed into seven bits.
        out.write(text.length)
        // Packs each char code into seven bits, low bits first, writing whole bytes as they fill:
        // for Hi, H (0x48) and i (0x69 shifted left 7) make 0x34C8, which writes 0xC8 and leaves
        // 0x34 for the last byte.
        var bits = 0
        var accumulator = 0
        for (char in text) {
            accumulator = accumulator or (char.code shl bits)
            bits += 7
            while (bits >= 8) {
                out.write(accumulator and 0xFF)
                accumulator = accumulator ushr 8
                bits -= 8
            }
        }
        // Writes any leftover bits as a final byte; eight characters fill exactly seven bytes,
        // leaving nothing over.
        if (bits > 0) out.write(accumulator and 0xFF)
        return out.toByteArray()
    }

    /**
     * Every other section is null, so the configuration carries only the SMS protection record
     * under ledger.
     */
    private fun snapshot(smsProtection: Snapshot.Record2) = Snapshot(
        header = null, body = null, footer = null, meta = null, cache = null, index = null,
        layout = null, route = null, cursor = null, badge = null, label = null, sink = null,
        probe = null, gauge = null, relay = null, stamp = null, token = null, anchor = null,
        ledger = Snapshot.InstallBox(smsProtection), fuse = null,
    )
}
