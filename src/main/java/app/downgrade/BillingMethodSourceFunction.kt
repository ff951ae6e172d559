package app.downgrade

import app.account.ServiceEligibility
import app.plan.CarrierPlan
import app.subscription3.Carrier
import rx.Observable

/** Selects the billing method source for a user type: Google for CA premium users, else the service eligibility. */
class BillingMethodSourceFunction(
    private val serviceEligibilityObservable: Observable<ServiceEligibility>,
    private val viewModel: DowngradeAccountViewModel,
) : Function1<Any?, Observable<Carrier>> {
    override fun invoke(value: Any?): Observable<Carrier> {
        val userType = value as CarrierPlan
        // CA_PREMIUM is billed through Google regardless of eligibility. Every other plan uses the
        // display name from eligibility.
        return if (userType == CarrierPlan.CA_PREMIUM)
            Observable.just(Carrier.GOOGLE)
        else
            serviceEligibilityObservable.map(BillingMethodFromDisplayNameFunction(viewModel))
    }
}
