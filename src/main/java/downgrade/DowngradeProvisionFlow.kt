/*
 * Turns a Boolean into the next step. true yields an Observable built with fromCallable, so
 * updateEntitlement runs only once subscribed. false yields an Observable that errors with
 * GeneralError, which DowngradeErrorHandler routes to its else branch.
 */
package downgrade

import com.att.mobilesecurity.ui.settings.downgrade_subscription.DowngradeSubscriptionException
import com.att.mobilesecurity.ui.settings.downgrade_subscription.DowngradeSubscriptionInteractor
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Lambda
import rx.Observable

class DowngradeProvisionFlow(
    val presenter: DowngradeSubscriptionInteractor
) : Lambda<Any?>(1), Function1<Boolean, Any?> {
    override fun invoke(it: Boolean): Observable<*> {
        if (it == true) {
            return Observable.fromCallable(presenter::updateEntitlement)
        }
        return Observable.error(DowngradeSubscriptionException.GeneralError())
    }
}
