package billing

import android.app.Activity
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.QueryProductDetailsParams
import com.peltara.plugin.billing.android.giab.InAppBillingException
import com.peltara.shaded.slf4j.LoggerFactory
import rx.Observable
import rx.functions.Func1

/**
 * Launches the store's purchase flow for one subscription plan once the billing client is ready:
 * the plan's product details are asked of the store and its first offer is shown on the activity.
 * Emits the launch's response code; the purchase itself is reported to the billing listener. A
 * client that is not ready, or a plan that the store does not offer, fails with
 * InAppBillingException.
 */
class BillingPurchaseFlow(
    private val inAppBillingManager: InAppBillingManagerWrapper,
    private val planId: String,
    private val activity: Activity,
    private val launchFlow: Boolean
) : Func1<Boolean, Observable<Int>> {

    override fun call(ready: Boolean): Observable<Int> {
        val listener = inAppBillingManager.listener
        val client = listener.billingClient
        if (!ready || client == null) {
            return Observable.error(InAppBillingException("Billing client is not ready"))
        }
        // The listener reports only purchases of this plan.
        listener.sku = planId
        return Observable.unsafeCreate { subscriber ->
            val product = QueryProductDetailsParams.Product.newBuilder()
                .setProductId(planId).setProductType(BillingClient.ProductType.SUBS).build()
            client.queryProductDetailsAsync(
                QueryProductDetailsParams.newBuilder().setProductList(listOf(product)).build()
            ) { result, details ->
                val plan = details.firstOrNull { it.productId == planId }
                val offer = plan?.subscriptionOfferDetails?.firstOrNull()
                if (result.responseCode != BillingClient.BillingResponseCode.OK || plan == null || offer == null) {
                    LOGGER.error("Prov-GIAB no product details for {}: {}", planId, result.responseCode)
                    subscriber.onError(InAppBillingException("The store does not offer $planId: ${result.responseCode}"))
                    return@queryProductDetailsAsync
                }
                if (!launchFlow) {
                    subscriber.onNext(result.responseCode)
                    subscriber.onCompleted()
                    return@queryProductDetailsAsync
                }
                val params = BillingFlowParams.newBuilder().setProductDetailsParamsList(listOf(
                    BillingFlowParams.ProductDetailsParams.newBuilder()
                        .setProductDetails(plan).setOfferToken(offer.offerToken).build()
                )).build()
                // The store's activity is shown from the main thread.
                activity.runOnUiThread {
                    subscriber.onNext(client.launchBillingFlow(activity, params).responseCode)
                    subscriber.onCompleted()
                }
            }
        }
    }

    private companion object {
        val LOGGER = LoggerFactory.getLogger(BillingPurchaseFlow::class.java)
    }
}
