/*
 * Outcome of one breach-detail request: the detail on success, or an error type and SDK detail
 * text.
 */
package breach.adapter

import com.peltara.sdkdatavaultsecurity.models.SdkDVSecurityBreachDetail

sealed class BreachDetailsResult {
    data class SuccessResult(val result: SdkDVSecurityBreachDetail) : BreachDetailsResult()
    data class Error(
        val errorCode: BreachErrorType? = null,
        val detail: String? = null
    ) : BreachDetailsResult()
}
