/*
 * In isVaultUnlocked, Success(false) leads to the biometric check, and Error's code and detail go
 * into the Response.
 */
package app.evrato

sealed class VaultUnlockedResult {
    data class Success(
        val isVaultUnlocked: Boolean,
    ) : VaultUnlockedResult()

    data class Error(
        val errorCode: VaultErrorCode? = null,
        val detail: String? = null,
    ) : VaultUnlockedResult()
}
