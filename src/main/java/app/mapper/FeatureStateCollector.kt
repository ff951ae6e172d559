/*
 * Collects the repository's state flow through collectWithTimeout, sending a
 * FeatureStatusInitializedEvent to featureConfig from the block it is given.
 */
package app.mapper

import features2.FeatureStatusEvent
import features2.collectWithTimeout

class FeatureStateCollector(
    private val repository: SocialMediaMonitoringRepository,
) {
    suspend fun collect() {
        repository.stateFlow.collectWithTimeout {
            repository.featureConfig.send(FeatureStatusEvent.FeatureStatusInitializedEvent())
        }
    }
}
