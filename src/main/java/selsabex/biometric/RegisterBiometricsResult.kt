/*
 * Outcome of biometric registration: Success defaults to true, and Error carries an optional code
 * and detail.
 */
package selsabex.biometric

import app.evrato.VaultErrorCode

sealed class RegisterBiometricsResult {
    data class Success(val result: Boolean = true) : RegisterBiometricsResult()
    data class Error(val errorCode: VaultErrorCode? = null, val detail: String? = null) : RegisterBiometricsResult()
}
