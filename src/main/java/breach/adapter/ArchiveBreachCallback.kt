/*
 * Bridges the vault's archive-breach listener to a suspended coroutine: whichever callback the SDK
 * invokes resumes the waiting caller with a BreachGuidsResult, so exactly one of them must fire
 * for the caller to continue.
 */
package breach.adapter

import listener.ArchiveBreachListener
import com.peltara.sdkdatavaultsecurity.models.SdkDVSecurityArchiveBreachError
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

class ArchiveBreachCallback(
    private val repository: BreachDataSource,
    private val continuation: Continuation<BreachGuidsResult>
) : ArchiveBreachListener {
    override fun onSuccess(breachGuids: MutableList<String>) {
        continuation.resume(BreachGuidsResult.SuccessResult(breachGuids))
    }

    /**
     * Only the error code is logged; the SDK's detail text travels back in the result, tagged as
     * an archiving error.
     */
    override fun onError(error: SdkDVSecurityArchiveBreachError) {
        repository.logger.error("EVRATO-ADAPTER error while archiving a breach ${error.mErrorCode}")
        continuation.resume(
            BreachGuidsResult.Error(
                errorCode = BreachErrorType.ERROR_WHILE_ARCHIVING_BREACH,
                detail = error.mErrorDetail
            )
        )
    }
}
