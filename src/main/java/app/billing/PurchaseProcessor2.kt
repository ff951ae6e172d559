/*
 * Defers a purchase to PurchaseFlow: fromCallable runs it only when the returned Observable is
 * subscribed, emits its BillingResponseCode result, and turns any exception thrown into onError.
 */
package app.billing

import billing.BillingResponseCode
import billing.InAppBillingManagerWrapper
import billing.PurchaseFlow
import billing2.BillingHistoryEntry
import com.android.billingclient.api.Purchase
import rx.Observable

class PurchaseProcessor2(
    val billingManager: InAppBillingManagerWrapper
) : PurchaseProcessor {

    override fun processPurchase(
        purchase: Purchase,
        entry: BillingHistoryEntry?,
        responseCode: BillingResponseCode
    ): Observable<BillingResponseCode> {
        return Observable.fromCallable(
            PurchaseFlow(billingManager,
                purchase, entry, responseCode)
        )
    }
}
