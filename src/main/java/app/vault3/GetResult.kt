package app.vault3

import app.errors3.ErrorCode
import com.peltara.sdkdatavaultsecurity.models.SdkDVSecurityPersonalDocumentList

/**
 * Response after reading the vault's identity documents of one type: the document list (its
 * profile lists), or the reason it could not be read.
 */
sealed class GetResult {
    data class Success(val result: SdkDVSecurityPersonalDocumentList? = null) : GetResult()
    data class Error(val errorCode: ErrorCode? = null, val detail: String? = null) : GetResult()
}
