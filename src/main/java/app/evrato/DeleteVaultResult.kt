/*
 * Vault deletion outcome: Success's isDeleted defaults to true; Error holds an optional code and
 * detail.
 */
package app.evrato

sealed class DeleteVaultResult {
    data class Success(
        val isDeleted: Boolean = true,
    ) : DeleteVaultResult()

    data class Error(
        val errorCode: VaultErrorCode? = null,
        val detail: String? = null,
    ) : DeleteVaultResult()
}
