/*
 * Watches the monitoring manager's state flow of accounts per platform and, on every emission,
 * passes behaviorSubject.onNext true when no platform has an account and false otherwise.
 */
package evlavan

import app.calbetra.SocialPlatform
import i11.a_2
import kotlinx.coroutines.flow.FlowCollector

class EvlaVanFeatureCollector(
    private val stateManager: EvlaVanStateManagerImpl,
    private val behaviorSubject: a_2<Boolean>,
) {
    /**
     * Suspends while the flow is collected; each emitted map goes through NonNullEntryChecker.
     */
    suspend fun collect() {
        stateManager.monitoringManager.stateFlow().collect(NonNullEntryChecker(behaviorSubject))
    }

    class NonNullEntryChecker(
        private val behaviorSubject: a_2<Boolean>,
    ) : FlowCollector<Map<SocialPlatform, AddSocialAccountResponse?>> {
        override suspend fun emit(value: Map<SocialPlatform, AddSocialAccountResponse?>) {
            // An empty map or one with only null entries counts as "no account linked"
            val hasNonNullEntry = value.entries.any { it.value != null }
            val noAccountIsLinked = !hasNonNullEntry
            behaviorSubject.onNext(noAccountIsLinked)
        }
    }
}
