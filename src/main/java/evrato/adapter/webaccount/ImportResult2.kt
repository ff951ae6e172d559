/*
 * Wraps an import outcome: Success carries an optional result, and Error carries an optional error
 * type and detail.
 */
package evrato.adapter.webaccount

import com.peltara.sdkdatavaultsecurity.models.SdkDVSecurityImportResult

sealed class ImportResult2 {
  data class Success(val result: SdkDVSecurityImportResult? = null) :
    ImportResult2()
  data class Error(val errorCode: ImportErrorType?=null, val detail : String? = null) :
    ImportResult2()
}
