package app.safebrowsing5

import app.di.components.ServiceLocator
import app.safebrowsing.events.SafeBrowsingListeners
import com.peltara.safebrowsingcore.internal.SafeBrowsingSettingsStore
import metrics.SafeBrowsingPausedReason
import metrics.SafeBrowsingPausedReason.TordaNoReasonType.SB_PAUSED_PRIVATE_DNS_STRICT_MODE
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.concurrent.Executors

/**
 * The safe-browsing core from the graph's component: while safe browsing is on, a reason that
 * pauses it (here private DNS in strict mode, as the network listener reports it) is counted in
 * the pause database, and its end stores how long the pause lasted.
 */
@RunWith(RobolectricTestRunner::class)
class SafeBrowsingCoreTest {
    private val reader = Executors.newSingleThreadExecutor()

    // Room refuses the main thread; the program reads the pauses off it too
    @Suppress("UNCHECKED_CAST")
    private fun pauses(aggregator: safebrowsing.aggregation.TordaNoReasonAggregator): List<SafeBrowsingPausedReason> =
        reader.submit<List<SafeBrowsingPausedReason>> { aggregator.conflictDetector.all as List<SafeBrowsingPausedReason> }.get()

    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 5_000
        while (!condition() && System.currentTimeMillis() < end) Thread.sleep(20)
        assertTrue(condition())
    }

    @Test
    fun aPauseReasonIsCountedWhileSafeBrowsingIsOnAndItsDurationStoredWhenItEnds() {
        val component = ServiceLocator.get(SafeBrowsingComponent::class.java)
        val aggregator = component.pausedReasonAggregator
        aggregator.setEnabled2(true)
        aggregator.refresh()
        component.urlStore.set(SafeBrowsingSetting(true))

        val listeners = SafeBrowsingListeners.defaultInstance.getInstance()
        listeners.onReasonAdded(StopReason.STRICT_MODE)
        waitFor { pauses(aggregator).any { it.reason_type == SB_PAUSED_PRIVATE_DNS_STRICT_MODE } }
        val paused = pauses(aggregator).single()
        assertEquals(1, paused.count)
        assertEquals(emptyList<Long>(), paused.paused_durations_seconds)

        listeners.onReasonRemoved(StopReason.STRICT_MODE)
        waitFor { pauses(aggregator).single().paused_durations_seconds.size == 1 }
        assertEquals(1, pauses(aggregator).single().count)

        // Off: a new reason is not counted
        component.urlStore.set(SafeBrowsingSetting(false))
        listeners.onReasonAdded(StopReason.PROXY_CONFIGURED)
        Thread.sleep(300)
        assertEquals(listOf(SB_PAUSED_PRIVATE_DNS_STRICT_MODE), pauses(aggregator).map { it.reason_type })
        assertTrue(SafeBrowsingSettingsStore.getInstance().get().enabled.not())
    }
}
