/*
 * Outcome of an export: a completion flag, or an error code with optional detail.
 */
package vault.export

import app.errors3.ErrorCode

sealed class ExportResult {
  data class Success(val isExportDone: Boolean = false) : ExportResult()
  data class Error(val errorCode: ErrorCode? = null, val detail: String? = null) : ExportResult()
}
