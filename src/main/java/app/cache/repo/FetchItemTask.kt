/*
 * Runs host.storage.fetchAccount(key) as the block of host.client.execute, tagged with a
 * GetAlertByIdAction; run returns execute's result.
 */
package app.cache.repo

import socialmedia.monitoring.MonitoringAction

class FetchItemTask internal constructor(
    private val host: SyncCache,
    private val key: String,
) {
    suspend fun run() = host.client.execute(MonitoringAction.GetAlertByIdAction()) {
        host.storage.fetchAccount(key)
    }
}
