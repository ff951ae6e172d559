package app.logging3

import android.os.Looper
import androidx.work.Configuration
import androidx.work.WorkInfo
import androidx.work.WorkManager
import app.di.components.ServiceLocator
import app.logging4.LogLevelConfigurer
import app.pelvirex.LogEncryptor
import com.peltara.logmanagercore.LogManager
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.util.zip.ZipFile

/**
 * The periodic encryption that the start-up step schedules in a release build: a rotated log file
 * is encrypted in place, the one being written is left plain, and an export takes an encrypted
 * file as it is (never encrypted twice).
 */
@RunWith(RobolectricTestRunner::class)
class PeriodicLogEncryptionTest {
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun rotatedLogFilesAreEncryptedInPlaceAndExportedAsTheyAre() {
        val rotated = File(app.filesDir, "feedback_logs/LookoutLogFile_1.log")
        rotated.parentFile!!.mkdirs()
        rotated.writeText("yesterday's line\n")
        try {
            WorkManager.initialize(app, Configuration.Builder().build())
        } catch (alreadyInitialized: IllegalStateException) {
        }
        // The graph's start-up step, as the runner executes it (it schedules the task once).
        ServiceLocator.get(LogLevelConfigurer::class.java).execute()
        val workManager = WorkManager.getInstance(app)
        var info: WorkInfo? = null
        val deadline = System.currentTimeMillis() + 20_000
        while (info?.state?.isFinished != true && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
            info = workManager.getWorkInfosForUniqueWork("log_periodic_encryption.___initial_one_off").get().firstOrNull()
        }
        assertEquals(WorkInfo.State.SUCCEEDED, info!!.state)

        val encrypted = rotated.readBytes()
        assertTrue(LogEncryptor.isEncrypted(rotated))
        assertFalse("yesterday" in String(encrypted))
        val current = File(app.filesDir, "feedback_logs/LookoutLogFile_0.log")
        assertFalse(current.exists() && LogEncryptor.isEncrypted(current))

        val zip = ZipFile(ServiceLocator.get(LogManager::class.java).zippedLogsFile)
        assertArrayEquals(encrypted, zip.getInputStream(zip.getEntry("LookoutLogFile_1.log")).readBytes())
    }
}
