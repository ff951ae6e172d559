package com.elrilio.sdk.interfaces.services

/**
 * @description interface monitoring service
 */
interface IMonitoringService {

    /**
     * Archive monitoring breach
     * @param breachDescriptors MonitoringGuid and created at timestamp
     * @returns Boolean indication if archived successful
     */
    suspend fun archiveBreaches(breachDescriptors: List<Pair<String, Number>>): Boolean

    /**
     * Get breach monitoring statistic
     * @param enterpriseGuid
     * @param fromDate
     * @returns JSON string
     */
    suspend fun getBreachStatistics(enterpriseGuid: String?, fromDate: Number?): String

    /**
     * Get breach monitoring info
     * @param breachGuids guids of the breaches
     * @returns JSON string
     */
    suspend fun getBreaches(breachGuids: List<String>): String
}
