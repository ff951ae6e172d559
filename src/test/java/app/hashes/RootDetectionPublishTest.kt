/*
 * Builds statuses with RootDetectionStatus's builder and sends them through the listener that
 * RootDetectionCallbacks().createListener() returns, with a RecordingListener added to
 * RootDetectionCallbacks.listeners. That collection is reached through the class and shared, so
 * each test's listener is removed afterwards. The main looper is paused while the dispatcher is
 * called. This shows that delivery is posted there and runs only when the looper is drained.
 */
package app.hashes

import android.os.Looper
import app.ralvalio.RootDetectionStatus
import app.ralvalio.StatusListener
import com.peltara.briletro.enums.AnomalousFirmwareClassification
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * How a root detection verdict is published: the status builder that every detector fills (its
 * required properties) and RootDetectionCallbacks, which hands each status and secure change to
 * the registered listeners on the main thread.
 */
@RunWith(RobolectricTestRunner::class)
class RootDetectionPublishTest {
    private class RecordingListener : StatusListener {
        val statuses = mutableListOf<RootDetectionStatus>()
        val secureChanges = mutableListOf<Boolean>()
        override fun onStatus(rootDetectionStatus: RootDetectionStatus) {
            statuses += rootDetectionStatus
        }
        override fun onSecureChanged(secure: Boolean) {
            secureChanges += secure
        }
    }

    private val listener = RecordingListener()

    @After
    fun unregister() {
        RootDetectionCallbacks.listeners.remove(listener)
    }

    /**
     * secure and aggregateSecure both follow whether anything was found, and initFlags is ORed
     * with 4 and then with 8, each right after one of them is set.
     */
    private fun localScanVerdict(found: List<String>) = RootDetectionStatus.newBuilder().apply {
        category = RootDetectionStatus.RootCategory.LOCAL_SCAN
        results = found
        secure = found.isEmpty()
        initFlags = (initFlags.toInt() or 4).toByte()
        aggregateSecure = found.isEmpty()
        initFlags = (initFlags.toInt() or 8).toByte()
        firmwareClassification = listOf(AnomalousFirmwareClassification.JAILBREAK)
    }.build()

    @Test
    fun statusNeedsItsCategoryAndBothSecureFlags() {
        val builder = RootDetectionStatus.newBuilder()
        try {
            // With nothing set, build throws IllegalStateException naming all three missing
            // properties in one message.
            builder.build()
            fail("a status without category and secure flags was built")
        } catch (e: IllegalStateException) {
            assertEquals("Missing required properties: category secure aggregateSecure", e.message)
        }
        // One finding makes the verdict not secure.
        val verdict = localScanVerdict(listOf("k:v"))
        assertEquals(false, verdict.isSecure)
        // detectedAt is never set, so it reads 0.
        assertEquals(0L, verdict.detectedAt)
        assertEquals(listOf("k:v"), verdict.results)
    }

    @Test
    fun verdictsReachListenersOnTheMainThreadOnly() {
        RootDetectionCallbacks.listeners.add(listener)
        val verdict = localScanVerdict(emptyList())
        // A new RootDetectionCallbacks instance still delivers to the shared listeners.
        val dispatcher = RootDetectionCallbacks().createListener()

        shadowOf(Looper.getMainLooper()).pause()
        dispatcher.onStatus(verdict)
        dispatcher.onSecureChanged(false)
        // Nothing arrives while the looper is paused.
        assertTrue(listener.statuses.isEmpty())
        assertTrue(listener.secureChanges.isEmpty())

        // Draining the looper delivers the status and the secure change in the order they were
        // sent.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf<RootDetectionStatus>(verdict), listener.statuses)
        // aggregateSecure is true because the verdict was built with no findings.
        assertTrue(listener.statuses[0].isAggregateSecure)
        assertEquals(listOf(false), listener.secureChanges)
    }
}
