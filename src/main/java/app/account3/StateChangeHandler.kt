package app.account3

import com.att.mobilesecurity.account.entitler_account.EntitlerAccountStateChecker
import entitlement2.EntitlementState

/** Publishes an entitlement-state change with the failure reporting flag set. */
class StateChangeHandler(val checker: EntitlerAccountStateChecker) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        // A null or non-EntitlementState p1 fails the cast. Passing true enables failure
        // reporting.
        EntitlerAccountStateChecker.publishEntitlementState(checker, p1 as EntitlementState, true)
    }
}
