/*
 * Gets available platforms: on DiskCache's dispatcher, client.execute runs storage.listFolders()
 * under a GetAvailablePlatformAction.
 */
package app.cache.repo

import socialmedia.monitoring.MonitoringAction
import kotlinx.coroutines.withContext

suspend fun DiskCache.getAvailablePlatforms() = withContext(dispatcher) {
    client.execute(MonitoringAction.GetAvailablePlatformAction()) {
        storage.listFolders()
    }
}
