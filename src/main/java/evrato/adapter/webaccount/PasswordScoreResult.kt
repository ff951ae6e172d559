/*
 * Reports a password scoring outcome as either a possibly null score or an optional error code
 * with detail text.
 */
package evrato.adapter.webaccount

import app.errors3.ErrorCode
import com.peltara.sdkdatavaultsecurity.models.SdkDVSecurityPasswordScore

sealed class PasswordScoreResult {
  data class Success(val passwordScore: SdkDVSecurityPasswordScore?) :
    PasswordScoreResult()
  data class Error(val errorCode: ErrorCode?=null, val detail : String? = null) :
    PasswordScoreResult()
}
