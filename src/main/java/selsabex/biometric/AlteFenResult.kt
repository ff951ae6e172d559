/*
 * Vault operation outcome: a Boolean Success, or an Error with an optional code and detail.
 */
package selsabex.biometric

sealed class AlteFenResult {
    data class Success(val result: Boolean) : AlteFenResult()
    data class Error(val errorCode: VaultErrorCode? = null, val detail: String? = null) : AlteFenResult()
}
