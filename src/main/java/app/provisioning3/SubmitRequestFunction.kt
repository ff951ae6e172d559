/*
 * Hands each account change record, with the plan type captured at construction, to the
 * coordinator's handleRegistrationResult and returns nothing.
 */
package app.provisioning3

import account2.AccountChangeRecord
import kotlin.jvm.functions.Function1
import premium.provisioning.PlanType

class SubmitRequestFunction(private val owner: UpgradeRegistrationCoordinator,
                            private val accountType: PlanType) : Function1<AccountChangeRecord, Unit> {

    override fun invoke(request: AccountChangeRecord) {
        owner.handleRegistrationResult(request, accountType)
    }
}
