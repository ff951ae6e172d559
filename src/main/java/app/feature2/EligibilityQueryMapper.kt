package app.feature2

import app.eligibility.ServiceEligibility2
import premium.provisioning.PremiumStatusStore
import rx.Observable
import rx.internal.util.ScalarSynchronousObservable

/**
 * Checks if user is enrolled based on his stored eligibility.
 * The end result is either user is enrolled or not.
 */
class EligibilityQueryMapper(
    private val eligibilityChecker: PremiumStatusStore
) : (ServiceEligibility2) -> Observable<Boolean> {
    override fun invoke(eligibility: ServiceEligibility2): Observable<Boolean> {
        // Checks enrollment with isEnrolled rather than hasPremiumAccess; the given eligibility is
        // not reloaded.
        val hasAccess = eligibilityChecker.isEnrolled(eligibility)
        return ScalarSynchronousObservable.create(hasAccess)
    }
}
