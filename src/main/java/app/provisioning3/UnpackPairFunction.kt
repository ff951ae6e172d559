/*
 * Splits a c_2 into its a and b elements and passes them, with the stored plan type, to the
 * coordinator's static account-upgrade handler.
 */
package app.provisioning3

import premium.provisioning.PlanType
import kotlin.jvm.functions.Function1
import account2.AccountChangeRecord
import app.pool.c_2

class UnpackPairFunction(private val owner: UpgradeRegistrationCoordinator,
                         private val accountType: PlanType) :
        Function1<c_2<*, *>, Any?> {

    override fun invoke(pair: c_2<*, *>): Any? =
            UpgradeRegistrationCoordinator.handleAccountUpgradeResult(owner, pair.a as AccountChangeRecord, pair.b as Boolean, accountType)
}
