/*
 * Passes store.scheduler.execute a GetAllAlertsAction for the platform and a block calling
 * storage.listItems with that platform; run returns execute's result.
 */
package app.cache.repo

import socialmedia.monitoring.MonitoringAction
import app.safety.SocialMediaPlatform

class FetchRecordTask internal constructor(
    private val store: RecordStoreClient,
    private val request: SocialMediaPlatform,
) {
    suspend fun run() = store.scheduler.execute(MonitoringAction.GetAllAlertsAction(request)) {
        store.storage.listItems(request)
    }
}
