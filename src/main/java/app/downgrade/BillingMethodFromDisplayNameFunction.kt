package app.downgrade

import app.account.ServiceEligibility
import app.subscription3.Carrier

/** Maps a service eligibility to the billing method with the matching display name, defaulting to ATT. */
class BillingMethodFromDisplayNameFunction(private val viewModel: DowngradeAccountViewModel) : Function1<Any?, Carrier> {
    override fun invoke(value: Any?): Carrier {
        val serviceEligibility = value as ServiceEligibility
        val displayName = viewModel.serviceEligibilityUtil.getBillingDisplayName(serviceEligibility)
        // The first carrier whose displayName equals the name is returned. A null or unmatched
        // name yields ATT.
        return Carrier.entries.find { it.displayName == displayName } ?: Carrier.ATT
    }
}
