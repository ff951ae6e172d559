/*
 * Handles one purchase result from the stream that UpgradeFlowStarter sets up. It tracks a "GIAB
 * Callback" event with the code's status. Code 0 goes on to processPurchase when it maps to OK and
 * to verifyPurchaseResponse with DEVELOPER_ERROR otherwise, while any other code is only logged.
 * Afterwards it releases purchaseSubscription and logs the purchase KPI with 200, planId and
 * premiumCharges.
 */
package app.billing

import app.analytics.AnalyticsEvent
import billing.BillingResponseCode
import billing.PurchaseResult2

class PurchaseResultCallback(
    val owner: ProvisioningPresenter,
    val planId: String,
    val premiumCharges: String
) : (PurchaseResult2) -> Unit {

    override fun invoke(
        result: PurchaseResult2
    ) {

        val purchase = result.purchase
        val responseCode = result.responseCode
        val presenter = this.owner
        val stringValue = BillingResponseCode.valueOf(responseCode).stringValue
        val builder = AnalyticsEvent.builder()
        builder.setType(AnalyticsEvent.EventType2.EVENT)
        builder.name = "GIAB Callback"
        builder.setProperty("Status", stringValue)
        presenter.analytics.track(builder.build())
        presenter.logger.info("onInAppBillingPurchaseResult code: $responseCode")
        if (responseCode != 0) {
            presenter.logger.error("unknown billing request code: $responseCode")
        } else {
            val code = BillingResponseCode.valueOf(responseCode)
            if (code !== BillingResponseCode.OK) {
                presenter.logger.error(
                    "an invalid request code sent to in-app billing $code"
                )
                presenter.verifyPurchaseResponse(BillingResponseCode.DEVELOPER_ERROR)
            } else {
                presenter.processPurchase(purchase, code)
            }
        }
        // Unsubscribing stops further results and fires the "Prov-GIAB Completed" log that
        // doOnUnsubscribe sets in UpgradeFlowStarter.
        val subscription = presenter.purchaseSubscription
        if (subscription != null) {
            subscription.unsubscribe()
            presenter.purchaseSubscription = null
        }
        presenter.logger.info("Prov-GIAB Success")
        presenter.kpiEventInAppSubscription.logInAppPurchase(200, "Purchase successful", planId, premiumCharges)
    }
}
