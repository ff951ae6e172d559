/*
 * Lists monitored accounts: on MemoryCache's dispatcher, client.execute runs storage.listTags()
 * under a GetMonitoredAccountsAction.
 */
package app.cache.repo

import socialmedia.monitoring.MonitoringAction
import kotlinx.coroutines.withContext

suspend fun MemoryCache.getMonitoredAccounts() = withContext(dispatcher) {
    client.execute(
        MonitoringAction.GetMonitoredAccountsAction()) { storage.listTags() }
}
