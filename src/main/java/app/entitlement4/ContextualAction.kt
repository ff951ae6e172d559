/*
 * Runs one of four callback behaviors picked by an integer code, casting the stored target,
 * argument and incoming value to the types that branch expects. Codes 0 and 1 treat the value as a
 * Throwable, and any code other than 0 to 2 forwards it to a two-argument action.
 */
package app.entitlement4

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import app.navigation2.Destination
import premium.provisioning.PlanType
import app.provisioning3.UpgradeRegistrationCoordinator
import rx.functions.Action1
import rx.functions.Action2

class ContextualAction(
    private val target: Any,
    private val argument: Any,
    private val _action: Int
) : Action1<Any?> {
    @Suppress("UNCHECKED_CAST")
    override fun call(t: Any?) {
        when (_action) {
            0 -> {
                val self = target as ProvisioningCacheManager
                val loggingPref = argument as String
                val it = t as Throwable
                val e = "Prov $loggingPref - Registration cache clear failed: $it"
                self.logger.error(e)
                self.appNavigator.navigate(Destination.PlainScreenTwentyThree, true)
            }
            1 -> (target as UpgradeRegistrationCoordinator).handleError(t as Throwable, argument as PlanType)
            // The incoming value is ignored here; only the stored intent is started.
            2 -> (target as Context).startService(argument as Intent)
            else -> (target as Action2<Int?, DialogInterface.OnClickListener>)
                .call(t as Int?, argument as DialogInterface.OnClickListener)
        }
    }
}
