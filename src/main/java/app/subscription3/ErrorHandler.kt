/*
 * Rx error callback whose integer kind picks the handling: kind 0 logs a failure of the lock-state
 * stream, and any other kind passes subscription-action failures to the owning presenter's remove
 * or downgrade error listener. SubscriptionPresenter passes 0 for its lock-state subscription and
 * 1 for the removal and downgrade actions.
 */
package app.subscription3

import rx.functions.Action1
import com.att.mobilesecurity.ui.settings.downgrade_subscription.DowngradeSubscriptionException
import com.att.mobilesecurity.ui.settings.remove_subscription.RemoveSubscriptionException

class ErrorHandler(
    val owner: SubscriptionPresenter,
    val kind: Int
) : Action1<Throwable> {
    override fun call(throwable: Throwable?) {
        when (kind) {
            // The message and throwable are written into one error line; a null throwable prints
            // as null.
            0 -> {
                owner.logger.error("Prov-SelfHeal Error obtaining service lock state, msg = ${throwable?.message}, throwable = $throwable;")
            }
            else -> {
                // Only the two known exception types are routed; any other throwable, or null, is
                // ignored.
                if (throwable is RemoveSubscriptionException) {
                    owner.removeErrorHandler.onError(throwable)
                } else if (throwable is DowngradeSubscriptionException) {
                    owner.downgradeErrorHandler.onDowngradeError(throwable)
                }
            }
        }
    }
}
