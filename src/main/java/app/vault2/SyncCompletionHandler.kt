/*
 * Passes Unit to the manager's lockEvents for every sync result, whatever the result holds.
 */
package app.vault2

import com.elrilio.shared.models.document.SyncResult

internal class SyncCompletionHandler(private val manager: VaultManager) {

    fun onSyncResult(result: SyncResult) {
        manager.lockEvents.b(Unit)
    }
}
