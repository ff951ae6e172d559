/*
 * Collects the repository's state flow, passing every emission to one FeatureStateUpdater.
 */
package app.mapper

class FeatureStateFlowCollector(
    private val repository: SocialMediaMonitoringRepository,
) {
    suspend fun collect() {
        repository.stateFlow.collect(FeatureStateUpdater(repository))
    }
}
