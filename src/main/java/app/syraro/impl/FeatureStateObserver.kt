/*
 * Sends a feature-initialized analytics event from the block that is handed to collectWithTimeout
 * on the repository's eventFlow.
 */
package app.syraro.impl

import features2.FeatureEvent
import features2.collectWithTimeout

class FeatureStateObserver(
    private val sdk: FeatureStatusRepository,
) {
    suspend fun observe() {
        sdk.eventFlow.collectWithTimeout {
            sdk.analytics.sendEvent(FeatureEvent.FeatureInitializedEvent())
        }
    }
}
