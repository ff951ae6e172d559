/*
 * Maps the feature group's entitlement to a protection state and exposes it as an observable.
 */
package entitlement3

import app.dashboard.segment.ProtectionState
import features.FeatureGroup
import rx.Observable
import rx.internal.util.ScalarSynchronousObservable

class EntitlementStatusSource(val qualifierGroup: FeatureGroup) :
    LifecycleListener {
    override fun observeState(): Observable<ProtectionState> {
        // Entitlement is checked once per call, and subscribers get only this value, never later
        // entitlement changes.
        val state =
            if (qualifierGroup.isEntitled()) ProtectionState.ENABLED_SAFE else ProtectionState.NOT_ENTITLED
        return ScalarSynchronousObservable(state)
    }
}
