package app.scan5

import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import org.robolectric.RuntimeEnvironment
import mimetype.MimeTypes
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.security.MessageDigest

/**
 * An installed app as the old scan engine scans it: its asset URI, label, the APK files that make
 * it up and the digest of its base APK, read from the package manager's record of the app.
 */
@RunWith(RobolectricTestRunner::class)
class ThreatPackageInfoTest {

    @Test
    fun anInstalledAppBecomesAScannedAssetOfItsApkFiles() {
        val context = RuntimeEnvironment.getApplication()
        val dir = File(context.cacheDir, "apks").apply { mkdirs() }
        val base = File(dir, "base.apk").apply { writeBytes("base apk".toByteArray()) }
        val split = File(dir, "split_config.apk").apply { writeBytes("split".toByteArray()) }
        val installed = PackageInfo().apply {
            packageName = "com.example.flashlight"
            applicationInfo = ApplicationInfo().apply {
                packageName = "com.example.flashlight"
                sourceDir = base.absolutePath
                splitSourceDirs = arrayOf(split.absolutePath)
                nonLocalizedLabel = "Flashlight"
            }
        }
        shadowOf(context.packageManager).installPackage(installed)

        val pm = context.packageManager
        val asset = ThreatPackageInfo(pm.getPackageInfo("com.example.flashlight", PackageManager.GET_SIGNATURES), pm)

        assertEquals("package://com.example.flashlight", asset.uri)
        assertEquals("Flashlight", asset.name)
        assertEquals(listOf(base.absolutePath, split.absolutePath), asset.names.toList())
        assertEquals(3, asset.pendingCount)
        assertEquals(base.length(), asset.fileSize)
        assertArrayEquals(MessageDigest.getInstance("SHA-1").digest(base.readBytes()), asset.digest)
        assertEquals(MimeTypes.OCTET_STREAM, asset.metadata.contentMediaType)
        assertEquals(0L, asset.metadata.size)

        // An app whose APK is gone keeps its name but has nothing to digest.
        base.delete()
        assertNull(asset.digest)
        assertNull(asset.bytes)
    }
}
