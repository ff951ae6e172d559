/*
 * Reports an enrollment result to the view, then closes the screen only when the result navigator
 * maps the state to MUST_FINISH. Unlike AuthCompletionHandler, it leaves the SMS PIN listener
 * running.
 */
package app.auth2

import app.enrollment.FinishPolicy
import app.enrollment.PremiumEnrollmentManager.EnrollmentState

class AuthResultFinisher(val presenter: AutoAuthPresenter) : Function1<EnrollmentState, Unit> {
    override fun invoke(enrollmentState: EnrollmentState) {
        val autoAuthPresenter = presenter
        autoAuthPresenter.activity.onAuthenticationResult()
        val finishPolicy = autoAuthPresenter.authenticationResultNavigator.toFinishPolicy(enrollmentState)
        if (FinishPolicy.MUST_FINISH == finishPolicy) {
            autoAuthPresenter.authScreen.finish()
        }
    }
}
