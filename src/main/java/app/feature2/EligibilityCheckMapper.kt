package app.feature2

import app.eligibility.ServiceEligibility2
import premium.provisioning.PremiumStatusStore
import rx.Observable
import rx.internal.util.ScalarSynchronousObservable

/**
 * Checks whether the given eligibility grants premium access.
 * The end result is either premium access or no premium access.
 */
class EligibilityCheckMapper(
    private val eligibilityChecker: PremiumStatusStore
) : (ServiceEligibility2) -> Observable<Boolean> {
    override fun invoke(eligibility: ServiceEligibility2): Observable<Boolean> {
        // Uses only the given eligibility; nothing is reloaded here.
        val hasAccess = eligibilityChecker.hasPremiumAccess(eligibility)
        return ScalarSynchronousObservable.create(hasAccess)
    }
}
