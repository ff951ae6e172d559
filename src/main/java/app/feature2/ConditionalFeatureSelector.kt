package app.feature2

import features.FeatureGroup
import rx.Observable
import rx.internal.util.m_2

class ConditionalFeatureSelector(
    private val featureToggle: FeatureGroup
) : (Boolean) -> Observable<Boolean> {
    /**
     * Without premium access the result is a fixed false, and the feature toggle is not observed.
     */
    override fun invoke(isPremiumAccess: Boolean): Observable<Boolean> =
        if (isPremiumAccess) {
            featureToggle.observeEnabled()
        } else {
            m_2(false)
        }
}
