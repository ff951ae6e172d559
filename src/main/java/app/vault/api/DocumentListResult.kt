/*
 * Models a document-list outcome as a success holding the list with a separately stored count, or
 * an optional-code error.
 */
package app.vault.api

import app.errors3.ErrorCode
import com.peltara.sdkdatavaultsecurity.models.SdkDVSecurityPersonalDocumentList

sealed class DocumentListResult {
    internal data class Success(val allDocuments: SdkDVSecurityPersonalDocumentList, val documentsCount: Int) : DocumentListResult()
    internal data class Error(val errorCode: ErrorCode? = null, val detail: String? = null) : DocumentListResult()
}
