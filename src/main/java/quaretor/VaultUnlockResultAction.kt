/*
 * Chooses the master-key path from an unlock result: validation when the vault is already
 * unlocked, and an unlock attempt otherwise.
 */
package quaretor

import app.evrato.VaultUnlockResult

class VaultUnlockResultAction(
    private val unlockResult: VaultUnlockResult.Success,
    private val viewModel: QuareTorDataViewModel,
    private val masterKey: String
) {
    suspend fun run() {
        if (unlockResult.isVaultUnlocked) {
            viewModel.validateMasterKey(masterKey)
        } else {
            viewModel.handleVaultUnlock(masterKey)
        }
    }
}
