/*
 * Runs the SntpClient worker through WorkManager against a UDP socket on port 123 of the loopback
 * interface, which acts as a one-shot NTP server on a background thread. run polls the WorkInfo
 * while draining the main looper. It stops when the work finishes, when the work has been
 * attempted and re-enqueued for a retry, or after 20 seconds. The tests cover a successful reply,
 * a missing server input that fails, and a server that never answers, which leads to a retry.
 */
package com.telteno.ucf.services

import android.os.Looper
import androidx.work.Configuration
import androidx.work.Data
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkInfo
import androidx.work.WorkManager
import com.telteno.ucf.services.fclock.SntpClient
import java.net.DatagramPacket
import java.net.DatagramSocket
import java.net.InetAddress
import java.nio.ByteBuffer
import kotlin.concurrent.thread
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The SNTP worker, run through WorkManager, asks an NTP server on this machine for the time.
 */
@RunWith(RobolectricTestRunner::class)
class SntpClientTest {
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        try {
            WorkManager.initialize(app, Configuration.Builder().build())
        } catch (alreadyInitialized: IllegalStateException) {
        }
    }

    private fun run(input: Data): WorkInfo {
        val request = OneTimeWorkRequest.Builder(SntpClient::class.java).setInputData(input).build()
        val workManager = WorkManager.getInstance(app)
        workManager.enqueue(request)
        val deadline = System.currentTimeMillis() + 20_000
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            val info = workManager.getWorkInfoById(request.id).get()!!
            // A retry shows up as ENQUEUED with runAttemptCount above zero; without this check the
            // loop would sit through the backoff until the deadline.
            if (info.state.isFinished || info.runAttemptCount > 0 && info.state == WorkInfo.State.ENQUEUED ||
                System.currentTimeMillis() > deadline) return info
            Thread.sleep(20)
        }
    }

    @Test
    fun serverTimeComesBackAsMillisecondsSince1970() {
        // Receive 2208988801 s, transmit 2208988802.5 s after 1900: 1,000 and 2,500 ms after 1970.
        val server = DatagramSocket(123, InetAddress.getLoopbackAddress())
        // The thread answers exactly one request, then checks the first byte of that request.
        val serving = thread {
            val request = DatagramPacket(ByteArray(48), 48)
            server.receive(request)
            val reply = ByteBuffer.allocate(48)
            // Bytes 32 to 47 of the reply hold the receive and transmit timestamps, each as 32-bit
            // seconds followed by a 32-bit fraction; the fraction 0x80000000 is the half second.
            reply.position(32)
            // toInt keeps the low 32 bits, so seconds above Int.MAX_VALUE are written as the
            // unsigned 32-bit field that NTP uses.
            reply.putInt(2208988801L.toInt()).putInt(0).putInt(2208988802L.toInt()).putInt(0x80000000.toInt())
            // The reply goes to the address the request came from, which is the worker's socket.
            server.send(DatagramPacket(reply.array(), 48, request.socketAddress))
            assertEquals(0x1B, request.data[0].toInt())
        }
        try {
            val info = run(Data.Builder().putString(SntpClient.KEY_NTP_SERVER, "127.0.0.1")
                .putInt(SntpClient.KEY_TIMEOUT, 5000).build())

            assertEquals(WorkInfo.State.SUCCEEDED, info.state)
            val ntpTime = info.outputData.getLong(SntpClient.KEY_NTP_TIME, 0)
            // 2,500 ms plus half of the round trip less the 1,500 ms the server held the request.
            assertTrue("$ntpTime", ntpTime in 2_500L - 750L..2_500L + 1_000L)
            assertTrue(info.outputData.keyValueMap.containsKey(SntpClient.KEY_REQUEST_TICKS))
        } finally {
            // Joining with a timeout keeps the test from hanging; closing afterwards frees port
            // 123 for the next test and ends a receive that is still waiting.
            serving.join(5000)
            server.close()
        }
    }

    @Test
    fun missingServerFailsAndNoAnswerRetries() {
        // With no server key in the input, the work fails outright rather than retrying.
        assertEquals(WorkInfo.State.FAILED, run(Data.Builder().putInt(SntpClient.KEY_TIMEOUT, 100).build()).state)

        // This socket holds the port but never answers, so the worker times out after 200 ms and
        // asks to be retried.
        val silent = DatagramSocket(123, InetAddress.getLoopbackAddress())
        try {
            val info = run(Data.Builder().putString(SntpClient.KEY_NTP_SERVER, "127.0.0.1")
                .putInt(SntpClient.KEY_TIMEOUT, 200).build())
            assertEquals(WorkInfo.State.ENQUEUED, info.state)
            // run returned after the first attempt was re-enqueued, so exactly one attempt has
            // been made.
            assertEquals(1, info.runAttemptCount)
        } finally {
            silent.close()
        }
    }
}
