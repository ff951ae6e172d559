/*
 * Outcome of vault creation: Success holds the recovery key and unlock state, while both Error
 * fields default to null.
 */
package app.evrato

sealed class VaultResult {
    data class Success(
        val recoveryKey: String,
        val isVaultUnlocked: Boolean,
    ) : VaultResult()

    data class Error(
        val errorCode: VaultErrorCode? = null,
        val detail: String? = null,
    ) : VaultResult()
}
