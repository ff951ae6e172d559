/*
 * Serves as an RxJava error callback. Given a failure, it clears the checker's subscription. Both
 * branches do the same steps, so every caseIndex behaves alike.
 */
package app.account3

import com.att.mobilesecurity.account.entitler_account.EntitlerAccountStateChecker
import java.util.Objects
import rx.functions.Action1

/** Clears the checker's subscription when an account-state call fails. */
class AccountStateErrorAction(
    val checker: EntitlerAccountStateChecker,
    val caseIndex: Int,
) : Action1<Any?> {
    override fun call(arg: Any?) {
        when (caseIndex) {
            0 -> {
                // The cast throws if arg is not a Throwable, so this action expects only error
                // values.
                val e = arg as Throwable
                checker.clearSubscription()
                Objects.toString(e)
                checker.logger
            }
            else -> {
                val e = arg as Throwable
                checker.clearSubscription()
                Objects.toString(e)
                checker.logger
            }
        }
    }

}
