/*
 * Outcome of a statistics request: the SDK's alert statistics on success, or an error type and
 * detail text.
 */
package breach.adapter

import com.peltara.sdkdatavaultsecurity.models.BreachAlertStatistics

sealed class BreachStatisticsResult {
    data class SuccessResult(val result: BreachAlertStatistics) : BreachStatisticsResult()
    data class Error(
        val errorCode: BreachErrorType? = null,
        val detail: String? = null
    ) : BreachStatisticsResult()
}
