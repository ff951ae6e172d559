/*
 * Schedules the next session refresh job from the session's expiry time. Each refreshSession call
 * runs one scheduling task on a single-thread executor and then shuts the executor down. The
 * expiry is converted into a min/max latency window that is handed to SessionManager.
 */
package session

import android.content.Context
import app.config2.ApplicationProvider
import app.di.components.ServiceLocator
import com.peltara.securednssessioncore.internal.SessionManager
import java.util.Calendar
import java.util.TimeZone
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import com.peltara.shaded.slf4j.LoggerFactory
import renritix.RenriTixRefresher

class SessionRefresher: RenriTixRefresher {

    companion object {
        val logger = LoggerFactory.getLogger(RenriTixRefresher::class.java.name)
        @Volatile var listeners = LinkedHashSet<Any>()
    }

    private var executor: ExecutorService? = null

    private val sessionManager: SessionManager

    init {
        val context = ServiceLocator.get(ApplicationProvider::class.java)
        val sharedPreferences = context.application().getSharedPreferences("SafeBrowsing", Context.MODE_PRIVATE)
        sessionManager = SessionManager(sharedPreferences)
    }
    override fun refreshSession() {
        // A new executor is made only if none exists or the last one has terminated; if a previous
        // task is still running, the old executor is shut down but not terminated, so this request
        // is not submitted.
        if (executor == null || executor?.isTerminated == true) {
            executor = Executors.newSingleThreadExecutor()
        }
        if (!executor!!.isShutdown) {
            executor!!.submit {
                scheduleRefresh()
            }
        }
        // Shutting down right after submitting lets the queued task finish and then lets the
        // thread end.
        executor!!.shutdown()
    }

    private fun scheduleRefresh() {
        logger.info("[RenriTixSession] Scheduling session refresh")
        // The in-memory expiry is tried first, then the stored copy.
        val expiresAt = sessionManager.sessionInfo.expiresAt
            ?: sessionManager.sessionInfoStore.loadSessionInfo().expiresAt
        // A missing expiry maps to 0, which selects the default latency below.
        val refreshTime = if (expiresAt == null) 0L else sessionManager.parseExpiryTime(expiresAt)
        val now = Calendar.getInstance(TimeZone.getTimeZone("UTC")).timeInMillis
        val managerLogger = sessionManager.logger

        // Wait until the session expires; use fixed latencies when the expiry is unknown or already past
        var minLatency: Long
        if (refreshTime == 0L) {
            managerLogger.info("[SessionManager] No session refresh time specified, setting default min latency")
            minLatency = SessionManager.DEFAULT_MIN_LATENCY
        } else {
            // Example: expiry at 10:00:30 UTC and now at 10:00:00 gives a 30000 ms wait.
            minLatency = refreshTime - now
            if (minLatency < 0L) {
                minLatency = SessionManager.OVERDUE_MIN_LATENCY
                managerLogger.error("[SessionManager] New Session needs refresh!, setting min latency :$minLatency ms")
            }
        }
        // The max latency is picked by matching minLatency against the constants; e.g. 30000 ms
        // gives MAX_LATENCY_OFFSET + 30000.
        val maxLatency = when (minLatency) {
            SessionManager.DEFAULT_MIN_LATENCY -> SessionManager.DEFAULT_MAX_LATENCY
            SessionManager.OVERDUE_MIN_LATENCY -> SessionManager.OVERDUE_MAX_LATENCY
            else -> SessionManager.MAX_LATENCY_OFFSET + minLatency
        }
        sessionManager.scheduleRefreshJob(minLatency, maxLatency)
    }
}
