/*
 * Outcome of a vault fetch: an error with detail, or a document list that may be null.
 */
package payment.documents

import app.errors3.ErrorCode
import com.peltara.sdkdatavaultsecurity.models.SdkDVSecurityPersonalDocumentList

sealed class FetchResult {
    data class Error(val errorCode: ErrorCode? = null, val detail: String? = null): FetchResult()
    data class Success(val result: SdkDVSecurityPersonalDocumentList? = null): FetchResult()
}
