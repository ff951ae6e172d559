/*
 * Drives the scanner service in process against a local ScanCloudServer. Each test starts the
 * service with Robolectric and takes the binder that its onBind returns. It logs that binder in
 * against the cloud, which already holds the verdicts, and registers a Recorder before starting
 * the scan. It then waits on the recorder and checks what was reported. Results reach the test two
 * ways, through the recorder's callbacks and through ScanContentProvider's rows, and the tests
 * read both. The cloud's verdicts are put before the scan starts, and the recorder is registered
 * before the scan call, so it is in place when the scan reports.
 */
package com.telteno.ufo

import android.content.Intent
import com.telteno.ufo.contentprovider.ScanContentProvider
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import standin.scancloud.ScanCloudServer

@RunWith(RobolectricTestRunner::class)
class UltralightServiceTest {

    private val app = RuntimeEnvironment.getApplication()
    /**
     * Made new in setUp for each test and stopped in tearDown, so no verdict set by one test is
     * seen by the next.
     */
    private lateinit var cloud: ScanCloudServer

    @Before
    fun setUp() {
        // Runs before the new server is made, so each test starts from the fixture's reset state.
        ScannerFixture.reset(app)
        cloud = ScanCloudServer()
    }

    @After
    fun tearDown() {
        // Stops this test's server, so none outlives the test that made it.
        cloud.stop()
    }

    private fun bind(): ScanManager {
        val intent = Intent(app, UltralightService::class.java)
        // create() runs the service's onCreate, and get() returns the instance so that onBind can
        // be called on it directly.
        val service = Robolectric.buildService(UltralightService::class.java, intent).create().get()
        // Class.cast throws ClassCastException unless onBind returned the ScanManagerStub object
        // itself, so the tests call the binder's methods in process rather than through a proxy.
        return ScanManager.ScanManagerStub::class.java.cast(service.onBind(intent))
    }

    @Test
    fun installedPackagesScanReportsTheInfectedAppAndStoresIt() {
        val bad = ScannerFixture.apk(app.filesDir, "bad.apk", "fake banking app")
        val good = ScannerFixture.apk(app.filesDir, "good.apk", "notes app")
        ScannerFixture.install(app, "com.example.fakebank", bad)
        ScannerFixture.install(app, "com.example.notes", good)
        // Verdicts are keyed by the APK file's SHA-1. The test expects the name's [sha1]
        // placeholder to come back as the first ten characters of ScannerFixture.sha1(bad).
        cloud.putFileVerdict(ScannerFixture.sha1(bad), "malicious", "Trojan:Android/FakeBank.[sha1]")
        cloud.putFileVerdict(ScannerFixture.sha1(good), "known_clean", null)

        val scanner = bind()
        ScannerFixture.login(scanner, cloud)
        val recorder = ScannerFixture.Recorder()
        scanner.registerStatusCallback(recorder)

        // Transaction 3 of the scanner binder: scan every installed package.
        val jobId = (scanner as ScanManager.ScanManagerStub).lastScanTime
        // The assertions below read only what the recorder holds once this call returns.
        recorder.await()

        // The value read from lastScanTime above serves as the scan's job id, so it must be
        // positive.
        assertTrue(jobId > 0)
        val infection = recorder.infections.single()
        assertEquals(bad.absolutePath, infection.path)
        assertEquals("com.example.fakebank", infection.packageName)
        assertEquals("Trojan:Android/FakeBank." + ScannerFixture.sha1(bad).substring(0, 10), infection.infectionName)
        // The provider test below reads this same value 1 as malware.
        assertEquals(1, infection.infectionType)
        // Result codes: 2 infected, 1 clean.
        assertTrue(recorder.results.contains(bad.absolutePath to 2))
        assertTrue(recorder.results.contains(good.absolutePath to 1))

        // query may return null, hence the !!. use closes the cursor even when an assertion fails
        // inside it.
        app.contentResolver.query(ScanContentProvider.getInfectionsUri(app), null, null, null, null)!!.use { rows ->
            assertEquals(1, rows.count)
            rows.moveToFirst()
            // In the infections table, column c2 holds the file path and c3 holds the package
            // name.
            assertEquals(bad.absolutePath, rows.getString(rows.getColumnIndexOrThrow("c2")))
            assertEquals("com.example.fakebank", rows.getString(rows.getColumnIndexOrThrow("c3")))
        }
    }

    @Test
    fun folderScanSendsAnApkUnknownToReputationForAnalysisAsTheSkeletonItAskedFor() {
        // The folder is a real directory under the app's files dir. The scan below gets its path,
        // not a single file.
        val folder = java.io.File(app.filesDir, "Download").apply { mkdirs() }
        val apk = java.io.File(folder, "unknown.apk")
        // A real zip with two entries is built so that the upload can be checked for which entry
        // it carried.
        java.util.zip.ZipOutputStream(apk.outputStream()).use { zip ->
            zip.putNextEntry(java.util.zip.ZipEntry("AndroidManifest.xml"))
            zip.write("manifest of an unknown app".toByteArray())
            zip.closeEntry()
            zip.putNextEntry(java.util.zip.ZipEntry("assets/payload.bin"))
            // 4096 bytes counting up from 0, wrapping each time they pass the byte range.
            zip.write(ByteArray(4096) { it.toByte() })
            zip.closeEntry()
        }
        val sha1 = ScannerFixture.sha1(apk)
        // The cloud asks for a skeleton that includes only AndroidManifest.xml, so a payload entry
        // found in the upload would mean the full APK was sent.
        cloud.requestSkeleton(sha1, """{"APK":{"include":[{"file":"AndroidManifest.xml"}]}}""")
        // This verdict is what the analysis answers for the same SHA-1. It is the name the
        // infection is expected to carry.
        cloud.putAnalysisVerdict(sha1, "infected", "Trojan:Android/Dropper.B")

        val scanner = bind()
        ScannerFixture.login(scanner, cloud)
        val recorder = ScannerFixture.Recorder()
        scanner.registerStatusCallback(recorder)
        scanner.startFileScan(folder.absolutePath, false)
        recorder.await()

        val infection = recorder.infections.single()
        assertEquals(apk.absolutePath, infection.path)
        assertEquals("Trojan:Android/Dropper.B", infection.infectionName)
        // The upload that carried a file was the skeleton: the manifest, not the payload.
        val upload = cloud.analysisRequests.single { it.contains("name=\"sample\"") }
        // The skeleton still names the full APK's SHA-1 as orig_sha1, which ties the analysis back
        // to the file that was scanned.
        assertTrue(upload.contains("\"orig_sha1\":\"$sha1\""))
        assertTrue(upload.contains("AndroidManifest.xml"))
        assertTrue(!upload.contains("assets/payload.bin"))
    }

    @Test
    fun urlCheckReportsAMaliciousHost() {
        // The verdict is keyed by host alone, while the check below is given a full URL with a
        // path.
        cloud.putUrlVerdict("phish.example", "malicious")
        val scanner = bind()
        ScannerFixture.login(scanner, cloud)
        val recorder = ScannerFixture.Recorder()
        scanner.registerStatusCallback(recorder)

        // Transaction 43: reputation check of one URL.
        scanner.getFileSize("http://phish.example/login")
        // The URL check reports through the same recorder callbacks as a file scan.
        recorder.await()

        val infection = recorder.infections.single()
        // The infection carries the full URL that was checked, not the host the verdict was put
        // under.
        assertEquals("http://phish.example/login", infection.path)
        assertEquals("Malicious URL", infection.infectionName)
        // URL infections use type 3, against 1 for a malicious app.
        assertEquals(3, infection.infectionType)
    }

    @Test
    fun contentProviderSharesTheJobAndTheScannedAppsReadOnly() {
        val bad = ScannerFixture.apk(app.filesDir, "bad.apk", "fake banking app")
        ScannerFixture.install(app, "com.example.fakebank", bad)
        cloud.putFileVerdict(ScannerFixture.sha1(bad), "malicious", null)
        val scanner = bind()
        ScannerFixture.login(scanner, cloud)
        val recorder = ScannerFixture.Recorder()
        scanner.registerStatusCallback(recorder)
        // The same binder property as in the first test starts the scan, and its value names the
        // job row read below.
        val jobId = (scanner as ScanManager.ScanManagerStub).lastScanTime
        recorder.await()

        val resolver = app.contentResolver
        // The job row is addressed by appending the job id to the jobs URI.
        val job = android.net.Uri.withAppendedPath(ScanContentProvider.getJobsUri(app), jobId.toString())
        resolver.query(job, null, null, null, null)!!.use { rows ->
            rows.moveToFirst()
            // Column c1 of the job row is expected to hold 3.
            assertEquals(3, rows.getInt(rows.getColumnIndexOrThrow("c1")))
            // Finished, with one infection found.
            assertEquals(2, rows.getInt(rows.getColumnIndexOrThrow("c2")))
            // c7 counts the infections found, here the one bad APK.
            assertEquals(1, rows.getInt(rows.getColumnIndexOrThrow("c7")))
        }
        // The app data rows are written once the job has ended; the infection they join may first
        // stand with another type until the scan's verdict replaces it.
        val deadline = System.currentTimeMillis() + 10_000
        var appRow: Pair<String, Int>? = null
        // Loops until the row's type is 1 or the deadline passes.
        while (appRow?.second != 1 && System.currentTimeMillis() < deadline) {
            // The selection matches cad1 against the package name, and the bound argument keeps
            // the name out of the SQL text.
            resolver.query(ScanContentProvider.getApplicationDataUri(app), null, "cad1 = ?", arrayOf("com.example.fakebank"), null)!!.use { rows ->
                if (rows.moveToFirst() && !rows.isNull(rows.getColumnIndexOrThrow("c5"))) {
                    appRow = rows.getString(rows.getColumnIndexOrThrow("cad2")) to rows.getInt(rows.getColumnIndexOrThrow("c5"))
                }
            }
            // Sleeps 50 ms between polls.
            Thread.sleep(50)
        }
        // Joined to its infection, which is malware (1).
        assertEquals(bad.absolutePath to 1, appRow)
        // Deleting through the provider is expected to throw IllegalAccessError, so the job cannot
        // be removed from outside.
        assertThrows(IllegalAccessError::class.java) { resolver.delete(job, null, null) }
        // A path the provider does not match is expected to raise IllegalArgumentException rather
        // than return an empty cursor.
        assertThrows(IllegalArgumentException::class.java) {
            resolver.query(android.net.Uri.parse("content://com.att.mobilesecurity.ScanContentProvider/other"), null, null, null, null)
        }
    }
}
