package app.feature2

import premium.provisioning.PremiumActivationService
import premium.provisioning.PremiumStatusStore
import rx.Observable
import rx.internal.util.ScalarSynchronousObservable

/**
 * Triggers eligibility check if the user doesn't have a premium access from the stored
 * eligibility. The end result is either premium access or no premium access.
 */
class EligibilityFallbackMapper(
    private val eligibilityLoader: PremiumActivationService,
    private val eligibilityChecker: PremiumStatusStore
) : (Boolean) -> Observable<Boolean> {
    /**
     * A true input is passed on without loading anything. A false input defers to eligibility from
     * retryPolicy, checked again through EligibilityCheckMapper.
     */
    override fun invoke(hasAccess: Boolean): Observable<Boolean> =
        if (hasAccess) {
            ScalarSynchronousObservable.create(true)
        } else {
            eligibilityLoader.retryPolicy()
                .switchMap(EligibilityCheckMapper(eligibilityChecker))
        }
}
