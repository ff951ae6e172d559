package app.account3

import account2.AccountSettings
import com.att.mobilesecurity.account.entitler_account.EntitlerAccountStateChecker

/** Maps each account settings value to the checker's observed account state. */
class AccountSettingsFlagReader(val checker: EntitlerAccountStateChecker) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        // Null settings pass the cast, and every input gives the same observeState() call.
        val settings = p1 as AccountSettings?
        return checker.entitlerAccountStateWrapper.observeState()
    }
}
