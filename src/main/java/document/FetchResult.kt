/*
 * Outcome of a document detail lookup: the SDK document detail on success, or an optional error
 * code and detail.
 */
package document

import app.errors3.ErrorCode
import com.peltara.sdkdatavaultsecurity.models.SdkDVSecurityPersonalDocumentDetail

sealed class FetchResult {
    data class Success(
        val result: SdkDVSecurityPersonalDocumentDetail? =
            null
    ) : FetchResult()

    data class Error(val errorCode: ErrorCode? = null, val detail: String? = null) :
        FetchResult()
}
