/*
 * Maps an eligibility flag to a Single of enrollment state: true yields BASIC_NON_VOLTE_ELIGIBLE
 * at once, and false defers to the enrollment manager's observeStates.
 */
package app.auth2

import app.enrollment.PremiumEnrollmentManager.EnrollmentState

class EligibilityMapper(val presenter: AutoAuthPresenter) :
    Function1<Boolean, rx.Single<EnrollmentState>> {
    override fun invoke(isBasicNonVolte: Boolean): rx.Single<EnrollmentState> {
        return when {
            isBasicNonVolte ->
                rx.internal.util.ScalarSynchronousSingle.create(EnrollmentState.BASIC_NON_VOLTE_ELIGIBLE)

            else -> presenter.authenticationHandler.observeStates()
        }
    }
}
