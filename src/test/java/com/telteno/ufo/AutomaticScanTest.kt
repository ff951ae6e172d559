/*
 * Covers scans the scanner starts without a client. SystemEventListener and
 * NetworkStateChangeReceiver get system intents and start UltralightService with an
 * EXTRA_STARTTYPE; the test takes that start intent and feeds it to a service it built itself,
 * since Robolectric does not run started services. IdleWorker and TelemetrySenderWorker run
 * through the WorkManager that ScannerFixture.reset initializes. setUp writes the cloud URL and
 * client credentials into UltralightSettings, and the trigger tests switch on a setting first.
 * Results come from the infection broadcast, a Recorder registered on ScanServiceImpl,
 * InfectionStore and the cloud's telemetry reports.
 */
package com.telteno.ufo

import android.content.Intent
import android.net.Uri
import app.network.ConfigState
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkInfo
import androidx.work.WorkManager
import com.telteno.ufo.scanner.workers.IdleWorker
import com.telteno.ufo.scanner.workers.TelemetrySenderWorker
import org.json.JSONObject
import com.telteno.ucf.ultralightmanager.InfectionStore
import com.telteno.ufo.contentprovider.ScanContentProvider
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import standin.scancloud.ScanCloudServer

/**
 * Scans the scanner starts by itself: on a package install (system broadcast to the declared
 * receiver), from the idle worker, and the telemetry it sends afterwards.
 */
@RunWith(RobolectricTestRunner::class)
class AutomaticScanTest {

    private val app = RuntimeEnvironment.getApplication()
    private lateinit var cloud: ScanCloudServer

    @Before
    fun setUp() {
        // The reset comes first, so the getOrCreate below builds settings for this test's
        // application.
        ScannerFixture.reset(app)
        cloud = ScanCloudServer()
        // What the client stored when it last logged in.
        val settings = UltralightSettings.getOrCreate(app)
        // These are the values ScannerFixture.login passes in: the cloud's config URL, 3 and the
        // client credentials; they are written directly because no client logs in during these
        // tests.
        settings.putEncryptedString("ULSETT_z37", cloud.configUrl())
        settings.putLong(3, "ULSETT_z27")
        settings.putEncryptedString("ULSETT_z13", "client-uuid")
        settings.putEncryptedString("ULSETT_z14", "client-password")
    }

    @After
    fun tearDown() {
        // Stops the server made in setUp, so the next test can start its own.
        cloud.stop()
    }

    /**
     * Polls for up to 60 seconds and returns null on timeout, so the caller's !! fails the test.
     */
    private fun infectionBroadcast(): Intent? {
        val deadline = System.currentTimeMillis() + 60_000
        while (System.currentTimeMillis() < deadline) {
            // broadcastIntents keeps every broadcast sent so far, so one sent before this call is
            // still found, and the first match is taken.
            shadowOf(app).broadcastIntents.firstOrNull { it.action == "com.telteno.action.infection" }?.let { return it }
            // Work starts on the main thread.
            shadowOf(app.mainLooper).idle()
            Thread.sleep(50)
        }
        return null
    }

    @Test
    fun packageInstallStartsTheServiceWhichScansThatPackage() {
        // Without this setting the same broadcast starts nothing, as
        // packageInstallIsIgnoredWhileInstallScanIsOff shows.
        UltralightSettings.getInstance().putBoolean("ULSETT_a1", true)
        val apk = ScannerFixture.apk(app.filesDir, "dropper.apk", "dropper")
        ScannerFixture.install(app, "com.example.dropper", apk)
        // The "unwanted" verdict is what the checks below see as infection type 2 and a stored
        // record with isPua true.
        cloud.putFileVerdict(ScannerFixture.sha1(apk), "unwanted", "Adware:Android/Popups.[sha1]")

        val added = Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.dropper"))
        val receivers = app.packageManager.queryBroadcastReceivers(added, 0)
        // Confirms the manifest declares SystemEventListener for this intent, since the test then
        // calls onReceive directly instead of sending the broadcast.
        assertTrue(receivers.any { it.activityInfo.name == SystemEventListener::class.java.name })
        SystemEventListener().onReceive(app, added)

        // Takes the start request the listener made; it is checked, then handed to a service the
        // test builds.
        val start = shadowOf(app).nextStartedService
        assertEquals(UltralightService::class.java.name, start.component!!.className)
        assertEquals(2, start.getIntExtra(UltralightService.EXTRA_STARTTYPE, 0))
        // Flags 0 and start id 1.
        Robolectric.buildService(UltralightService::class.java, start).create().startCommand(0, 1)

        // The infection broadcast carries the detected ScanTarget under this extra key.
        val infection = infectionBroadcast()!!.getParcelableExtra("com.telteno.extra_infection", ScanTarget::class.java)!!
        assertEquals("com.example.dropper", infection.packageName)
        assertEquals(2, infection.infectionType)
        // As in the manual scan, "[sha1]" is replaced by the first 10 characters of the APK's
        // SHA-1.
        assertEquals("Adware:Android/Popups." + ScannerFixture.sha1(apk).substring(0, 10), infection.infectionName)

        // The app's side of the content provider: the job was an install scan of that package,
        // and its infection is potentially unwanted.
        val jobId = app.contentResolver.query(ScanContentProvider.getJobsUri(app), arrayOf("_id"), null, null, "_id DESC")!!
            .use { rows -> rows.moveToFirst(); rows.getLong(0) }
        // The job read above is the one with the highest _id, the first row in descending order,
        // taken as the install scan's job.
        val store = InfectionStore(app)
        assertTrue(store.isInstallScan(jobId))
        assertEquals("com.example.dropper", store.getPackageName(jobId))
        val stored = store.loadInfections().single()
        // Comparing pairs checks the path and the potentially unwanted flag in one assertion.
        assertEquals(apk.absolutePath to true, stored.absolutePath to stored.isPua)
    }

    private fun boundService(recorder: ScannerFixture.Recorder): org.robolectric.android.controller.ServiceController<UltralightService> {
        // Reading the network state is a normal permission, granted at install.
        shadowOf(app).grantPermissions(android.Manifest.permission.ACCESS_NETWORK_STATE)
        val intent = Intent(app, UltralightService::class.java)
        // Created but not started; each test later passes in the receiver's intent through
        // withIntent and startCommand.
        val service = Robolectric.buildService(UltralightService::class.java, intent).create()
        (service.get().onBind(intent) as ScanServiceImpl).registerStatusCallback(recorder)
        // Returns the controller rather than the service, so tests can call withIntent on it.
        return service
    }

    /** Waits until the app's infection store holds exactly these paths. */
    private fun awaitStoredInfections(expected: List<String>) {
        val store = InfectionStore(app)
        val deadline = System.currentTimeMillis() + 30_000
        // The lists must match exactly, in order, so extra, missing or reordered records keep the
        // loop waiting.
        while (store.loadInfections().map { it.absolutePath } != expected) {
            assertTrue("stored infections never became $expected", System.currentTimeMillis() < deadline)
            Thread.sleep(50)
        }
    }

    @Test
    fun mountedVolumeIsScannedAndItsThreatsDroppedOnUnmount() {
        UltralightSettings.getInstance().putBoolean("ULSETT_a2", true)
        // A folder under filesDir serves as the volume; its file URI is the mount intent's data.
        val volume = java.io.File(app.filesDir, "usbdisk").apply { mkdirs() }
        val apk = ScannerFixture.apk(volume, "cracked.apk", "cracked game")
        cloud.putFileVerdict(ScannerFixture.sha1(apk), "malicious", "Trojan:Android/Crack.[sha1]")
        val recorder = ScannerFixture.Recorder()
        val service = boundService(recorder)

        SystemEventListener().onReceive(app, Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.fromFile(volume)))
        val mount = shadowOf(app).nextStartedService
        assertEquals(3, mount.getIntExtra(UltralightService.EXTRA_STARTTYPE, 0))
        // Each start of the same service gets its own start id: 2 here, 3 for the unmount.
        service.withIntent(mount).startCommand(0, 2)
        // The Recorder's latch opens on the first onStatusChanged, so it waits only for the mount
        // scan; the unmount step polls the store instead.
        recorder.await()
        assertEquals(listOf(apk.absolutePath), recorder.infections.map { it.path })
        // The callback alone does not show that the store was written, so the store is polled
        // separately.
        awaitStoredInfections(listOf(apk.absolutePath))

        // Once unmounted, the volume's files are gone from the device.
        volume.deleteRecursively()
        SystemEventListener().onReceive(app, Intent(Intent.ACTION_MEDIA_UNMOUNTED, Uri.fromFile(volume)))
        val unmount = shadowOf(app).nextStartedService
        // The unmount carries its own start type, distinct from the mount's 3.
        assertEquals(-4, unmount.getIntExtra(UltralightService.EXTRA_STARTTYPE, 0))
        service.withIntent(unmount).startCommand(0, 3)
        // Passes only once the volume's infection is dropped from the store.
        awaitStoredInfections(emptyList())
    }

    @Test
    fun bootScansTheInstalledAppsAndAnUninstallDropsTheAppsThreat() {
        // Without this setting the boot broadcast is not expected to start a scan.
        UltralightSettings.getInstance().putBoolean("ULSETT_a11", true)
        val apk = ScannerFixture.apk(app.filesDir, "stalker.apk", "stalkerware")
        ScannerFixture.install(app, "com.example.stalker", apk)
        cloud.putFileVerdict(ScannerFixture.sha1(apk), "malicious", "Spyware:Android/Stalker.[sha1]")
        val recorder = ScannerFixture.Recorder()
        val service = boundService(recorder)

        SystemEventListener().onReceive(app, Intent(Intent.ACTION_BOOT_COMPLETED))
        val boot = shadowOf(app).nextStartedService
        assertEquals(-10, boot.getIntExtra(UltralightService.EXTRA_STARTTYPE, 0))
        // The boot start type is -10; the scan it schedules runs only after the looper is advanced
        // below.
        service.withIntent(boot).startCommand(0, 2)
        // The boot scan waits until a minute after boot.
        shadowOf(app.mainLooper).idleFor(java.time.Duration.ofSeconds(61))
        // idleFor moves the main looper's clock past the one minute delay, which lets the delayed
        // boot scan run.
        recorder.await()
        assertEquals(listOf("com.example.stalker"), recorder.infections.map { it.packageName })
        awaitStoredInfections(listOf(apk.absolutePath))

        // A removal that is part of an update is no uninstall.
        val removed = Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:com.example.stalker"))
        // Intent(removed) makes a copy, so removed itself stays without EXTRA_REPLACING for the
        // real uninstall below.
        SystemEventListener().onReceive(app, Intent(removed).putExtra(Intent.EXTRA_REPLACING, true))
        // Null means the listener started no service for the replacing removal.
        assertEquals(null, shadowOf(app).nextStartedService)
        // The system broadcasts the removal once the package is gone.
        shadowOf(app.packageManager).removePackage("com.example.stalker")
        // Sent after the package is gone from the package manager, in the same order as the
        // system.
        SystemEventListener().onReceive(app, removed)
        val uninstall = shadowOf(app).nextStartedService
        assertEquals(-3, uninstall.getIntExtra(UltralightService.EXTRA_STARTTYPE, 0))
        service.withIntent(uninstall).startCommand(0, 3)
        // The uninstalled app's threat record must be dropped from the store.
        awaitStoredInfections(emptyList())
    }

    @Test
    fun packageInstallIsIgnoredWhileInstallScanIsOff() {
        // No install scan setting is put here, and setUp enables none.
        SystemEventListener().onReceive(app, Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.dropper")))

        assertEquals(null, shadowOf(app).nextStartedService)
    }

    @Test
    fun idleWorkerScansInstalledPackagesAndBroadcastsInfections() {
        val apk = ScannerFixture.apk(app.filesDir, "spy.apk", "spyware")
        ScannerFixture.install(app, "com.example.spy", apk)
        // A null detection name makes the scanner fall back to the generic name checked below.
        cloud.putFileVerdict(ScannerFixture.sha1(apk), "malicious", null)

        val request = OneTimeWorkRequest.from(IdleWorker::class.java)
        // Enqueued on the WorkManager that ScannerFixture.reset set up; the main looper idling
        // inside infectionBroadcast lets the work start.
        WorkManager.getInstance(app).enqueue(request)

        val infection = infectionBroadcast()!!.getParcelableExtra("com.telteno.extra_infection", ScanTarget::class.java)!!
        assertEquals("com.example.spy", infection.packageName)
        // Without a detection name from the cloud the generic one is given.
        assertEquals("Trojan:Android/Generic." + ScannerFixture.sha1(apk).substring(0, 10) + "!Online", infection.infectionName)
        val deadline = System.currentTimeMillis() + 30_000
        // The work may finish after the broadcast is sent, so the test keeps idling and waiting
        // for SUCCEEDED.
        while (WorkManager.getInstance(app).getWorkInfoById(request.id).get()!!.state != WorkInfo.State.SUCCEEDED) {
            assertTrue("idle work did not finish", System.currentTimeMillis() < deadline)
            shadowOf(app.mainLooper).idle()
            Thread.sleep(50)
        }
        // The finished idle work leaves a positive value under this key.
        assertTrue(UltralightSettings.getInstance().getLong("ULSETT_z17") > 0)
    }

    @Test
    fun telemetryWorkerSendsTheCountedScansToTheTelemetryService() {
        val apk = ScannerFixture.apk(app.filesDir, "miner.apk", "miner")
        ScannerFixture.install(app, "com.example.miner", apk)
        cloud.putFileVerdict(ScannerFixture.sha1(apk), "malicious", "Trojan:Android/Miner.[sha1]")
        val intent = Intent(app, UltralightService::class.java)
        // The service here is only bound, never started; the scan is requested directly on
        // ScanServiceImpl.
        val scanner = Robolectric.buildService(UltralightService::class.java, intent).create().get().onBind(intent) as ScanServiceImpl
        val recorder = ScannerFixture.Recorder()
        scanner.registerStatusCallback(recorder)
        // Called with three nulls; the Recorder's latch opens when the job reports a status
        // change.
        scanner.scanPackage(null, null, null)
        recorder.await()

        val request = OneTimeWorkRequest.from(TelemetrySenderWorker::class.java)
        WorkManager.getInstance(app).enqueue(request)

        val deadline = System.currentTimeMillis() + 30_000
        // Telemetry is sent by the worker in the background, so the server's received reports are
        // polled.
        while (cloud.telemetryReports.isEmpty()) {
            assertTrue("no telemetry arrived", System.currentTimeMillis() < deadline)
            shadowOf(app.mainLooper).idle()
            Thread.sleep(50)
        }
        // single() checks that exactly one report arrived.
        val report = JSONObject(cloud.telemetryReports.single())
        assertEquals("ul-telemetry-v5", report.getString("type"))
        // The report's count must equal the number of onProgress calls the Recorder saw during the
        // scan.
        assertEquals(recorder.results.size.toLong(), report.getLong("scanned_files_on_apicall"))
        assertEquals(1, report.getJSONObject("infections").getLong("malware"))
        // The one malicious package gives one malware infection and one karma_detection verdict.
        assertEquals(1, report.getJSONObject("scan_verdicts").getLong("karma_detection"))
        // getString throws if the key is missing, so this checks only that start_time is present.
        assertNotNull(report.getString("start_time"))
    }

    @Test
    fun networkComingBackRescansTheFilesLeftUnscannedOffline() {
        // Turns on the rescan after a network change for this test.
        UltralightSettings.getInstance().putBoolean("ULSETT_a21", true)
        val apk = ScannerFixture.apk(app.filesDir, "offline.apk", "downloaded while offline")
        cloud.putFileVerdict(ScannerFixture.sha1(apk), "malicious", "Trojan:Android/Offline.[sha1]")
        // The row a scan leaves for a file it could not look up without a network.
        com.telteno.ufo.contentprovider.ScanDataManager.getInstance(app).getOrInsertKeyValue(apk.absolutePath, null)
        // A normal permission, granted at install.
        shadowOf(app).grantPermissions(android.Manifest.permission.ACCESS_NETWORK_STATE)
        val intent = Intent(app, UltralightService::class.java)
        // Built and bound here so the Recorder is registered before the receiver's start intent
        // runs.
        val service = Robolectric.buildService(UltralightService::class.java, intent).create()
        val scanner = service.get().onBind(intent) as ScanServiceImpl
        val recorder = ScannerFixture.Recorder()
        scanner.registerStatusCallback(recorder)

        val change = Intent("android.net.conn.CONNECTIVITY_CHANGE")
        // Confirms the manifest declares NetworkStateChangeReceiver for this action before the
        // test calls onReceive directly.
        assertTrue(app.packageManager.queryBroadcastReceivers(change, 0).any { it.activityInfo.name == com.telteno.ufo.network.NetworkStateChangeReceiver::class.java.name })
        com.telteno.ufo.network.NetworkStateChangeReceiver().onReceive(app, change)
        val retry = shadowOf(app).nextStartedService
        // The retry start type is -11; the service then rescans the rows left for offline files.
        assertEquals(-11, retry.getIntExtra(UltralightService.EXTRA_STARTTYPE, 0))
        service.withIntent(retry).startCommand(0, 2)
        recorder.await()

        // The retried file is now looked up online and reported as the single infection.
        assertEquals(apk.absolutePath, recorder.infections.single().path)
        // The retried file no longer waits for the next network change.
        com.telteno.ufo.contentprovider.ScanDataManager.getInstance(app).queryKeyValues().use { assertEquals(0, it.count) }
    }
}
