/*
 * Starts Safe Browsing initialization on a worker thread and skips repeat calls by checking the
 * initializer's own flag.
 */
package feature.gate

import app.init2.Callback
import app.safebrowsing5.InitializeAction
import app.safebrowsing5.SafeBrowsingInitializer
import com.peltara.shaded.slf4j.Logger
import com.peltara.shaded.slf4j.LoggerFactory
import threading.WorkerThread

/**
 * Initializes Safe Browsing detection once
 */
class SafeBrowsingCoreInitializer(
        private val safeBrowsingCore: SafeBrowsingInitializer
) : Callback {
    private val logger: Logger = LoggerFactory.getLogger(SafeBrowsingCoreInitializer::class.java.name)
    override fun execute() {
        val core = safeBrowsingCore
        if (core.initialized) {
            core.logger.info("[SafeBrowsingCore] Safe Browsing Core already initialized, not initializing it again")
        } else {
            // The flag is set before the thread starts, so a later call logs and returns instead
            // of starting another initialization.
            core.initialized = true
            WorkerThread(InitializeAction(core)).start()
        }
    }
}
