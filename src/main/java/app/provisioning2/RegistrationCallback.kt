/*
 * Passes an account change record, with the account type fixed at construction, to the
 * provisioner's registration result handler.
 */
package app.provisioning2

import account2.AccountChangeRecord
import premium.provisioning.PlanType

class RegistrationCallback(
private val provisioner: app.provisioning2.RegistrationProvisioner,
private val accountType: PlanType,
) : Function1<Any?, Unit> {
    override fun invoke(p1: Any?) {
        val record = p1 as AccountChangeRecord
        provisioner.handleRegistrationResult(record, accountType)
    }
}
