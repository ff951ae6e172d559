package com.telteno.ufo

import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.os.Bundle
import androidx.work.Configuration
import androidx.work.WorkManager
import app.cache4.CacheDatabase
import app.config.ConfigProvider
import app.network.ConfigState
import app.network4.UrlBuilder
import app.scan4.HashUtil
import app.telemetry.TelemetryManager
import com.telteno.ufo.contentprovider.ScanDataManager
import org.robolectric.Shadows.shadowOf
import standin.scancloud.ScanCloudServer
import java.io.File
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

/**
 * What the scanner tests share: fresh process-wide scanner state, the stand-in cloud, APK files
 * and installed packages, and a status callback that records what the scanner reports.
 */
object ScannerFixture {

    /** Clears the scanner's process-wide singletons, which outlive one Robolectric application. */
    fun reset(context: Context) {
        UltralightSettings.instance = null
        ScanDataManager.instance = null
        CacheDatabase.instance = null
        TelemetryManager.instance = null
        UrlBuilder.requestExecutor = null
        ConfigState.instance = null
        ConfigState.callbackHolder.callback = null
        ScanServiceImpl.started = false
        ScanServiceImpl.appContext = context
        val provider = ConfigProvider::class.java.getDeclaredField("config")
        provider.isAccessible = true
        provider.set(null, null)
        // WorkManager keeps its instance in statics; each test's application gets a fresh one.
        for (name in listOf("sDelegatedInstance", "sDefaultInstance")) {
            val field = androidx.work.impl.WorkManagerImpl::class.java.getDeclaredField(name)
            field.isAccessible = true
            field.set(null, null)
        }
        WorkManager.initialize(context, Configuration.Builder().build())
    }

    /** A file that is an APK to the scanner (a zip holding AndroidManifest.xml); its content decides its hash. */
    fun apk(dir: File, name: String, content: String): File {
        val file = File(dir, name)
        ZipOutputStream(file.outputStream()).use { zip ->
            zip.putNextEntry(ZipEntry("AndroidManifest.xml"))
            zip.write(content.toByteArray())
            zip.closeEntry()
        }
        return file
    }

    fun sha1(file: File): String = HashUtil.hashFile(file.absolutePath, "SHA-1")

    /** Installs a package whose APK is the given file. */
    fun install(context: Context, packageName: String, apk: File) {
        val info = PackageInfo()
        info.packageName = packageName
        info.firstInstallTime = System.currentTimeMillis()
        info.lastUpdateTime = info.firstInstallTime
        info.applicationInfo = ApplicationInfo().apply {
            this.packageName = packageName
            sourceDir = apk.absolutePath
            publicSourceDir = apk.absolutePath
            nonLocalizedLabel = packageName
        }
        shadowOf(context.packageManager).installPackage(info)
    }

    /** Client settings as the scanner's client hands them over when it logs in. */
    fun login(scanner: ScanManager, cloud: ScanCloudServer) {
        scanner.isQuarantined(cloud.configUrl())
        scanner.setMode(3)
        scanner.isPaired("client-uuid", "client-password")
    }

    /** Records the status callbacks; [done] opens when a job completes. */
    class Recorder : ScanStatusCallback.ScanStatusCallbackStub() {
        val infections = CopyOnWriteArrayList<ScanTarget>()
        val results = CopyOnWriteArrayList<Pair<String?, Int>>()
        val completed = CopyOnWriteArrayList<Pair<Int, Int>>()
        val warnings = CopyOnWriteArrayList<Int>()
        val done = CountDownLatch(1)

        override fun onStatusChanged(type: Int, status: Int, jobUid: Long, resourceData: Bundle?) {
            completed.add(type to status)
            done.countDown()
        }

        override fun onStarted(type: Int, jobUid: Long, resourceData: Bundle?) {}
        override fun onProgress(result: Int, resourceData: Bundle?, path: String?, jobUid: Long) {
            results.add(path to result)
        }

        override fun onFinished(total: Int, jobUid: Long, resourceData: Bundle?) {}
        override fun onError(jobUid: Long, resourceData: Bundle?, path: String?) {}
        override fun onScanResult(target: ScanTarget, jobUid: Long, resourceData: Bundle?) {
            infections.add(target)
        }

        override fun onWarning(code: Int, resourceData: Bundle?, path: String?, jobUid: Long) {
            warnings.add(code)
        }

        fun await() {
            check(done.await(60, TimeUnit.SECONDS)) { "no scan job completed" }
        }
    }
}
