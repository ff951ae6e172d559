package evrato.adapter.webaccount

import app.errors3.ErrorCode
import com.peltara.sdkdatavaultsecurity.models.SdkDVSecurityGetPersonalDocumentsError
import com.peltara.sdkdatavaultsecurity.models.SdkDVSecurityPersonalDocumentList
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import app.vault.callbacks.DocumentsByTypeCallback

/**
 * Bridges the list callback into a coroutine. Exactly one callback must fire, since resuming twice
 * throws and never resuming leaves the caller suspended.
 */
class WebAccountListCallback(
    val interactor: WebAccountInteractorImpl,
    private val continuation: Continuation<PersonalDocumentListResult>
) : DocumentsByTypeCallback {

    /**
     * Called when all personal documents of requested type from DV Security SDK are fetched successfully
     *
     * @param personalDocumentList 'list of documents' fetched successfully
     */
    override fun onSuccess(personalDocumentList: SdkDVSecurityPersonalDocumentList) {
        interactor.logger.info("EVRATO-ADAPTER Fetch all webAccounts by type is successful")
            continuation.resume(PersonalDocumentListResult.Success(personalDocumentList))
    }

    /**
     * Called when failure occurs whilst trying to fetch document of requested type from DV Security SDK
     *
     * @param error : error due which it failed fetching personal documents
     */
    override fun onError(error: SdkDVSecurityGetPersonalDocumentsError) {
        interactor.logger.info("EVRATO-ADAPTER Fetch all webAccounts by type failed with error ${error.mErrorCode}")
        // The error code is always the same; only the SDK detail varies.
        continuation.resume(
            PersonalDocumentListResult.Error(
                ErrorCode.FAILED_TO_FETCH_ALL_WEB_ACCOUNTS_DATA,
                error.mErrorDetail
            )
        )
    }
}
