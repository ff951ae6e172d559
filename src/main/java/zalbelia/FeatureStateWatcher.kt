/*
 * Runs collectWithTimeout on the same feature-state flow with an action that, when invoked, sends
 * a new PersonalDataInitializedEvent to the store's listeners.
 */
package zalbelia

import features2.PersonalDataEvent
import features2.collectWithTimeout

internal class FeatureStateWatcher(private val sdk: ZalbeLiaSdk) {
    suspend fun watch() {
        sdk.featureState.collectWithTimeout(ClearStateAction(sdk))
    }

    private class ClearStateAction(
        private val sdk: ZalbeLiaSdk
    ) : () -> Unit {

        override operator fun invoke() {
            dispatchReset()
        }

        fun dispatchReset() {
            sdk.store.notifyListeners(PersonalDataEvent.PersonalDataInitializedEvent())
        }
    }
}
