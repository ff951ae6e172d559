/*
 * When a registration record arrives, runs the provisioner's upgrade-if-necessary step for the
 * account type. It then maps the boolean result into a pair with the record, for ProvisionWithFlag
 * to unpack.
 */
package app.provisioning2

import account2.AccountChangeRecord
import app.account3.RxFunctionAdapter
import com.google.gson.Gson
import premium.provisioning.PlanType

class RegistrationFlow(
    private val provisioner: app.provisioning2.RegistrationProvisioner,
    private val accountType: PlanType,
) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        val record = p1 as AccountChangeRecord
        val prov = provisioner
        Gson().k(record)
        val upgradeTask = prov.performUpgradeIfNecessary(accountType)
        val pairFactory = RegistrationPairFactory(record)
        // The record is captured once in the factory, so every upgrade result is paired with that
        // same record.
        return upgradeTask.map(RxFunctionAdapter(11, pairFactory))
    }
}
