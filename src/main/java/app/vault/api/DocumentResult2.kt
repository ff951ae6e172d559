/*
 * Models a document-list outcome as a success holding the list, or an error whose code and detail
 * default to null.
 */
package app.vault.api

import app.errors3.ErrorCode
import com.peltara.sdkdatavaultsecurity.models.SdkDVSecurityPersonalDocumentList

sealed class DocumentResult2 {
    internal data class Success(
        val result: SdkDVSecurityPersonalDocumentList,
    ) : DocumentResult2()
    internal data class Error(
        val errorCode: ErrorCode? = null,
        val detail: String? = null,
    ) : DocumentResult2()
}
