/*
 * Completes the suspended setPassword call in DocumentsInteractorImpl, which starts
 * addOrUpdateSsn. Success resumes the continuation with the document id, and failure resumes it
 * with an Error holding FAILED_TO_ADD_OR_UPDATE_SSN and the SDK detail. Each instance wraps one
 * continuation, so it must get exactly one callback.
 */
package app.vault.api

import app.errors3.ErrorCode
import app.vault.callbacks.AddOrUpdateSsnCallback
import com.peltara.sdkdatavaultsecurity.models.SdkDVSecurityAddOrUpdateSsnError
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

internal class SsnCallback(
    private val documentsInteractor: DocumentsInteractorImpl,
    private val continuation: Continuation<DocumentResult>
) :
    AddOrUpdateSsnCallback {
    override fun onSuccess(documentId: String) {
        documentsInteractor.logger.info("velleRix success ")
        continuation.resume(DocumentResult.Success(documentId))
    }

    override fun onError(error: SdkDVSecurityAddOrUpdateSsnError) {
        documentsInteractor.logger.error("velleRix error: ${error.mErrorCode.name}")
        continuation.resume(
            DocumentResult.Error(
                ErrorCode.FAILED_TO_ADD_OR_UPDATE_SSN,
                error.mErrorDetail
            )
        )
    }
}
