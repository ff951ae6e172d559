/*
 * Hands store.scheduler.execute an AddAccountToMonitorAction for the platform and a block calling
 * storage.fetchFolderKey(request, key); run returns whatever execute returns.
 */
package app.cache.repo

import socialmedia.monitoring.MonitoringAction
import app.safety.SocialMediaPlatform

class FetchPageTask internal constructor(
    private val store: ItemStoreClient,
    private val request: SocialMediaPlatform,
    private val key: String,
) {

    suspend fun run() = store.scheduler.execute(MonitoringAction.AddAccountToMonitorAction(request)) {
        store.storage.fetchFolderKey(request, key)
    }
}
