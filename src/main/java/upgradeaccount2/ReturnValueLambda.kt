/*
 * Ignores the eligibility value it receives and returns the settings captured at construction, so
 * a mapped stream keeps carrying those settings.
 */
package upgradeaccount2

import account2.AccountSettings
import app.eligibility.ServiceEligibility2

public class ReturnValueLambda(value: AccountSettings) : Function1<ServiceEligibility2, AccountSettings> {
    val value: AccountSettings
    init {
        this.value = value
    }
    override fun invoke(serviceEligibility: ServiceEligibility2): AccountSettings {
        return value
    }
}
