/*
 * Turns the vault facade's callback-based document removal and detail lookup into suspend
 * functions that return sealed result types. Each method builds an anonymous callback, hands it to
 * the singleton VaultFacade, and suspends through suspendCoroutine until one of the callback's
 * methods resumes it. SDK errors are logged by their code name and mapped to a fixed ErrorCode,
 * while the SDK's detail text is passed through to the result.
 */
package document

import app.errors3.ErrorCode
import com.peltara.sdkdatavaultsecurity.models.SdkDVSecurityGetPersonalDocumentDetailError
import com.peltara.sdkdatavaultsecurity.models.SdkDVSecurityPersonalDocumentDetail
import com.peltara.sdkdatavaultsecurity.models.SdkDVSecurityPersonalDocumentType
import com.peltara.sdkdatavaultsecurity.models.SdkDVSecurityRemovePersonalDocumentError
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import app.vault.callbacks.DocumentDetailCallback
import app.vault.callbacks.RemoveDocumentCallback
import app.vault5.VaultFacade

class DocumentRepository : DocumentGateway {

    private val logger = com.peltara.shaded.slf4j.LoggerFactory.getLogger(DocumentRepository::class.java.name)

    /**
     * Resolves only once the facade calls back; the coroutine stays suspended until then, and
     * resuming the same continuation a second time would throw IllegalStateException.
     */
    override suspend fun deleteDocument(id: String, type: SdkDVSecurityPersonalDocumentType): DeleteResult =
        suspendCoroutine { continuation ->
            logger.info("Deleting Document of Type $type")
            val removeFolderCallback =
                object : RemoveDocumentCallback {
                    override fun onSuccess(removed: Boolean) {
                        logger.info("deleteDocumentById success ")
                        continuation.resume(DeleteResult.Success(true))
                    }

                    override fun onError(
                        error: SdkDVSecurityRemovePersonalDocumentError
                    ) {
                        logger.error("deleteDocumentById error: ${error.mErrorCode.name}")
                        // The SDK error code only reaches the log; callers see
                        // FAILED_TO_REMOVE_DATA_BY_ID together with the SDK's detail string.
                        continuation.resume(
                            DeleteResult.Error(
                                ErrorCode.FAILED_TO_REMOVE_DATA_BY_ID,
                                error.mErrorDetail
                            )
                        )
                    }
                }
            // The callback is built before this call, so it is ready even if the facade invokes it
            // synchronously inside the call, which suspendCoroutine allows.
            VaultFacade.getInstance().removePersonalDocument(type, id, removeFolderCallback)
        }

    override suspend fun getDocument(id: String, type: SdkDVSecurityPersonalDocumentType): FetchResult =
        suspendCoroutine { continuation ->
            logger.info("Getting document of Type $type")
            val getDocumentCallback =
                object : DocumentDetailCallback {
                    override fun onSuccess(personalProfile: SdkDVSecurityPersonalDocumentDetail) {
                        logger.info("getDocumentById success")
                        continuation.resume(FetchResult.Success(personalProfile))
                    }

                    override fun onError(error: SdkDVSecurityGetPersonalDocumentDetailError) {
                        logger.error("getDocumentById error: ${error.mErrorCode.name}")
                        // Mirrors the delete path: the SDK code is logged and replaced by
                        // FAILED_TO_FETCH_DATA_BY_ID.
                        continuation.resume(
                            FetchResult.Error(
                                ErrorCode.FAILED_TO_FETCH_DATA_BY_ID,
                                error.mErrorDetail
                            )
                        )
                    }
                }
            VaultFacade.getInstance().getPersonalDocumentDetail(type, id, getDocumentCallback)
        }
}
