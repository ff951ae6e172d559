/*
 * Combines an enrollment state with a timeout by returning the state unchanged and discarding the
 * timeout.
 */
package app.auth2

import app.enrollment.PremiumEnrollmentManager.EnrollmentState

object AuthStateSelector : Function2<EnrollmentState, Long?, EnrollmentState> {
    override operator fun invoke(enrollmentState: EnrollmentState, timeout: Long?): EnrollmentState {
        return enrollmentState
    }
}
