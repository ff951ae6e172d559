/*
 * Fetches one alert page for a platform and setting key, runs it through the shared mapResult
 * helper with an identity mapping and two error-conversion lambdas, and publishes the mapped
 * Resource into a state flow supplied by the caller.
 */
package app.mapper

import app.account4.AddAccountResult
import app.account4.ApiError
import app.account4.Resource
import app.account4.SocialPlatform
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

class FeatureFetchJob(
    private val repository: SocialMediaMonitoringRepository,
    private val feature: SocialPlatform,
    private val settingKey: String,
    private val resultFlow: MutableStateFlow<Resource<String, AddAccountResult>>,
) {
    suspend fun fetch()  {
        val result = repository.alertRepository.fetchPage(feature.toDomainStatus(), settingKey)
        val mapped = SocialMediaMonitoringRepository.mapResult(result, { it }, { it.toErrorResultInfo() }, { ApiError.UnknownError(null, it) })
        // The lambda ignores the previous value, so each fetch overwrites whatever an earlier
        // fetch or refresh left in the flow.
        resultFlow.update { mapped }
    }
}
