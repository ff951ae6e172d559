/*
 * Every vault check answers with this Response; failures set isUnlocked false, mostly with a
 * responseCode reason.
 */
package app.evrato

sealed class UnlockVaultResult {
    data class Response(
        val isUnlocked: Boolean,
        val responseCode: VaultErrorCode? = null,
        val detail: String? = null,
    ) : UnlockVaultResult()
}
