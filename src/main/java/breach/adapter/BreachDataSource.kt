/*
 * Wraps the vault's listener-based breach calls as suspend functions, each suspending until its
 * listener resumes the coroutine. fetchAllBreachDetails chains two steps: it first fetches the
 * summary GUIDs, then requests each breach's detail one after another. Every call goes through the
 * VaultFacade singleton, and the callback classes reach back into this instance for its logger.
 */
package breach.adapter

import listener.BreachDetailListener
import com.peltara.sdkdatavaultsecurity.models.SdkDVSecurityBreachDetail
import com.peltara.sdkdatavaultsecurity.models.SdkDVSecurityGetBreachGuidDetailError
import com.peltara.shaded.slf4j.Logger
import com.peltara.shaded.slf4j.LoggerFactory
import app.vault5.VaultFacade
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class BreachDataSource {
    /**
     * Public so the callback classes can log through it.
     */
    val logger: Logger = LoggerFactory.getLogger(BreachDataSource::class.java.name)

    suspend fun fetchAllBreachDetails(): List<SdkDVSecurityBreachDetail> {
        // A failed summary resumes with an empty list, so the loop below runs zero times and an
        // empty list is returned.
        val guids = suspendCoroutine {
            val listener = GetBreachesCallback(this, it)
            VaultFacade.getInstance().getBreachSummary(null, listener)
        }
        val breaches = arrayListOf<SdkDVSecurityBreachDetail>()
        // Details are fetched one at a time, and a GUID whose detail request fails is dropped, so
        // three GUIDs with one failure yield two details.
        for (guid in guids) {
            when(val breachResult = fetchBreachDetail(guid)) {
                is BreachDetailsResult.Error -> Unit
                is BreachDetailsResult.SuccessResult -> breaches.add(breachResult.result)
            }
        }
        return breaches
    }

    /**
     * Suspends until the SDK reports the detail of the given breach and returns it as a BreachDetailsResult
     */
    suspend fun fetchBreachDetail(breachGuid: String): BreachDetailsResult = suspendCoroutine {
        val listener = object : BreachDetailListener {
            override fun onError(error: SdkDVSecurityGetBreachGuidDetailError) {
                logger.error("EVRATO-ADAPTER error while getting breache details ${error.mErrorCode}")
                it.resume(BreachDetailsResult.Error(
                    errorCode = BreachErrorType.ERROR_WHILE_GETTING_BREACH_DETAILS,
                    detail = error.mErrorDetail
                ))
            }

            override fun onSuccess(details: SdkDVSecurityBreachDetail) {
                it.resume(BreachDetailsResult.SuccessResult(details))
            }
        }
        VaultFacade.getInstance().getBreachDetail(breachGuid, listener)
    }

    /** Archives the given breaches with the vault's monitoring service. */
    suspend fun archiveBreaches(breachGuids: List<String>): BreachGuidsResult = suspendCoroutine {
        VaultFacade.getInstance().archiveBreach(breachGuids.toMutableList(), ArchiveBreachCallback(this, it))
    }

    /** The vault's breach statistics of the last given days, kept under the cache key. */
    suspend fun fetchBreachStatistics(cacheKey: String, days: Long): BreachStatisticsResult = suspendCoroutine {
        // The result arrives through BreachStatisticsCallback, which logs failures with this
        // instance's logger.
        VaultFacade.getInstance().getBreachAlertStatistics(cacheKey, days, BreachStatisticsCallback(this, it))
    }
}
