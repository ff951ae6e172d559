package app.account3

import com.att.mobilesecurity.account.entitler_account.EntitlerAccountStateChecker

/** Maps each Boolean to the checker's observed account state. */
class AccountFlagReader(val checker: EntitlerAccountStateChecker) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        // The result never depends on p1, but a non-Boolean p1 still throws here.
        val switchedOn = p1 as Boolean?
        return checker.entitlerAccountStateWrapper.observeState()
    }
}
