package app.billing

import android.util.Base64
import billing.BillingResponseCode
import billing2.BillingHistoryEntry
import com.android.billingclient.api.Purchase
import com.peltara.shaded.slf4j.Logger
import org.json.JSONObject
import rx.Observable

public class InAppBillingPurchaseHandler(val inAppBillingReceiptStore: BillingRepositoryWrapper, val logger: Logger) : PurchaseProcessor {

    override fun processPurchase(purchase: Purchase, paymentPlan: BillingHistoryEntry?, responseCode: BillingResponseCode): Observable<BillingResponseCode> {
        // fromCallable defers the task until subscription, so nothing is stored unless something
        // subscribes.
        return Observable.fromCallable(PurchaseReceiptTask(this, purchase, responseCode))
    }

    companion object {
        /**
         * This is the preferences key under which PurchaseReceiptTask stores the encoded receipt.
         */
        const val RECEIPT_DATA = "att_inapp_billing_receipt"

        @JvmStatic
        fun encodeReceipt(purchase: Purchase): String {
            val receipt = HashMap<String, Any>()
            receipt["packageName"] = purchase.packageName
            // Only the first of the purchase's products is kept; this throws if it has none.
            receipt["subscriptionId"] = purchase.products[0]
            receipt["token"] = purchase.purchaseToken
            // Write purchase details as a JSON object
            val receiptJSON = JSONObject(receipt).toString()
            // Encode receipt data as Base64 without line wraps
            return Base64.encodeToString(receiptJSON.toByteArray(Charsets.UTF_8), Base64.NO_WRAP)
        }
    }
}
