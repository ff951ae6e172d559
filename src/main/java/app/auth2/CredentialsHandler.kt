/*
 * Turns a phone and PIN pair into a stored TwilioAuthentication, then returns an observable that
 * emits BASIC_NON_VOLTE_ELIGIBLE at once.
 */
package app.auth2

import app.enrollment.PremiumEnrollmentManager.EnrollmentState
import twilio.verification.TwilioAuthentication
import org.apache.commons.lang3.tuple.Pair

class CredentialsHandler(val presenter: AutoAuthPresenter) :
    Function1<Pair<String?, String?>, rx.internal.util.ScalarSynchronousObservable<EnrollmentState>> {
    override fun invoke(credentials: Pair<String?, String?>): rx.internal.util.ScalarSynchronousObservable<EnrollmentState> {
        // Both halves must be non-null; a null left or right throws NullPointerException before
        // anything is stored.
        val phone = credentials.left!!
        val pin = credentials.right!!
        val twilioAuth = TwilioAuthentication.create(
            phone,
            pin
        )

        // Store credentials
        presenter.authStateStore.accept(twilioAuth)

        // The emitted state is fixed and does not depend on the credentials' contents.
        val state = EnrollmentState.BASIC_NON_VOLTE_ELIGIBLE

        // Return immediate emission
        return rx.internal.util.ScalarSynchronousObservable.create(state)
    }
}
