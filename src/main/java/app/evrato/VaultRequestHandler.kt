package app.evrato

/**
 * Answers a request for the vault's state: whether it is unlocked, and why not when it is not.
 */
interface VaultRequestHandler {
    suspend fun handle(): UnlockVaultResult
}
