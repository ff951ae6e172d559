/*
 * Returns what the upgrade view's policyInterpreter makes of the eligibility, passing that result
 * through unchanged as Any?.
 */
package app.billing

import com.att.mobilesecurity.ui.onboarding.upgrade.AccountUpgradeManager
import app.eligibility.ServiceEligibility2

class ResultMapper(
    val upgradeView: AccountUpgradeManager
) : (ServiceEligibility2) -> Any? {

    override fun invoke(
        serviceEligibility: ServiceEligibility2
    ): Any? {
        return upgradeView.policyInterpreter.interpret(serviceEligibility)
    }
}
