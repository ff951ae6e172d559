package intro

import account2.AccountChangeRecord
import app.enrollment.PremiumEnrollmentManager

class ProcessSnapTokenRequestAction(private val receiver: IntroViewModel) :
    (AccountChangeRecord) -> rx.Single<PremiumEnrollmentManager.EnrollmentState> {
    /**
     * The account record is not used. It only triggers the Snap token request (the anonymous
     * registration's access token), after which the line's enrollment state is read.
     */
    override fun invoke(p1: AccountChangeRecord): rx.Single<PremiumEnrollmentManager.EnrollmentState> {
        receiver.logger.info("Prov-SnapReg processSnapTokenRequest to fetch Snap Token")
        return receiver.anonymousRegistrationManager.checkAnonymousRegistration().toSingle()
            .flatMap { receiver.authenticationHandler.observeStates() }
    }
}
