/*
 * Runs when the Observable built by InAppBillingPurchaseHandler.processPurchase is subscribed. An
 * OK purchase is encoded and stored under RECEIPT_DATA, other codes are only logged, and the code
 * is returned unchanged for ProvisioningPresenter.verifyPurchaseResponse.
 */
package app.billing

import billing.BillingResponseCode
import com.android.billingclient.api.Purchase
import java.util.concurrent.Callable

class PurchaseReceiptTask(private val handler: InAppBillingPurchaseHandler, private val purchase: Purchase,
                          private val responseCode: BillingResponseCode) : Callable<BillingResponseCode> {

    override fun call(): BillingResponseCode {
        val logger = handler.logger
        when (responseCode) {
            BillingResponseCode.OK ->
                // Store encoded purchase data in the receipt store
                try {
                    // A failure while encoding or storing is logged and does not change the
                    // returned code; one example is a purchase with no products.
                    handler.inAppBillingReceiptStore.preferences.edit()
                            .putString(InAppBillingPurchaseHandler.RECEIPT_DATA,
                                    InAppBillingPurchaseHandler.encodeReceipt(purchase)).commit()
                } catch (ex: Exception) {
                    logger.error("Could not receive purchase details", ex)
                }
            BillingResponseCode.USER_CANCELED -> logger.info("User cancelled purchase")
            else -> logger.error("Error Response Received: $responseCode")
        }
        return responseCode
    }
}
