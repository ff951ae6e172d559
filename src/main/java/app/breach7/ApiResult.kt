/*
 * Gson-mapped response envelope with an optional payload, an optional ok flag, an optional error
 * and a transaction id.
 */
package app.breach7

import com.google.gson.annotations.SerializedName

data class ApiResult<T>(
  @SerializedName("data") val data: T?,
  @SerializedName("ok") val ok: Boolean?,
  @SerializedName("transaction_id") val transactionId: String,
  @SerializedName("error") val error: ErrorDetail?
) {
  /**
   * Returns a copy with only the transaction id replaced.
   */
  internal fun withTransactionId(newTransactionId: String): ApiResult<T> {
    return copy(transactionId = newTransactionId)
  }
}
