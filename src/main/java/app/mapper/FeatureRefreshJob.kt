/*
 * Refreshes one page for a monitored account and setting key, using the account's domain model and
 * settingsRepository rather than the alert path in FeatureFetchJob, and publishes the mapped
 * Resource into a state flow supplied by the caller.
 */
package app.mapper

import app.account4.AddAccountResult
import app.account4.ApiError
import app.account4.Resource
import app.account4.SocialMediaMonitoringAccount
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

class FeatureRefreshJob(
    private val repository: SocialMediaMonitoringRepository,
    private val feature: SocialMediaMonitoringAccount,
    private val settingKey: String,
    private val resultFlow: MutableStateFlow<Resource<String, AddAccountResult>>,
) {
    suspend fun refresh() {
        val result = repository.settingsRepository.fetchPage(feature.toDomainModel(), settingKey)
        val mapped = SocialMediaMonitoringRepository.mapResult(result, { it }, { it.toErrorResultInfo() }, { ApiError.UnknownError(null, it) })
        // The previous value is discarded, so the latest refresh result always wins.
        resultFlow.update { mapped }
    }
}
