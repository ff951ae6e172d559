/*
 * Drives "Send app logs" through the help page and inspects what reaches a local MockWebServer.
 * Setup points the rest client's "sytara" service at that server and installs a client built for
 * it. The test waits for the log writer to put a logged line into the current log file. It then
 * opens the profile through the navigator, clicks through Compose semantics nodes, and takes the
 * posted request. The request body is unpacked layer by layer: a Wire EventList, a DeviceLog, a
 * Base64 zip, and an entry holding the marker, the IV and the AES/CBC ciphertext. The decrypted
 * text must start with the device header and contain the logged line.
 */
package app.logging3

import android.app.Activity
import android.os.Looper
import android.util.Base64
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.work.Configuration
import androidx.work.WorkManager
import app.di.components.ServiceLocator
import app.di.providers.RestClientSelector
import app.factory.CmsSignatureVerifier
import app.factory.LoggingRestClient
import app.navigation2.Destination
import app.navigation2.Navigator
import app.obscured.SecureScreenActivity
import app.pelvirex.LogEncryptor
import auth3.DeviceServiceAuthToken
import com.att.mobilesecurity.ui.profile.ProfileActivity
import com.peltara.customer_support.device_log.DeviceLog
import com.peltara.restclient.DefaultRestClient
import com.peltara.restclient.RestClientConfig
import com.peltara.shaded.slf4j.LoggerFactory
import com.peltara.sytara.EventList
import com.squareup.wire.Wire
import crypto2.Crypto
import discovery.DiscoveryEndpoint
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.ByteArrayInputStream
import java.io.File
import java.util.concurrent.TimeUnit
import java.util.zip.ZipInputStream
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

/**
 * "Send app logs" on the help page: the app's log file, which the start-up step's log manager
 * writes, is zipped with its header and encrypted, and goes to the telemetry server (a local server
 * here, named as the "sytara" service in the rest client's environment) as a device_log event.
 */
@RunWith(RobolectricTestRunner::class)
class SendAppLogsTest {
    private val app = RuntimeEnvironment.getApplication()
    private val server = MockWebServer()

    @Before
    fun setUp() {
        try {
            // WorkManager throws IllegalStateException when it is already initialised, so the
            // existing instance is kept.
            WorkManager.initialize(app, Configuration.Builder().build())
        } catch (alreadyInitialized: IllegalStateException) {
        }
        // Exactly one 202 response is queued, the answer to the single upload this test expects.
        server.enqueue(MockResponse().setResponseCode(202))
        server.start()
        val builder = DefaultRestClient.Builder(app, DeviceServiceAuthToken("master-1"), CmsSignatureVerifier(app, null), null, null)
        // Maps the "sytara" service to the local server, so the upload's path becomes
        // /sytara/device_log on it.
        builder.environment = mapOf("sytara" to DiscoveryEndpoint("sytara", server.url("/sytara").toString(), null))
        builder.clusterId = "test"
        // The shared rest client config is reached through the service locator, so the test swaps
        // the selector's primary client in place rather than building a new graph.
        val clients = ServiceLocator.get(RestClientConfig::class.java).restClientProvider as RestClientSelector
        clients.gate.token = "master-1"
        // The auth token in the builder and the gate's token are both "master-1".
        clients.primaryClient.client = LoggingRestClient(clients.primaryClient, builder.build())
    }

    @After
    fun tearDown() {
        server.shutdown()
    }

    private fun waitFor(condition: () -> Boolean) {
        repeat(300) {
            // Each round advances the main looper's clock by 50 ms, so delayed posts run, then
            // sleeps 20 ms for background threads. After 300 rounds it returns quietly and leaves
            // the failure to the next assertion.
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50))
            if (condition()) return
            Thread.sleep(20)
        }
    }

    /**
     * Pre-order walk: a node comes before all of its descendants.
     */
    private fun nodes(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { nodes(it) }

    private fun semantics(activity: Activity): List<SemanticsNode> {
        // Returns the first Compose root found depth-first under the decor view; the non-null
        // assertion fails if the page has none.
        fun find(view: View): ViewRootForTest? = when {
            view is ViewRootForTest -> view
            view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it)) }
            else -> null
        }
        // Robolectric never draws, so the page is laid out by hand.
        val root = find(activity.window.decorView)!!.also { it.measureAndLayoutForTest() }
        // The unmerged tree keeps every text node separate, so exact texts can be matched.
        return nodes(root.semanticsOwner.unmergedRootSemanticsNode)
    }

    private fun texts(activity: Activity) =
        semantics(activity).flatMap { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } }

    private fun click(activity: Activity, text: String) {
        // Picks the last clickable node in pre-order whose subtree contains the exact text, so a
        // clickable node nested inside a clickable container is chosen over the container.
        semantics(activity).last { n ->
            n.config.getOrNull(SemanticsActions.OnClick) != null &&
                nodes(n).any { c -> c.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == text } }
        }.config[SemanticsActions.OnClick].action!!.invoke()
        // Runs the work the click posted, such as navigation or recomposition.
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun sendAppLogsPostsTheEncryptedLogFileWithItsHeaderToTheTelemetryServer() {
        // The start-up step starts the log files' writer; then a line that the program logs lands in the file.
        waitFor { LogWriterThread.running }
        // The logged line is checked later: inside the decrypted upload, and absent from the raw
        // encrypted bytes.
        LoggerFactory.getLogger("app.support.Checkout").info("card check 4711 done")
        val logFile = File(app.filesDir, "feedback_logs/LookoutLogFile_0.log")
        waitFor { logFile.exists() && "card check 4711 done" in logFile.readText() }

        val front = Robolectric.buildActivity(SecureScreenActivity::class.java)
        // The theme is set before setup, so the activity is created with an AppCompat theme.
        front.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat)
        val screen: Activity = front.setup().get()
        ServiceLocator.get(Navigator::class.java).navigate(Destination.AccountProfile(), false)
        // The profile is built from the intent the navigator started from the front activity.
        val profile = Robolectric.buildActivity(ProfileActivity::class.java, shadowOf(screen).nextStartedActivity).setup().get()
        waitFor { "Help" in texts(profile) }
        click(profile, "Help")
        waitFor { "Send app logs for troubleshooting" in texts(profile) }
        click(profile, "Send app logs for troubleshooting")

        // A zero timeout returns null at once when nothing has arrived; the loop keeps the first
        // request that is not null.
        var request = server.takeRequest(0, TimeUnit.SECONDS)
        waitFor { request = request ?: server.takeRequest(0, TimeUnit.SECONDS); request != null }
        assertNotNull(request)
        assertEquals("/sytara/device_log", request!!.path)
        // single() fails unless the upload carries exactly one event.
        val event = Wire().parseFrom(request!!.body.readByteArray(), EventList::class.java).events.single()
        assertEquals("device_log", event.event_type)
        val log = Wire().parseFrom(event.event_data.toByteArray(), DeviceLog::class.java).device_log
        // The DeviceLog field is a Base64 string, decoded with NO_WRAP into a zip stream.
        val zip = ZipInputStream(ByteArrayInputStream(Base64.decode(log, Base64.NO_WRAP)))
        // The first zip entry must be the current log file, LookoutLogFile_0.log.
        assertEquals("LookoutLogFile_0.log", zip.nextEntry!!.name)
        val entry = zip.readBytes()

        // The entry is the encrypted file: the marker, the IV, then AES/CBC under the program's key.
        assertArrayEquals(LogEncryptor.MARKER, entry.copyOf(LogEncryptor.MARKER.size))
        val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
        // The IV is the 16 bytes right after the marker; the ciphertext runs from marker size + 16
        // to the end of the entry.
        cipher.init(Cipher.DECRYPT_MODE, SecretKeySpec(Crypto.shared().key.encoded, "AES"),
            IvParameterSpec(entry.copyOfRange(LogEncryptor.MARKER.size, LogEncryptor.MARKER.size + 16)))
        val text = String(cipher.doFinal(entry, LogEncryptor.MARKER.size + 16, entry.size - LogEncryptor.MARKER.size - 16))
        // The log line must not appear in the raw entry, only in the decrypted text.
        assertFalse("card check 4711" in String(entry))
        // The header comes before the log lines: the device GUID first, then the model and a
        // Settings section.
        assertTrue(text, text.startsWith("Device GUID: "))
        assertTrue(text, "Model: " in text && "\nSettings\n=========================\n" in text)
        assertTrue(text, "card check 4711 done" in text)
    }
}
