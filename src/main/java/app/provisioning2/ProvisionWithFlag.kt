/*
 * Unpacks a pair of an account change record and an upgrade flag, as built by
 * RegistrationPairFactory. It hands both, with the account type fixed at construction, to the
 * provisioner's upgrade result handler.
 */
package app.provisioning2

import account2.AccountChangeRecord
import premium.provisioning.PlanType
import tuple.ValuePair

class ProvisionWithFlag(
    private val provisioner: app.provisioning2.RegistrationProvisioner,
    private val accountType: PlanType,
) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        // Elements of the wrong type throw ClassCastException.
        val input = p1 as ValuePair<*, *>
        val record = input.first as AccountChangeRecord
        val upgradeResponded = input.second as Boolean
        return provisioner.handleAccountUpgradeResult(record, upgradeResponded, accountType)
    }
}
