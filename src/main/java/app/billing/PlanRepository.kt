package app.billing

import app.logging5.PaymentPlanResult
import billing2.BillingRepository
import app.telephony.CarrierInfo
import rx.Observable

class PlanRepository(
    val cashierClientDao: BillingRepository,
    val telephonyUtils: CarrierInfo
) : UpgradeStatusSource {

    /**
     * The SIM's country code is sent with billingType.toString() to submitBilling, and that
     * result forms the payment plans stream.
     */
    @Suppress("UNCHECKED_CAST")
    override fun requestStatus(
        billingType: BillingRepository.BillingType
    ): Observable<PaymentPlanResult> {

        return Observable.merge(
            rx.Single.fromCallable {
                    telephonyUtils.simCountryIso
                }.map { countryCode: String ->
                    cashierClientDao.submitBilling(countryCode, billingType.toString()) as Observable<PaymentPlanResult>
                }.toObservable()
        )
    }
}
