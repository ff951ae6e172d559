package intro

import actions.RegistrationStatus
import android.util.Pair
import account2.AccountChangeRecord
import rx.Observable

class SnapRegAnonymousRegistrationAction(private val receiver: IntroViewModel) :
    (Pair<RegistrationStatus, *>) -> Observable<AccountChangeRecord> {
    /**
     * The status pair is not used. Each incoming status calls show on the initiator and starts a new
     * anonymous registration.
     */
    override fun invoke(p1: Pair<RegistrationStatus, *>): Observable<AccountChangeRecord> {
        receiver.logger.info("Prov-SnapReg check and perform Anonymous registration")
        receiver.anonymousRegistrationInitiator.show()
        return receiver.anonymousRegistrationManager.doAnonymousRegistration()
    }
}
