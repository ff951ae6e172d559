/*
 * Watches the manager's lock events and, once they settle, locks the vault if it is still
 * unlocked. Events are debounced by DEBOUNCE_DELAY. GatedFlow then drops any event that arrives
 * while the session is inactive. Each event that gets through runs DebouncedFetch under the
 * manager's mutex, where failures are logged and reported to telemetry.
 */
package app.vault2

import logging.Logger2
import app.scan9.collectEach
import app.status3.ManagerFailure
import app.telemetry3.VaultCallTelemetry
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.sync.withLock
import kotlin.coroutines.cancellation.CancellationException

class VaultSyncCollector(private val manager: VaultManager) {

    suspend fun collect() {
        val debouncedEvents = manager.lockEvents.debounce(VaultManager.DEBOUNCE_DELAY)
        val fetch = DebouncedFetch(manager)

        collectEach(
            GatedFlow(debouncedEvents, manager)
        ) { fetch.run() }
    }

    private class GatedFlow(
        private val upstream: Flow<Unit>,
        private val manager: VaultManager,
    ) : Flow<Unit> {
        override suspend fun collect(collector: FlowCollector<Unit>) {
            upstream.collect(GatedCollector(collector, manager))
        }
    }

    private class GatedCollector<T>(
        private val collector: FlowCollector<T>,
        private val manager: VaultManager,
    ) : FlowCollector<T> {
        override suspend fun emit(value: T) {
            // The session is checked for each event after debouncing, so an event that settles
            // while the session is inactive is dropped, not postponed.
            if (manager.sessionState.isActive()) {
                collector.emit(value)
            }
        }
    }

    private class DebouncedFetch(private val manager: VaultManager) {
        suspend fun run() {
            try {
                manager.mutex.withLock {
                    if (manager.isVaultUnlocked()) manager.lockVault()
                }
            } catch (e: CancellationException) {
                // Cancellation is rethrown so the catch-all branch below does not swallow it and
                // keep collecting after the coroutine is cancelled.
                throw e
            } catch (e: Exception) {
                Logger2.log("W", "VaultManager", "Debounced fetch failed")
                VaultCallTelemetry.CallEvent.reportFailure(
                    app.telemetry3.CallEvent("handle_data_sync", false),
                    ManagerFailure.fromException(e)
                )
            }
        }
    }
}
