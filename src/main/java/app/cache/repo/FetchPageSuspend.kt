/*
 * Reauthenticates an account: on FileCache's dispatcher, client.execute runs storage.fetchSecret
 * under a ReauthenticateMonitoredAccountAction carrying that account.
 */
package app.cache.repo

import app.safety.SocialMediaMonitoringAccount
import socialmedia.monitoring.MonitoringAction
import kotlinx.coroutines.withContext

suspend fun FileCache.reauthenticate(account: SocialMediaMonitoringAccount, key: String) = withContext(dispatcher) {
    client.execute(MonitoringAction.ReauthenticateMonitoredAccountAction(account = account)) {
        // The secret is looked up by the account's accountId plus the caller's key.
        storage.fetchSecret(account.accountId, key)
    }
}
