/*
 * Bridges an UnlockCallback to a suspended coroutine: onSuccess resumes it with true and onError
 * resumes it with false, dropping the error details.
 */
package vault.importexport

import com.peltara.sdkdatavaultsecurity.models.SdkDVSecurityError
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import callbacks.UnlockCallback

class BooleanResultCallback(
    private val continuation: Continuation<Boolean>
) : UnlockCallback {
    override fun onSuccess() {
        continuation.resume(true)
    }

    override fun onError(error: SdkDVSecurityError) {
        continuation.resume(false)
    }
}
