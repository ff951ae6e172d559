package upgradeaccount2

import account2.AccountSettings
import eligibility.ServiceEligibility

/**
 * Ignores its argument and always returns the settings it was built with.
 */
public class ReturnValueLambda(value: AccountSettings) : Function1<ServiceEligibility, AccountSettings> {
    val value: AccountSettings
    init {
        this.value = value
    }
    override fun invoke(serviceEligibility: ServiceEligibility): AccountSettings {
        return value
    }
}
