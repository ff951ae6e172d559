package listener

import com.peltara.sdkdatavaultsecurity.models.BreachAlertStatistics
import com.peltara.sdkdatavaultsecurity.models.SDKDVSecurityGetBreachAlertStatisticsError
import com.peltara.sdkdatavaultsecurity.models.SdkDVSecurityArchiveBreachError
import com.peltara.sdkdatavaultsecurity.models.SdkDVSecurityBreachDetail
import com.peltara.sdkdatavaultsecurity.models.SdkDVSecurityGetBreachGuidDetailError
import com.peltara.sdkdatavaultsecurity.models.SdkDVSecurityGetBreachesError

// What the breach alert calls report.

/** Hears the guids of the user's breaches. */
interface GetBreachesListener {
    fun onSuccess(breachGuids: MutableList<String>)

    fun onError(error: SdkDVSecurityGetBreachesError)
}

/** Hears the details of one breach. */
interface BreachDetailListener {
    fun onSuccess(details: SdkDVSecurityBreachDetail)

    fun onError(error: SdkDVSecurityGetBreachGuidDetailError)
}

/** Hears the guids of the breaches that were archived. */
interface ArchiveBreachListener {
    fun onSuccess(breachGuids: MutableList<String>)

    fun onError(error: SdkDVSecurityArchiveBreachError)
}

/** Hears the monitoring service's scan statistics. */
interface BreachStatisticsListener {
    fun onSuccess(statistics: BreachAlertStatistics)

    fun onError(error: SDKDVSecurityGetBreachAlertStatisticsError)
}
