/*
 * Rx error callback that forwards each throwable, with the plan type captured at construction, to
 * the coordinator's handleError; every index takes the same path.
 */
package app.provisioning3

import premium.provisioning.PlanType
import rx.functions.Action1

class ErrorHandler(private val owner: UpgradeRegistrationCoordinator,
                   private val accountType: PlanType,
                   private val index: Int) : Action1<Throwable> {
    override fun call(error: Throwable) {
        when (index) {
            0 -> owner.handleError(error, accountType)
            else -> owner.handleError(error, accountType)
        }
    }
}
