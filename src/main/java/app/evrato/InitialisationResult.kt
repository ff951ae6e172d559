/*
 * isVaultInitialised waits for the SDK on Success(false), checks the vault on true, and passes
 * Error's fields on.
 */
package app.evrato

sealed class InitialisationResult {
    data class Success(
        val isVaultInitialised: Boolean,
    ) : InitialisationResult()

    data class Error(
        val errorCode: VaultErrorCode? = null,
        val errorDetail: String? = null,
    ) : InitialisationResult()
}
