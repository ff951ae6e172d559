/*
 * Drives UltralightScanManager end to end under Robolectric against a local ScanCloudServer. Each
 * test resets the scanner's process-wide state, then builds and binds UltralightService through
 * boundClient, asks for a scan and waits on latches or polling loops for its callbacks. Events
 * records job callbacks and opens its latch at the first completion. In the full scan test a
 * ScanEventHandler is the listener instead, and its saved history and status subject are polled.
 * Results are checked in the callbacks, then read back through InfectionStore, and for removal
 * through the delete listener.
 */
package com.telteno.ucf.ultralightmanager

import android.content.ComponentName
import android.content.Intent
import app.permissions.EventTracker
import app.result.Outcome
import app.scanning.ScanHistory
import av.scan.ScanEventHandler
import av.scan.ScanPreferences
import com.telteno.upstream.ErrorData
import org.json.JSONObject
import time.Clock
import app.scan.model.ScanCallbackStub
import app.scan.model.ServiceState
import io.reactivex.rxjava3.observers.DisposableObserver
import app.scan.model.ScanProgress
import app.scan.model.ScanType
import app.scan.model.ThreatFileInfo
import app.scan.model.UninstallResult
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

    /**
     * The service, the client and every InfectionStore get this same application, so they see the
     * same files and content provider.
     */
    private val app = RuntimeEnvironment.getApplication()
    /**
     * A new server is made for each test in setUp and stopped in tearDown; the verdicts a test
     * puts into it, keyed by SHA-1, decide which scanned files come back as threats.
     */
    private lateinit var cloud: ScanCloudServer

    @Before
    fun setUp() {
        // Runs before the server or any scanner object is created, so nothing built for an earlier
        // test's application is reused.
        ScannerFixture.reset(app)
        cloud = ScanCloudServer()
    }

    @After
    fun tearDown() {
        cloud.stop()
    }

    /**
     * The lists are copy-on-write because callbacks can arrive on scanner threads while the test
     * thread reads them.
     */
    private class Events : ScanCallbackStub() {
        val started = CopyOnWriteArrayList<ScanType>()
        val infections = CopyOnWriteArrayList<ThreatFileInfo>()
        val completed = CopyOnWriteArrayList<Pair<ScanType, ScanProgress>>()
        /**
         * Count of one, so it opens on the first onJobCompleted; any later completions are still
         * added to completed.
         */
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

    /** The client as the app holds it: started, bound by the system, logged in, showing the app's notification. */
    private fun boundClient(events: ScanCallbackStub): UltralightScanManager {
        // The system binds the client to the service it starts.
        val intent = Intent(app, UltralightService::class.java)
        // create() runs only onCreate; the service is never started through this controller, and
        // the check after the scan shows the client started it itself.
        val service = Robolectric.buildService(UltralightService::class.java, intent).create().get()
        val binder = service.onBind(intent)
        // Robolectric does not bind services by itself; registering this binder makes the client's
        // bindService for the component connect to this very service instance.
        shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, UltralightService::class.java), binder)

        val client = UltralightScanManager(app, cloud.configUrl(), ClientCredentials(app, "00000000-0000-0000-0000-000000000000"), "standin-client")
        client.setCredentials("client-uuid", "client-password")
        // Credentials, listener and notification are all set before requestStart, so they are in
        // place when the connection comes up.
        client.setJobListener(events)
        // The app's own notification, which the service shows while it runs in the foreground.
        val notification = androidx.core.app.NotificationCompat.Builder(app, "scanner").setContentTitle("Scanning").build()
        // Id 5 is the value the loop below waits for in lastForegroundNotificationId.
        client.setForegroundNotification(5, notification)
        val bound = CountDownLatch(1)
        // Subscribed before requestStart so it is already listening; only a Success carrying
        // STATE_BOUND opens the latch, and any other state or a failure is ignored.
        client.subscribe(object : DisposableObserver<Outcome<ServiceState>>() {
            override fun onNext(value: Outcome<ServiceState>) {
                if ((value as? Outcome.Success)?.data == ServiceState.STATE_BOUND) bound.countDown()
            }

            // A client that never binds shows up as the deadline assertion below, not here.
            override fun onError(e: Throwable) {}
            override fun onComplete() {}
        })
        client.requestStart()
        // One 30 second deadline covers both waits, binding and the notification.
        val deadline = System.currentTimeMillis() + 30_000
        // Each 50 ms wait that fails idles the main looper, where Robolectric queues the service
        // connection callback; without idling, the bind would never be delivered.
        while (!bound.await(50, TimeUnit.MILLISECONDS)) {
            assertTrue("the client never bound", System.currentTimeMillis() < deadline)
            shadowOf(app.mainLooper).idle()
        }

        // Once logged in, the client has the service show it.
        while (shadowOf(service).lastForegroundNotificationId != 5) {
            assertTrue("the service never showed the app's notification", System.currentTimeMillis() < deadline)
            Thread.sleep(50)
        }
        // An identity check: the service must show the client's own Notification object, not
        // merely one with id 5.
        assertTrue(notification === shadowOf(service).lastForegroundNotification)

        return client
    }

    @Test
    fun requestedFileScanRunsInTheBoundServiceAndReportsTheThreat() {
        // scanFile is given this folder, not the APK, so the scan has to find game.apk inside it.
        val folder = java.io.File(app.filesDir, "Download").apply { mkdirs() }
        val apk = ScannerFixture.apk(folder, "game.apk", "repackaged game")
        // The scanner expands "[sha1]" in the name: the assertion below expects the first 10
        // characters of the APK's SHA-1 in its place.
        cloud.putFileVerdict(ScannerFixture.sha1(apk), "malicious", "Trojan:Android/Repack.[sha1]")
        val events = Events()
        val client = boundClient(events)
        // A null job id fails at once through !!; the id is checked to be positive only after the
        // job finishes.
        val jobId = client.scanFile(folder.absolutePath)!!
        assertTrue(events.done.await(60, TimeUnit.SECONDS))
        assertTrue(jobId > 0)

        // nextStartedService takes the first start the application recorded; it must name
        // UltralightService, showing requestStart started the service as well as binding it.
        assertEquals(UltralightService::class.java.name, shadowOf(app).nextStartedService.component!!.className)
        assertEquals(listOf(ScanType.FILE_PATH_SCAN), events.started)
        // Exactly one job started and one completed, both file path scans, and the completion
        // carries FINISHED.
        assertEquals(listOf(ScanType.FILE_PATH_SCAN to ScanProgress.FINISHED), events.completed)
        // single() fails if the threat was reported zero times or more than once.
        val threat = events.infections.single()
        assertEquals(apk.absolutePath, threat.absolutePath)
        assertEquals("Trojan:Android/Repack." + ScannerFixture.sha1(apk).substring(0, 10), threat.infectionName)
        assertEquals("game.apk", threat.fileName)
        // A "malicious" verdict gives a record that is not potentially unwanted; AutomaticScanTest
        // shows an "unwanted" verdict giving isPua true.
        assertTrue(!threat.isPua)

        // The app reads the same job and infection back from the scanner's content provider.
        val store = InfectionStore(app)
        // The stored list must hold just this entry, with the same path and expanded name the
        // callback gave.
        assertEquals(listOf(apk.absolutePath to threat.infectionName), store.loadInfections().map { it.absolutePath to it.infectionName })
        // The job keeps the folder path it was asked to scan, not the path of the APK found inside
        // it.
        assertEquals(folder.absolutePath, store.getScanPath(jobId))
        assertTrue(!store.isInstallScan(jobId))
    }

    @Test
    fun manualFullScanCoversTheInstalledAppsAndStoresItsHistory() {
        // Both APKs become installed packages, but only the stalker's hash gets a verdict, so
        // notes.apk is scanned and yields no threat.
        val clean = ScannerFixture.apk(app.filesDir, "notes.apk", "notes app")
        val stalker = ScannerFixture.apk(app.filesDir, "stalker.apk", "stalkerware")
        ScannerFixture.install(app, "com.example.notes", clean)
        ScannerFixture.install(app, "com.example.stalker", stalker)
        cloud.putFileVerdict(ScannerFixture.sha1(stalker), "malicious", "Spyware:Android/Stalker.[sha1]")
        // The antivirus manager's job listener, as it hands it to the client once bound.
        val preferences = ScanPreferences(app)
        // Event names the handler logs, checked with containsAll at the end.
        val logged = CopyOnWriteArrayList<String>()
        val tracker = object : EventTracker {
            // trackEvent answers with an empty JSON object; only logEvent is recorded.
            override fun trackEvent(vararg params: Any?) = JSONObject()
            override fun logEvent(eventName: String, payload: JSONObject?, error: ErrorData?, flag: Boolean) {
                logged += eventName
            }
            override fun trackScreen(code: String, action: String, contextData: JSONObject?) {}
            override fun setUserId(userId: String) {}
            override fun flush() {}
        }
        // The handler takes the place of Events as job listener; it writes history and counters to
        // preferences and infections to InfectionStore.
        val handler = ScanEventHandler(app, InfectionStore(app), preferences, tracker, Clock())
        // boundClient takes any ScanCallbackStub, so the handler goes through the same bind and
        // login steps.
        val client = boundClient(handler)

        val jobId = client.startScan()!!
        assertTrue(jobId > 0)
        // Polling replaces a latch here because the handler gives the test no completion hook.
        val deadline = System.currentTimeMillis() + 60_000
        // The handler saves the history, then publishes FINISHED: wait for both.
        while (preferences.getObject(ScanPreferences.Key.SCAN_HISTORY, ScanHistory::class.java).scanHistory.isEmpty() ||
            handler.statusSubject.value != Outcome.Success(ScanProgress.FINISHED)
        ) {
            assertTrue("the scan was never recorded", System.currentTimeMillis() < deadline)
            Thread.sleep(50)
        }

        // single() checks that the one scan left exactly one history entry.
        val entry = preferences.getObject(ScanPreferences.Key.SCAN_HISTORY, ScanHistory::class.java).scanHistory.single()
        assertEquals(jobId, entry.jobId)
        assertEquals(ScanType.FULL_SYSTEM_SCAN, entry.jobType)
        assertEquals(ScanProgress.FINISHED, entry.scanState)
        // The clean app is scanned but not reported; the matching one is the one threat.
        assertEquals(listOf("com.example.stalker" to stalker.absolutePath), entry.infections.map { it.packageName to it.absolutePath })
        // The clean app is not counted, so the count matches the one listed infection.
        assertEquals(1, entry.infectionCount)
        assertEquals(Outcome.Success(ScanProgress.FINISHED), handler.statusSubject.value)
        assertTrue(preferences.getDate(ScanPreferences.Key.LAST_SCAN_DATE).time > 0)
        // At least 2 because both installed APKs are scanned; other files may raise the count.
        assertTrue(preferences.getInt(ScanPreferences.Key.TOTAL_FILES_SCANNED) >= 2)
        // containsAll allows other events and any order.
        assertTrue(logged.containsAll(listOf("av_job_initiated_event", "av_infection_detected_event", "av_job_completed_event")))
        assertEquals(listOf(stalker.absolutePath), InfectionStore(app).loadInfections().map { it.absolutePath })
    }

    @Test
    fun removingAThreatFileDeletesItAndDropsItsRecord() {
        val folder = java.io.File(app.filesDir, "Download").apply { mkdirs() }
        val apk = ScannerFixture.apk(folder, "game.apk", "repackaged game")
        cloud.putFileVerdict(ScannerFixture.sha1(apk), "malicious", "Trojan:Android/Repack.[sha1]")
        val events = Events()
        val client = boundClient(events)
        client.scanFile(folder.absolutePath)!!
        // The first scan has to finish and store its infection before removal is requested.
        assertTrue(events.done.await(60, TimeUnit.SECONDS))
        // Confirms the record exists, so the empty list at the end shows that it was dropped.
        assertEquals(1, InfectionStore(app).loadInfections().size)

        val statuses = CopyOnWriteArrayList<Pair<String, UninstallResult>>()
        val removed = CountDownLatch(1)
        // Set before scanFiles so the status and completion calls of the removal come to this
        // listener.
        client.setDeleteListener(object : ScanCallbackStub() {
            override fun onUninstallStatus(packageName: String, result: UninstallResult) {
                statuses.add(packageName to result)
            }

            // Statuses are read only after this opens, so any status sent before onComplete has
            // been recorded.
            override fun onComplete() {
                removed.countDown()
            }
        })
        // Here scanFiles with the threat's path is the removal request; the test expects true,
        // then a DELETED status for that path.
        assertEquals(true, client.scanFiles(arrayListOf(apk.absolutePath)))
        assertTrue(removed.await(30, TimeUnit.SECONDS))

        // For a file, the packageName argument of onUninstallStatus carries the file's absolute
        // path.
        assertEquals(listOf(apk.absolutePath to UninstallResult.DELETED), statuses)
        assertTrue(!apk.exists())
        assertEquals(emptyList<String>(), InfectionStore(app).loadInfections().map { it.absolutePath })
    }
}
