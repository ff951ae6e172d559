/*
 * Deletes an account through the repository and hands each emitted result to a RemoveSiteCollector
 * with the given index, suspending until the deletion flow completes.
 */
package evlavan

import app.calbetra.SocialMediaMonitoringAccount

suspend fun EvlaVanViewModel.removeSiteCoroutine(account: SocialMediaMonitoringAccount, index: Int) {
    evlaVanManager.deleteItem(account)
        .collect(RemoveSiteCollector(this, index))
}
