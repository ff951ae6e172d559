package intro

import account2.AccountChangeRecord
import app.enrollment.PremiumEnrollmentManager

class ProcessSnapTokenRequestAction(private val receiver: IntroViewModel) :
    (AccountChangeRecord) -> rx.Single<PremiumEnrollmentManager.EnrollmentState> {
    /**
     * The account record is not used. It only triggers the Snap token request, whose result passes
     * through SnapTokenResultAction and then AuthResultAction.
     */
    override fun invoke(p1: AccountChangeRecord): rx.Single<PremiumEnrollmentManager.EnrollmentState> {
        receiver.logger.info("Prov-SnapReg processSnapTokenRequest to fetch Snap Token")
        return receiver.authenticationHandler.requestSnapToken().b0()
            .h(SnapTokenResultAction(receiver))
            .h(AuthResultAction(receiver))
    }
}
