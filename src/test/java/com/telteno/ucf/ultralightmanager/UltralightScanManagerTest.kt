package com.telteno.ucf.ultralightmanager

import android.content.ComponentName
import android.content.Intent
import app.result.Outcome
import app.scan.model.ScanCallbackStub
import app.scan.model.ServiceState
import io.reactivex.rxjava3.observers.DisposableObserver
import app.scan.model.ScanProgress
import app.scan.model.ScanType
import app.scan.model.ThreatFileInfo
import com.telteno.ufo.ScannerFixture
import com.telteno.ufo.UltralightService
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import standin.scancloud.ScanCloudServer
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

/**
 * A manual scan as the app asks for it: the client starts and binds the scan service, logs in with
 * its credentials and hands over a file to scan.
 */
@RunWith(RobolectricTestRunner::class)
class UltralightScanManagerTest {

    private val app = RuntimeEnvironment.getApplication()
    private lateinit var cloud: ScanCloudServer

    @Before
    fun setUp() {
        ScannerFixture.reset(app)
        cloud = ScanCloudServer()
    }

    @After
    fun tearDown() {
        cloud.stop()
    }

    private class Events : ScanCallbackStub() {
        val started = CopyOnWriteArrayList<ScanType>()
        val infections = CopyOnWriteArrayList<ThreatFileInfo>()
        val completed = CopyOnWriteArrayList<Pair<ScanType, ScanProgress>>()
        val done = CountDownLatch(1)

        override fun onJobStarted(type: ScanType, jobId: Long) {
            started.add(type)
        }

        override fun onInfectionDetected(info: ThreatFileInfo, jobId: Long) {
            infections.add(info)
        }

        override fun onJobCompleted(type: ScanType, result: ScanProgress, jobId: Long) {
            completed.add(type to result)
            done.countDown()
        }
    }

    @Test
    fun requestedFileScanRunsInTheBoundServiceAndReportsTheThreat() {
        val folder = java.io.File(app.filesDir, "Download").apply { mkdirs() }
        val apk = ScannerFixture.apk(folder, "game.apk", "repackaged game")
        cloud.putFileVerdict(ScannerFixture.sha1(apk), "malicious", "Trojan:Android/Repack.[sha1]")
        // The system binds the client to the service it starts.
        val intent = Intent(app, UltralightService::class.java)
        val service = Robolectric.buildService(UltralightService::class.java, intent).create().get()
        val binder = service.onBind(intent)
        shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, UltralightService::class.java), binder)

        val client = UltralightScanManager(app, cloud.configUrl(), ClientCredentials(app, "00000000-0000-0000-0000-000000000000"), "standin-client")
        client.setCredentials("client-uuid", "client-password")
        val events = Events()
        client.setJobListener(events)
        // The app's own notification, which the service shows while it runs in the foreground.
        val notification = androidx.core.app.NotificationCompat.Builder(app, "scanner").setContentTitle("Scanning").build()
        client.setForegroundNotification(5, notification)
        val bound = CountDownLatch(1)
        client.subscribe(object : DisposableObserver<Outcome<ServiceState>>() {
            override fun onNext(value: Outcome<ServiceState>) {
                if ((value as? Outcome.Success)?.data == ServiceState.STATE_BOUND) bound.countDown()
            }

            override fun onError(e: Throwable) {}
            override fun onComplete() {}
        })
        client.requestStart()
        val deadline = System.currentTimeMillis() + 30_000
        while (!bound.await(50, TimeUnit.MILLISECONDS)) {
            assertTrue("the client never bound", System.currentTimeMillis() < deadline)
            shadowOf(app.mainLooper).idle()
        }

        // Once logged in, the client has the service show it.
        while (shadowOf(service).lastForegroundNotificationId != 5) {
            assertTrue("the service never showed the app's notification", System.currentTimeMillis() < deadline)
            Thread.sleep(50)
        }
        assertTrue(notification === shadowOf(service).lastForegroundNotification)

        val jobId = client.scanFile(folder.absolutePath)!!
        assertTrue(events.done.await(60, TimeUnit.SECONDS))
        assertTrue(jobId > 0)

        assertEquals(UltralightService::class.java.name, shadowOf(app).nextStartedService.component!!.className)
        assertEquals(listOf(ScanType.FILE_PATH_SCAN), events.started)
        assertEquals(listOf(ScanType.FILE_PATH_SCAN to ScanProgress.FINISHED), events.completed)
        val threat = events.infections.single()
        assertEquals(apk.absolutePath, threat.absolutePath)
        assertEquals("Trojan:Android/Repack." + ScannerFixture.sha1(apk).substring(0, 10), threat.infectionName)
        assertEquals("game.apk", threat.fileName)
        assertTrue(!threat.isPua)

        // The app reads the same job and infection back from the scanner's content provider.
        val store = InfectionStore(app)
        assertEquals(listOf(apk.absolutePath to threat.infectionName), store.loadInfections().map { it.absolutePath to it.infectionName })
        assertEquals(folder.absolutePath, store.getScanPath(jobId))
        assertTrue(!store.isInstallScan(jobId))
    }
}
