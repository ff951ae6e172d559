/*
 * For an account change record, runs the coordinator's upgrade-if-necessary step for the stored
 * plan type and keeps the same record alongside its result.
 */
package app.provisioning3

import account2.AccountChangeRecord
import com.google.gson.Gson
import kotlin.jvm.functions.Function1
import premium.provisioning.PlanType
import vpn.MappingDispatcher

class RegisterRequestFunction(private val owner: UpgradeRegistrationCoordinator,
                              private val accountType: PlanType) : Function1<AccountChangeRecord, Any?> {

    override fun invoke(request: AccountChangeRecord): Any? {
        // the serialized request is not used
        Gson().k(request)
        // PairWithFlagFunction, wrapped with index 11, attaches the original record to whatever
        // the upgrade step emits.
        return owner.performUpgradeIfNecessary(accountType)
                .map(MappingDispatcher(11, PairWithFlagFunction(request)))
    }
}
