package app.auth2

import app.enrollment.PremiumEnrollmentManager.EnrollmentState

class EligibilityMapper(val presenter: AutoAuthPresenter) :
    Function1<Boolean, rx.p_2<EnrollmentState>> {
    override fun invoke(isBasicNonVolte: Boolean): rx.p_2<EnrollmentState> {
        // Basic non-VoLTE eligibility yields that fixed state; otherwise the enrollment manager's
        // state stream is used.
        return when {
            isBasicNonVolte ->
                rx.internal.util.p_2(EnrollmentState.BASIC_NON_VOLTE_ELIGIBLE)

            else -> presenter.authenticationHandler.observeStates()
        }
    }
}
