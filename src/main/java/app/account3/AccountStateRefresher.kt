package app.account3

import com.att.mobilesecurity.account.entitler_account.EntitlerAccountStateChecker
import entitlement2.EntitlementState

/** Updates the stored state, then publishes the entitlement state without failure reporting. */
class AccountStateRefresher(val checker: EntitlerAccountStateChecker) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        val state = p1 as EntitlementState
        // update() runs before publishing. false turns off failure reporting, unlike
        // StateChangeHandler.
        checker.entitlerAccountStateStore.update()
        EntitlerAccountStateChecker.publishEntitlementState(checker, state, false)
    }
}
