/*
 * Outcome of a master key check: either the key's validity, or an error code with optional detail.
 */
package vault.export

import app.errors3.ErrorCode

sealed class MasterKeyCheckResult {
  data class Success(val isMasterKeyValid: Boolean = false) : MasterKeyCheckResult()
  data class Error(val errorCode: ErrorCode? = null, val detail: String? = null) :
    MasterKeyCheckResult()
}
