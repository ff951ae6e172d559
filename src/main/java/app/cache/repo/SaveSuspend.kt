/*
 * Removes a monitored account: on NetworkCache's dispatcher, client.execute wraps
 * storage.updateTag, passing the account as entryTag, under a RemoveMonitoredAccountAction.
 */
package app.cache.repo

import app.safety.SocialMediaMonitoringAccount
import socialmedia.monitoring.MonitoringAction
import kotlinx.coroutines.withContext

suspend fun NetworkCache.removeMonitoredAccount(account: SocialMediaMonitoringAccount) = withContext(dispatcher) {
client.execute(
    MonitoringAction.RemoveMonitoredAccountAction(account = account)) {
    storage.updateTag(entryTag = account)
}
}
