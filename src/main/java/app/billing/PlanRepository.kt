package app.billing

import app.work.tasks.TaskRunnable
import app.rx.dispatch.SwitchingFunc
import app.logging5.HistoryResponse
import billing2.BillingRepository
import app.telephony.CarrierInfo
import rx.Observable

class PlanRepository(
    val cashierClientDao: BillingRepository,
    val telephonyUtils: CarrierInfo
) : UpgradeStatusSource {

    /**
     * Each string produced upstream is sent with billingType.toString() to submitBilling, and that
     * result forms the HistoryResponse stream.
     */
    override fun requestStatus(
        billingType: BillingRepository.BillingType
    ): Observable<HistoryResponse> {

        return Observable.merge(
            rx.Single.fromCallable(
                    TaskRunnable(this, 7)
                ).map(
                    SwitchingFunc(18,
                        { line1Number2: String ->
                            cashierClientDao.submitBilling(line1Number2, billingType.toString())
                        }
                    )
                ).toObservable()
        )
    }
}
