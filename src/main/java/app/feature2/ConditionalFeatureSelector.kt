/*
 * Turns a premium-access flag into a stream: with access it follows the feature group's enabled
 * state, and without access it emits a single false.
 */
package app.feature2

import features.FeatureGroup
import rx.Observable
import rx.internal.util.ScalarSynchronousObservable

class ConditionalFeatureSelector(
    private val featureToggle: FeatureGroup
) : (Boolean) -> Observable<Boolean> {
    override fun invoke(isPremiumAccess: Boolean): Observable<Boolean> =
        if (isPremiumAccess) {
            featureToggle.observeEnabled()
        } else {
            ScalarSynchronousObservable.create(false)
        }
}
