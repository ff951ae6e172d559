/*
 * A save either succeeds with a result string or fails with an optional code and detail.
 */
package evrato.adapter.webaccount

import app.errors3.ErrorCode

sealed class SaveResult {
  data class SuccessSaveResult(val result: String) : SaveResult()
  data class Error(val errorCode: ErrorCode?=null, val detail : String? = null) : SaveResult()
}
