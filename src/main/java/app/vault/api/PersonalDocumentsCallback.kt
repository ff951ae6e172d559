/*
 * Completes the suspended fetchDocumentTypes call in DocumentsInteractorImpl. Success resumes the
 * continuation with DocumentResult2.Success wrapping the SDK's document list. Failure resumes it
 * with FAILED_TO_FETCH_ALL_DOCUMENTS_DATA and the SDK detail. Both cases are logged at info level
 * through the interactor's logger, and only one method may run, once per instance.
 */
package app.vault.api

import app.errors3.ErrorCode
import app.vault.callbacks.DocumentsByTypeCallback
import com.peltara.sdkdatavaultsecurity.models.SdkDVSecurityGetPersonalDocumentsError
import com.peltara.sdkdatavaultsecurity.models.SdkDVSecurityPersonalDocumentList
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

internal class PersonalDocumentsCallback(
    private val documentsInteractor: DocumentsInteractorImpl,
    private val continuation: Continuation<DocumentResult2>
) : DocumentsByTypeCallback {
    override fun onSuccess(personalProfiles: SdkDVSecurityPersonalDocumentList) {
        documentsInteractor.logger.info("getDocumentsByType success")
        continuation.resume(DocumentResult2.Success(personalProfiles))
    }

    override fun onError(error: SdkDVSecurityGetPersonalDocumentsError) {
        documentsInteractor.logger.info("getDocumentsByType error"+error.mErrorCode.name)
        continuation.resume(DocumentResult2.Error(ErrorCode.FAILED_TO_FETCH_ALL_DOCUMENTS_DATA, error.mErrorDetail))
    }
}
