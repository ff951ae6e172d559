/*
 * Runs the antivirus manager taken from the service locator through whole Robolectric scenarios: a
 * manual full scan, the scan history screen, a scan started by an install broadcast, refusals
 * without file access or a network, removal of found threats through the system uninstaller, and
 * folder access through the document picker. setUp resets the scanner fixture and starts a fresh
 * scan cloud whose URL goes into the default shared preferences. It then creates the scan service,
 * registers its binder so binding reaches it, and stores the client credentials. Each test sets
 * connectivity and all-files access with the helpers, installs fixture APKs with verdicts keyed by
 * their SHA-1 and switches the manager on. It then polls the manager's state against a deadline,
 * because the scan work finishes off the test thread.
 */
package av.scan

import android.app.Activity
import android.app.AppOpsManager
import android.content.ComponentName
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Process
import android.preference.PreferenceManager
import antivirus.params.ScanObservers
import app.analytics.AnalyticsComponent
import app.common.AppSettings
import app.di.components.ServiceLocator
import app.result.Outcome
import app.scan.model.ScanProgress
import app.scanning.DeleteOperationData
import app.scanning.ScanningStateData
import app.scan.model.ScanType
import app.scan.model.Scanner
import android.widget.TextView
import com.att.mobilesecurity.R
import com.att.mobilesecurity.ui.my_device.device_scan.scan_history.DeviceScanHistoryActivity
import com.telteno.sdk.alravio.internal.PackageUninstaller
import com.telteno.ufo.ScannerFixture
import com.telteno.ufo.SystemEventListener
import io.reactivex.rxjava3.disposables.Disposable
import com.telteno.ufo.UltralightService
import notification.viewmodel.NotificationViewModel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ServiceController
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowEnvironment
import org.robolectric.shadows.ShadowNetworkCapabilities
import standin.analytics.LocalAnalytics
import standin.scancloud.ScanCloudServer
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.CopyOnWriteArrayList

/**
 * "Scan now" as the app asks the antivirus manager from the graph: the manager, switched on,
 * starts the scan service's client, and its manual scan covers the apps installed on the device.
 */
@RunWith(RobolectricTestRunner::class)
class ScanManagerTest {

    /**
     * The Robolectric application that every helper, shadow and service locator lookup in this
     * class works against.
     */
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Created again in each setUp and stopped in tearDown; only files with a verdict put into it
     * are reported as threats.
     */
    private lateinit var cloud: ScanCloudServer
    /**
     * Kept so the install test can send its start command to the same service instance whose
     * binder was registered in setUp.
     */
    private lateinit var service: ServiceController<UltralightService>

    @Before
    fun setUp() {
        ScannerFixture.reset(app)
        cloud = ScanCloudServer()
        // The setting that points the scanner's client at the stand-in cloud.
        PreferenceManager.getDefaultSharedPreferences(app).edit()
            .putString("scan_config_server_address", cloud.configUrl()).commit()
        // The system binds the client to the service that it starts.
        val intent = Intent(app, UltralightService::class.java)
        // create() runs only onCreate: the service is not started here, which is why the install
        // test delivers its start intent by hand.
        service = Robolectric.buildService(UltralightService::class.java, intent).create()
        // Without this registration Robolectric's bindService would not reach the service; the
        // client gets the binder that onBind returns for the same intent.
        shadowOf(app).setComponentNameAndServiceForBindService(
            ComponentName(app, UltralightService::class.java), service.get().onBind(intent)
        )
        // The credentials that the SDK's activation stores.
        ServiceLocator.get(Scanner::class.java).setCredentials("client-uuid", "client-password")
    }

    @After
    fun tearDown() {
        // Stops the cloud started in setUp, once per test, so each test begins with a new one and
        // only its own verdicts.
        cloud.stop()
    }

    /**
     * Online means the active network's capabilities include NET_CAPABILITY_INTERNET; offline
     * gives it an empty capability set and also clears the active network info.
     * AppSettings.refresh is called last, after both shadow changes are in place.
     */
    private fun setOnline(online: Boolean) {
        val connectivity = app.getSystemService(ConnectivityManager::class.java)!!
        val capabilities = ShadowNetworkCapabilities.newInstance()
        if (online) shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, capabilities)
        // Only the offline case clears the legacy network info; the online case leaves it as
        // Robolectric set it.
        if (!online) shadowOf(connectivity).setActiveNetworkInfo(null)
        ServiceLocator.get(AppSettings::class.java).refresh()
    }

    private fun setAllFilesAccess(granted: Boolean) {
        // The device's shared storage, which the access is to.
        ShadowEnvironment.addExternalDir("storage")
        // Ties the test process uid to the app's package, which is the uid and package pair the
        // app-op mode below is set for.
        shadowOf(app.packageManager).setPackagesForUid(Process.myUid(), app.packageName)
        // A refusal is set as MODE_ERRORED, not MODE_IGNORED, so the app op reads as explicitly
        // denied.
        shadowOf(app.getSystemService(AppOpsManager::class.java)).setMode(
            AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, Process.myUid(), app.packageName,
            if (granted) AppOpsManager.MODE_ALLOWED else AppOpsManager.MODE_ERRORED
        )
    }

    /** Switches the antivirus on as its settings screen does and waits for the manager's answer. */
    private fun switchOn(manager: NotificationViewModel): Boolean? {
        // setActive(true) is called before setProvisioned(true), and the answer is then read from
        // isActive().
        manager.setActive(true)
        manager.setProvisioned(true)
        // Waits up to 30 seconds for isActive() to leave null. Each round idles the main looper to
        // run work posted to it, then sleeps 20 ms so background threads can move on. After the
        // deadline the method returns null, which fails the callers' assertEquals(true) or
        // assertEquals(false).
        val deadline = System.currentTimeMillis() + 30_000
        while (manager.isActive().value == null && System.currentTimeMillis() < deadline) {
            shadowOf(app.mainLooper).idle()
            Thread.sleep(20)
        }
        return manager.isActive().value
    }

    /**
     * Two apps are installed but only the stalker APK has a malicious verdict, so the one history
     * entry must list just that app and its APK path.
     */
    @Test
    fun scanNowCoversTheInstalledAppsAndRecordsTheThreat() {
        setOnline(true)
        setAllFilesAccess(true)
        val clean = ScannerFixture.apk(app.filesDir, "notes.apk", "notes app")
        val stalker = ScannerFixture.apk(app.filesDir, "stalker.apk", "stalkerware")
        ScannerFixture.install(app, "com.example.notes", clean)
        ScannerFixture.install(app, "com.example.stalker", stalker)
        cloud.putFileVerdict(ScannerFixture.sha1(stalker), "malicious", "Spyware:Android/Stalker.[sha1]")
        val manager = ServiceLocator.get(NotificationViewModel::class.java)
        assertEquals(true, switchOn(manager))

        // runScan(true) returns a job id; the refusal test shows that 0 means refused, so any
        // positive id means the scan was accepted.
        val jobId = manager.runScan(true)
        assertTrue(jobId > 0)
        val deadline = System.currentTimeMillis() + 60_000
        // Polls for up to 60 seconds without idling the main looper, so the loop ends only if the
        // history is filled off the main thread.
        while (manager.scanHistory.scanHistory.isEmpty()) {
            assertTrue("the scan was never recorded", System.currentTimeMillis() < deadline)
            Thread.sleep(50)
        }

        val entry = manager.scanHistory.scanHistory.single()
        assertEquals(jobId, entry.jobId)
        assertEquals(ScanType.FULL_SYSTEM_SCAN, entry.jobType)
        // The notes APK has no verdict in the cloud, so it must not show up among the infections.
        assertEquals(listOf("com.example.stalker" to stalker.absolutePath), entry.infections.map { it.packageName to it.absolutePath })
        assertEquals(listOf(stalker.absolutePath), manager.packages.map { it.absolutePath })
        // At least 2, not exactly 2: both fixture apps must be counted, and other packages on the
        // device may add to the count.
        assertTrue(manager.count >= 2)
        assertTrue(manager.lastUpdated.time > 0)
        val analytics = ServiceLocator.get(AnalyticsComponent::class.java).listener as LocalAnalytics
        // A single manual scan is counted exactly once under application_action_scan.
        assertEquals(1, analytics.counts["application_action_scan"])
    }

    /**
     * The history activity is only built once the manager has recorded the scan, so the screen's
     * data already exists when it starts.
     */
    @Test
    fun theScanHistoryScreenListsTheThreatThatAScanFound() {
        setOnline(true)
        setAllFilesAccess(true)
        val stalker = ScannerFixture.apk(app.filesDir, "stalker.apk", "stalkerware")
        ScannerFixture.install(app, "com.example.stalker", stalker)
        cloud.putFileVerdict(ScannerFixture.sha1(stalker), "malicious", "Spyware:Android/Stalker.[sha1]")
        val manager = ServiceLocator.get(NotificationViewModel::class.java)
        assertEquals(true, switchOn(manager))
        assertTrue(manager.runScan(true) > 0)
        val deadline = System.currentTimeMillis() + 60_000
        while (manager.scanHistory.scanHistory.isEmpty()) {
            assertTrue("the scan was never recorded", System.currentTimeMillis() < deadline)
            Thread.sleep(50)
        }

        val screen = Robolectric.buildActivity(DeviceScanHistoryActivity::class.java).setup().get()
        // Uses the same deadline as the history wait, so both waits together get 60 seconds. The
        // looper is idled because the adapter is filled from work posted to the main thread.
        while (screen.scanHistoryRecyclerView.adapter!!.itemCount == 0) {
            assertTrue("the history was never shown", System.currentTimeMillis() < deadline)
            shadowOf(app.mainLooper).idle()
            Thread.sleep(20)
        }
        // measure(0, 0) is MeasureSpec.UNSPECIFIED with size 0. The layout pass over 1080 by 1920
        // makes the RecyclerView create its rows; without it getChildAt(0) would return null.
        screen.scanHistoryRecyclerView.measure(0, 0)
        screen.scanHistoryRecyclerView.layout(0, 0, 1080, 1920)
        val row = screen.scanHistoryRecyclerView.getChildAt(0)
        // Reads the text of one view in the first row; the !! makes the test fail at once if the
        // row has no view with that id.
        fun text(id: Int) = row.findViewById<TextView>(id)!!.text.toString()
        assertEquals(1, screen.scanHistoryRecyclerView.adapter!!.itemCount)
        assertEquals("1 threat found", text(R.id.device_scan_history_card_header_text))
        assertEquals("com.example.stalker", text(R.id.device_scan_history_card_first_line))
        // The scan's date, as the app's date formatter gives it (today, or the date itself).
        val date = text(R.id.device_scan_history_last_scan)
        // The date is taken from today's date when the assertion runs, so the check holds for
        // either form the formatter uses for a scan made today.
        assertTrue(date, date.startsWith("Today, ") || date == SimpleDateFormat("MM.dd.yyyy", Locale.US).format(Date()))
    }

    @Test
    fun anInstalledAppIsScannedOnItsInstallBroadcastAndReportedToTheManager() {
        setOnline(true)
        setAllFilesAccess(true)
        val manager = ServiceLocator.get(NotificationViewModel::class.java)
        // A copy-on-write list, because onNext may add to it from scan threads while the polling
        // loop below reads it.
        val updates = CopyOnWriteArrayList<ScanningStateData>()
        manager.addLogObserver(object : ScanObservers.InstallScanObserver {
            override fun onSubscribe(d: Disposable) {}
            override fun onNext(value: Outcome<ScanningStateData>) {
                // Only successful outcomes are kept; loading and failure outcomes are dropped.
                if (value is Outcome.Success) updates.add(value.data)
            }
            override fun onError(e: Throwable) {}
            override fun onComplete() {}
        })
        assertEquals(true, switchOn(manager))
        // Switched on, the manager turns on the scanner's listener for the system's events.
        assertEquals(
            PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
            app.packageManager.getComponentEnabledSetting(ComponentName(app, SystemEventListener::class.java))
        )

        val dropper = ScannerFixture.apk(app.filesDir, "dropper.apk", "dropper")
        ScannerFixture.install(app, "com.example.dropper", dropper)
        cloud.putFileVerdict(ScannerFixture.sha1(dropper), "malicious", "Trojan:Android/Dropper.[sha1]")
        // The verdict is stored before the broadcast is sent, so the scan it sets off already
        // finds the dropper marked malicious.
        app.sendBroadcast(Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.dropper")))
        shadowOf(app.mainLooper).idle()
        // The client's own start of the service came first; the install's start names the package.
        val start = generateSequence { shadowOf(app).nextStartedService }
            .first { it.getStringExtra(UltralightService.EXTRA_PKGNAME) != null }
        // Checks the start-type extra that the install start carries, which must equal 2.
        assertEquals(2, start.getIntExtra(UltralightService.EXTRA_STARTTYPE, 0))
        // Robolectric does not run started services by itself, so the intent is delivered with
        // flags 0 and start id 1.
        service.withIntent(start).startCommand(0, 1)

        val deadline = System.currentTimeMillis() + 60_000
        while (updates.none { it.scanState == ScanProgress.FINISHED }) {
            assertTrue("the install scan never finished", System.currentTimeMillis() < deadline)
            shadowOf(app.mainLooper).idle()
            Thread.sleep(50)
        }
        // The list also holds earlier progress updates; only the first FINISHED one is checked.
        val finished = updates.first { it.scanState == ScanProgress.FINISHED }
        assertEquals(ScanType.INSTALLED_PACKAGE_SCAN, finished.scanJobType)
        assertTrue(finished.isUpdate)
        assertEquals(listOf("com.example.dropper"), finished.infections.map { it.packageName })
        assertEquals(listOf(dropper.absolutePath), manager.packages.map { it.absolutePath })
    }

    /**
     * Both refusals must return job id 0 and leave the scan history empty.
     */
    @Test
    fun scanNowNeedsAllFilesAccessAndANetwork() {
        // Without all-files access, switching on tears the scanner down: nothing is bound to scan.
        setOnline(true)
        setAllFilesAccess(false)
        val manager = ServiceLocator.get(NotificationViewModel::class.java)
        // With all-files access denied, switchOn returns false rather than null: the manager does
        // answer, and it answers off.
        assertEquals(false, switchOn(manager))
        assertEquals(0L, manager.runScan(true))

        // Offline, scan now is refused before the scanner is asked, and nothing is logged.
        setOnline(false)
        assertFalse(manager.isEnabled)
        assertEquals(0L, manager.runScan(true))
        val analytics = ServiceLocator.get(AnalyticsComponent::class.java).listener as LocalAnalytics
        // The count stays at 1 across both refused calls, so only one of them is counted.
        assertEquals(1, analytics.counts["application_action_scan"])
        assertTrue(manager.scanHistory.scanHistory.isEmpty())
    }

    /**
     * Two installed threat apps and one downloaded threat file give three stored threats. Only the
     * apps go through the uninstaller; the file is deleted directly.
     */
    @Test
    fun removingTheFoundThreatAppsGoesThroughTheSystemUninstaller() {
        setOnline(true)
        setAllFilesAccess(true)
        val stalker = ScannerFixture.apk(app.filesDir, "stalker.apk", "stalkerware")
        val dropper = ScannerFixture.apk(app.filesDir, "dropper.apk", "dropper")
        ScannerFixture.install(app, "com.example.stalker", stalker)
        ScannerFixture.install(app, "com.example.dropper", dropper)
        cloud.putFileVerdict(ScannerFixture.sha1(stalker), "malicious", "Spyware:Android/Stalker.[sha1]")
        cloud.putFileVerdict(ScannerFixture.sha1(dropper), "malicious", "Trojan:Android/Dropper.[sha1]")
        val manager = ServiceLocator.get(NotificationViewModel::class.java)
        assertEquals(true, switchOn(manager))
        assertTrue(manager.runScan(true) > 0)
        val deadline = System.currentTimeMillis() + 60_000
        while (manager.scanHistory.scanHistory.isEmpty()) {
            assertTrue("the scan was never recorded", System.currentTimeMillis() < deadline)
            Thread.sleep(50)
        }
        // A downloaded threat file, found by a scan of its folder.
        val downloads = java.io.File(app.filesDir, "Download").apply { mkdirs() }
        val game = ScannerFixture.apk(downloads, "game.apk", "repackaged game")
        cloud.putFileVerdict(ScannerFixture.sha1(game), "malicious", "Trojan:Android/Repack.[sha1]")
        // scanFile returns a nullable job id; the !! and the > 0 together require an accepted
        // scan.
        assertTrue(ServiceLocator.get(Scanner::class.java).scanFile(downloads.absolutePath)!! > 0)
        // Reuses the earlier deadline, so the app scan and the file scan share the 60 seconds;
        // three entries means the file's threat has been added to the two apps.
        while (manager.packages.size < 3) {
            assertTrue("the file scan never stored the threat", System.currentTimeMillis() < deadline)
            Thread.sleep(50)
        }
        assertEquals(
            setOf("com.example.stalker", "com.example.dropper", game.absolutePath),
            manager.packages.map { if (it.isInstalled) it.packageName else it.absolutePath }.toSet()
        )

        // The remove action over the threats found: each installed app goes to the system's uninstaller.
        val states = CopyOnWriteArrayList<DeleteOperationData>()
        // observeForever gets LiveData updates without a lifecycle owner, and every state is
        // appended so the last one can be polled.
        manager.scanPackages(manager.packages).observeForever { states.add(it) }
        // Drains all started activities: one ACTION_DELETE request for each installed threat, and
        // none for the downloaded file.
        val requests = generateSequence { shadowOf(app).nextStartedActivity }.toList()
        assertEquals(listOf(Intent.ACTION_DELETE, Intent.ACTION_DELETE), requests.map { it.action })
        assertTrue(requests.all { it.component == ComponentName(app, PackageUninstaller.SystemRequestActivity::class.java) })
        // The user confirms the stalker's uninstall and cancels the dropper's.
        for (request in requests) {
            // Each request activity starts ACTION_UNINSTALL_PACKAGE for a result, for the package
            // named in the request's "package.name" extra.
            val prompt = Robolectric.buildActivity(PackageUninstaller.SystemRequestActivity::class.java, request).create()
            val uninstall = shadowOf(prompt.get()).nextStartedActivityForResult
            assertEquals(Intent.ACTION_UNINSTALL_PACKAGE, uninstall.intent.action)
            val packageName = request.getStringExtra("package.name")
            assertEquals(Uri.parse("package:$packageName"), uninstall.intent.data)
            // RESULT_OK stands for the user confirming and RESULT_CANCELED for backing out; the
            // assertions below expect SUCCESS and ERROR for those two apps.
            val answer = if (packageName == "com.example.stalker") Activity.RESULT_OK else Activity.RESULT_CANCELED
            shadowOf(prompt.get()).receiveResult(uninstall.intent, answer, null)
            // The request activity must finish as soon as it gets the uninstaller's result.
            assertTrue(prompt.get().isFinishing)
            prompt.destroy()
            shadowOf(app.mainLooper).idle()
        }

        // A separate 30-second deadline just for the removal to reach COMPLETED.
        val completed = System.currentTimeMillis() + 30_000
        while (states.last().operationState != DeleteOperationData.OperationState.COMPLETED) {
            assertTrue("the removal never completed", System.currentTimeMillis() < completed)
            shadowOf(app.mainLooper).idle()
            Thread.sleep(20)
        }
        val last = states.last()
        // The downloaded file must be gone from disk, since it is deleted without any prompt.
        assertFalse(game.exists())
        assertEquals(DeleteOperationData.FileState.SUCCESS, last.fileStates[game.absolutePath])
        assertEquals(DeleteOperationData.FileState.SUCCESS, last.fileStates["com.example.stalker"])
        assertEquals(DeleteOperationData.FileState.ERROR, last.fileStates["com.example.dropper"])
        val analytics = ServiceLocator.get(AnalyticsComponent::class.java).listener as LocalAnalytics
        // Two, matching the two uninstall requests, the cancelled one included.
        assertEquals(2, analytics.counts["uninstall_action"])
    }


    /**
     * observeEvents starts a folder request through the same system request activity; a pick is
     * kept as a persisted URI permission, and backing out fails with no new permission.
     */
    @Test
    fun folderAccessIsAskedThroughTheSystemPickerAndKept() {
        val manager = ServiceLocator.get(NotificationViewModel::class.java)
        val tree = Uri.parse("content://com.android.externalstorage.documents/tree/primary%3ADownload")
        // The user picks a folder: the access is kept across restarts and the request succeeds.
        val granted = manager.observeEvents()
        // The request is still Loading until the picker activity sends its result back.
        assertEquals(Outcome.Loading, granted.value)
        val request = shadowOf(app).nextStartedActivity
        assertEquals(ComponentName(app, PackageUninstaller.SystemRequestActivity::class.java), request.component)
        val picker = Robolectric.buildActivity(PackageUninstaller.SystemRequestActivity::class.java, request).create()
        val open = shadowOf(picker.get()).nextStartedActivityForResult
        assertEquals(Intent.ACTION_OPEN_DOCUMENT_TREE, open.intent.action)
        // The picked result carries the tree URI with read and write grant flags, as a document
        // tree pick returns them.
        val picked = Intent().setData(tree)
            .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
        shadowOf(picker.get()).receiveResult(open.intent, Activity.RESULT_OK, picked)
        picker.destroy()
        shadowOf(app.mainLooper).idle()
        assertTrue(granted.value is Outcome.Success)
        // Exactly the picked tree must now be among the persisted URI permissions.
        assertEquals(listOf(tree), app.contentResolver.persistedUriPermissions.map { it.uri })

        // The user backs out of the picker: the request fails and nothing more is kept.
        val refused = manager.observeEvents()
        // Builds the second request's activity straight from the next started activity, without
        // checking its component again.
        val again = Robolectric.buildActivity(PackageUninstaller.SystemRequestActivity::class.java, shadowOf(app).nextStartedActivity).create()
        shadowOf(again.get()).receiveResult(shadowOf(again.get()).nextStartedActivityForResult.intent, Activity.RESULT_CANCELED, null)
        again.destroy()
        shadowOf(app.mainLooper).idle()
        // A cancelled pick fails with the message permission_request_failed.
        assertEquals("permission_request_failed", (refused.value as Outcome.Failure).exception.message)
        // Still one: the first grant is kept and the cancelled request adds none.
        assertEquals(1, app.contentResolver.persistedUriPermissions.size)
    }

}
