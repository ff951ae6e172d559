/*
 * Outcome of a master password reset or change: either the recovery key returned, or an error code
 * with optional detail.
 */
package vault.export

import app.errors3.ErrorCode

sealed class ResetPasswordResult {
  data class Success(val recoveryKey: String = "", val keyHint: String? = null, val sessionId: String? = null) : ResetPasswordResult()
  data class Error(val errorCode: ErrorCode? = null, val detail: String? = null) :
    ResetPasswordResult()
}
