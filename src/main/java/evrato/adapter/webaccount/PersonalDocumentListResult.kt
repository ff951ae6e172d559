/*
 * Reports a personal document list fetch: Success holds the list, null by default, and Error holds
 * an optional error code and detail.
 */
package evrato.adapter.webaccount

import app.errors3.ErrorCode
import com.peltara.sdkdatavaultsecurity.models.SdkDVSecurityPersonalDocumentList

sealed class PersonalDocumentListResult {
  data class Success(
    val result: SdkDVSecurityPersonalDocumentList? = null
  ) : PersonalDocumentListResult()
  data class Error(val errorCode: ErrorCode?=null, val detail : String? = null) :
    PersonalDocumentListResult()
}
