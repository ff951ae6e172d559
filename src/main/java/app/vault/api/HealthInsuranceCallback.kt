/*
 * Finishes the suspended medical ID add or update that
 * DocumentsInteractorImpl.unlockWithCredentials starts. The facade calls one of its two methods,
 * which logs through the interactor's logger and resumes the stored continuation, either with the
 * new document id or with an Error holding FAILED_TO_ADD_OR_UPDATE_MEDICAL_ID and the SDK detail.
 */
package app.vault.api

import app.errors3.ErrorCode
import app.vault.callbacks.AddOrUpdateMedicalIdCallback
import com.peltara.sdkdatavaultsecurity.models.SdkDVSecurityAddOrUpdateMedicalIdError
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

internal class HealthInsuranceCallback(
    private val documentsInteractor: DocumentsInteractorImpl,
    private val continuation: Continuation<DocumentResult>
) : AddOrUpdateMedicalIdCallback {
    override fun onSuccess(documentId: String) {
        documentsInteractor.logger.info("addHealthInsurance success ")
        continuation.resume(DocumentResult.Success(documentId))
    }

    override fun onError(error: SdkDVSecurityAddOrUpdateMedicalIdError) {
        documentsInteractor.logger.error("addHealthInsurance error: ${error.mErrorCode.name}")
        continuation.resume(
            DocumentResult.Error(
                ErrorCode.FAILED_TO_ADD_OR_UPDATE_MEDICAL_ID,
                error.mErrorDetail
            )
        )
    }
}
