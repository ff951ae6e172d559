/*
 * Resumes a suspended statistics request from the vault's listener callbacks, turning either
 * outcome into a BreachStatisticsResult; only one callback may fire, since the continuation can be
 * resumed just once.
 */
package breach.adapter

import listener.BreachStatisticsListener
import com.peltara.sdkdatavaultsecurity.models.BreachAlertStatistics
import com.peltara.sdkdatavaultsecurity.models.SDKDVSecurityGetBreachAlertStatisticsError
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

class BreachStatisticsCallback(
    private val repository: BreachDataSource,
    private val continuation: Continuation<BreachStatisticsResult>,
    ) : BreachStatisticsListener {

    override fun onSuccess(statistics: BreachAlertStatistics) {
        continuation.resume(BreachStatisticsResult.SuccessResult(statistics))
    }

    /**
     * Only the error code is logged; the SDK's detail text is returned to the caller with the
     * statistics error type.
     */
    override fun onError(error: SDKDVSecurityGetBreachAlertStatisticsError) {
        repository.logger.error("EVRATO-ADAPTER error while getting breach statistics ${error.mErrorCode}")
        continuation.resume(BreachStatisticsResult.Error(
            errorCode =BreachErrorType.ERROR_WHILE_GETTING_BREACH_STATISTICS,
            detail = error.mErrorDetail)
        )
    }

}
