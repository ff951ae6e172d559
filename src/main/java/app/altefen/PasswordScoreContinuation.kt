/*
 * Scores a password with getPasswordScore and hands the result to the callback on mainDispatcher.
 * A null score becomes a FAILED_TO_GET_PASSWORD_SCORE error, and any other value goes to
 * onSuccess.
 */
package app.altefen

import callbacks.PasswordScoreCallback
import com.peltara.sdkdatavaultsecurity.models.SdkDVSecurityPasswordScoreError
import kotlinx.coroutines.withContext

suspend fun VaultUserAccountUtilitiesImpl.passwordScoreContinuation(
    password: String,
    callback: PasswordScoreCallback,
) {
    // The score is computed on the caller's context, before the switch to mainDispatcher.
    val score = getPasswordScore(password)
    withContext(mainDispatcher) {
        if (score == null) {
            callback.onError(
                SdkDVSecurityPasswordScoreError(
                    SdkDVSecurityPasswordScoreError.ErrorCode.FAILED_TO_GET_PASSWORD_SCORE,
                    null
                )
            )
        } else {
            callback.onSuccess(score)
        }
    }
}
