/*
 * Passes store.scheduler.execute a DeleteAlertAction built from the alert plus a block calling
 * storage.saveItem on that same alert; run returns execute's result.
 */
package app.cache.repo

import socialmedia.monitoring.MonitoringAction
import app.safety.SocialMediaMonitoringAlert

class FetchListTask internal constructor(
    private val store: ListStoreClient,
    private val request: SocialMediaMonitoringAlert,
) {
    suspend fun run() = store.scheduler.execute(MonitoringAction.DeleteAlertAction(request)) {
        store.storage.saveItem(request)
    }
}
