/*
 * Result of fetching one web account: Success wraps the document detail, which may be null, and
 * Error carries an optional error code and detail text.
 */
package evrato.adapter.webaccount

import app.errors3.ErrorCode
import com.peltara.sdkdatavaultsecurity.models.SdkDVSecurityPersonalDocumentDetail

sealed class FetchWebAccountResult {

    data class Success(val result: SdkDVSecurityPersonalDocumentDetail? = null): FetchWebAccountResult()

    data class Error(
        val errorCode: ErrorCode? = null,
        val detail: String? = null
    ): FetchWebAccountResult()
}
