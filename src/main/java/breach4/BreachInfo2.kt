/*
 * Holds a breach's identifier, optional details and monitoring IDs, and derives one display date
 * from those details.
 */
package breach4

import com.peltara.sdkdatavaultsecurity.models.SdkDVSecurityBreachDetail

data class BreachInfo(
    val breachGuid: String,
    val details: SdkDVSecurityBreachDetail?,
    val monitoringGuidIds: List<String>
) {
    /**
     * Returns an empty string when details is null or every date is null or empty.
     */
    fun resolveBreachDate(): String {
        // Breach Date -> Alert Date -> Acquisition Date
        return when {
            details?.breachDate?.isNotEmpty() == true -> details.breachDate ?: ""
            details?.alertDate?.isNotEmpty() == true -> details.alertDate ?: ""
            details?.acquisitionDate?.isNotEmpty() == true -> details.acquisitionDate ?: ""
            else -> ""
        }
    }

}
