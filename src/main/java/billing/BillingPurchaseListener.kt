/*
 * Bridges Google Play Billing callbacks into an RxJava 1 purchase stream and records
 * acknowledgement results. Construction posts a BillingClientSetupTask to the main looper, and
 * checkBillingReady fails while billingClient is still null. Callers set sku and purchaseEmitter
 * before a purchase result arrives; onPurchasesUpdated reports to that emitter and stores the
 * matched token under "LastPurchasedToken". onAcknowledgePurchaseResponse tracks an analytics
 * event and removes that token whatever the response code.
 */
package billing

import android.content.Context
import android.os.Handler
import android.os.Looper
import app.analytics.AnalyticsEvent
import app.analytics.AnalyticsListener
import com.peltara.shaded.slf4j.LoggerFactory
import app.work.BillingClientSetupTask
import com.android.billingclient.api.AcknowledgePurchaseResponseListener
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.peltara.plugin.billing.android.giab.InAppBillingException
import com.peltara.plugin.billing.android.giab.InAppBillingUserCancelledException
import rx.Observable
import rx.Observer

/* Google Play billing listener:
    receives purchase updates and purchase acknowledgement results
 */
class BillingPurchaseListener(
    applicationContext: Context,
    private val analytics: AnalyticsListener,
    private val preferences: PurchasePrefs
) : PurchasesUpdatedListener, AcknowledgePurchaseResponseListener {

    var billingClient: BillingClient? = null
    /**
     * Product id matched against each purchase's products list; a purchase whose list lacks it is
     * not reported.
     */
    var sku: String? = null
    /**
     * Receives a purchase flow's outcome; onPurchasesUpdated only calls onNext or onError on it,
     * never onCompleted.
     */
    var purchaseEmitter: Observer<PurchaseResult>? = null
    var status = 0

    init {

        // The post only schedules the task, so the constructor returns before setup runs. Only
        // exceptions thrown while creating the Handler or posting are caught here, and they are
        // logged and swallowed.
        try {
            // set up the BillingClient on the main thread
            Handler(Looper.getMainLooper()).post(BillingClientSetupTask(this, applicationContext))
        } catch (ex: IllegalArgumentException) {
            LOGGER.error("caught IllegalArgumentException setting up BillingClient ", ex)
        } catch (e: Exception) {
            LOGGER.error("Could not instantiate BillingClient, caught ", e)
        }
    }


    companion object {
        private val LOGGER = LoggerFactory.getLogger(BillingPurchaseListener::class.java.name)

    }

    override fun onPurchasesUpdated(
        result: BillingResult,
        purchases: MutableList<Purchase>?
    ) {
        val emitter = purchaseEmitter

        // Without an emitter there is no subscriber for the result, so the update is dropped
        // without logging.
        if (emitter == null) {
            return
        }

        when {
            // An OK code with a null purchases list fails this check and falls through to the
            // error branch.
            result.responseCode == BillingClient.BillingResponseCode.OK && purchases != null -> {
                LOGGER.info("onPurchasesUpdate() - purchase is successful")
                // If no purchase contains sku, the loop ends and nothing is emitted, leaving the
                // subscriber waiting.
                for (purchase1 in purchases) {
                    if (purchase1.products.contains(sku)) {
                        LOGGER.info("onPurchasesUpdate() - purchase is successful & sku matched")
                        val purchaseToken = purchase1.purchaseToken
                        // The token is kept until onAcknowledgePurchaseResponse removes it; apply
                        // writes asynchronously.
                        preferences.preferences.edit().putString("LastPurchasedToken", purchaseToken).apply()
                        emitter.onNext(
                            PurchaseResult.builder()
                                .setResponseCode(result.responseCode)
                                .setPurchase(purchase1)
                                .build()
                        )
                        // only the first purchase with the matching sku is reported
                        return
                    }
                }
            }
            result.responseCode == BillingClient.BillingResponseCode.USER_CANCELED -> {
                LOGGER.info("onPurchasesUpdate() - user cancelled the purchase flow")
                emitter.onError(
                    InAppBillingUserCancelledException(
                        "User cancelled the purchase flow: " + result.responseCode
                    )
                )
            }
            else -> {
                LOGGER.error(
                    "onPurchasesUpdate() got unknown responseCode {} purchases {}",
                    result.responseCode,
                    purchases
                )
                // Every other code, including OK with null purchases, ends the stream with a
                // generic InAppBillingException that carries the numeric code.
                emitter.onError(InAppBillingException("Unknown purchase flow response code ${result.responseCode}"))
            }
        }
    }

    /**
     * Emits whether the billing client is connected, connecting it first when it is not; a client
     * not set up yet, or a connection that is lost, is an error.
     */
    fun checkBillingReady(): Observable<Boolean> {
        val client = billingClient
            ?: return Observable.error(InAppBillingException("Billing client is not set up"))
        if (client.isReady) {
            return Observable.just(true)
        }
        // unsafeCreate runs this block on every subscription, so each subscriber starts its own
        // connection attempt. A setup result other than OK emits false rather than an error.
        return Observable.unsafeCreate { subscriber ->
            client.startConnection(object : BillingClientStateListener {
                override fun onBillingSetupFinished(result: BillingResult) {
                    subscriber.onNext(result.responseCode == BillingClient.BillingResponseCode.OK)
                    subscriber.onCompleted()
                }

                // A lost service surfaces as an error, not as a false value.
                override fun onBillingServiceDisconnected() {
                    subscriber.onError(InAppBillingException("Billing service disconnected"))
                }
            })
        }
    }

    /**
     * Reports the acknowledgement result and clears the stored purchase token
     */
    override fun onAcknowledgePurchaseResponse(result: BillingResult) {
        LOGGER.info( "onAcknowledgePurchaseResponse")
        // The numeric response code is mapped through BillingResponseCode to a string before it is
        // attached to the event.
        val statusCode = BillingResponseCode.valueOf(result.responseCode).getStringValue()
        val event = AnalyticsEvent.builder().setType(AnalyticsEvent.EventType2.PROCESS)
        event.name = "Purchase Acknowledgement_Received"
        event.setProperty("StatusCode ", statusCode)
        analytics.track(event.build())
        // The stored token is removed on every acknowledgement response, successful or not, before
        // the outcome is logged.
        preferences.preferences.edit().remove("LastPurchasedToken").apply()
        if (result.responseCode == BillingClient.BillingResponseCode.OK) {
            LOGGER.info(
                "onAcknowledgePurchaseResponse : acknowledging purchase success ${result.responseCode}"
            )
        } else {
            LOGGER.error(
                "onAcknowledgePurchaseResponse : error while acknowledging purchase ${result.responseCode}"
            )
        }

    }

}
