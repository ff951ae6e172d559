/*
 * Tests the Play billing purchase flow against PlayBillingStandIn, whose owned list decides what a
 * launched flow returns. listener() builds a BillingPurchaseListener on the "billing" preferences
 * and idles the main looper so the client setup runs. It then sets the monthly SKU, routes results
 * through a PublishSubject into a TestSubscriber and requires checkBillingReady to emit true. The
 * tests cover a paid purchase that is reported, has its receipt stored and has its token cleared
 * on acknowledgement, an unpaid account or a different product, and a cancelled flow. owned is
 * cleared after each test.
 */
package billing

import android.app.Activity
import android.os.Looper
import android.util.Base64
import app.billing.BillingRepositoryWrapper
import app.billing.InAppBillingPurchaseHandler
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.peltara.plugin.billing.android.giab.InAppBillingException
import com.peltara.plugin.billing.android.giab.InAppBillingUserCancelledException
import com.peltara.shaded.slf4j.LoggerFactory
import org.json.JSONArray
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import rx.observers.TestSubscriber
import rx.subjects.PublishSubject
import standin.analytics.LocalAnalytics
import standin.billing.PlayBillingStandIn

/**
 * The Google Play purchase flow against the Play Store stand-in: the app's billing listener sets
 * up the client and takes the purchase updates, the purchase handler keeps the receipt, and the
 * acknowledgement clears the stored token.
 */
@RunWith(RobolectricTestRunner::class)
class PlayPurchaseFlowTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * The preferences that PurchasePrefs, BillingRepositoryWrapper and the assertions all share:
     * the last purchased token and the receipt are read from here.
     */
    private val preferences = app.getSharedPreferences("billing", 0)
    /**
     * Handed to the listener; the first test reads the event it tracked on acknowledgement.
     */
    private val analytics = LocalAnalytics()
    /**
     * A fully set-up activity for launchBillingFlow to be called on.
     */
    private val activity: Activity = Robolectric.buildActivity(Activity::class.java).setup().get()

    @After
    fun unpaid() {
        // owned is reached through the type, not an instance, so purchases seeded in one test are
        // cleared here before the next one runs.
        PlayBillingStandIn.owned.clear()
    }

    private fun listener(): Pair<BillingPurchaseListener, TestSubscriber<PurchaseResult>> {
        val listener = BillingPurchaseListener(app, analytics, PurchasePrefs(preferences))
        // The client is set up on the main thread.
        shadowOf(Looper.getMainLooper()).idle()
        listener.sku = "mobile_security_monthly_plus_att"
        val results = TestSubscriber<PurchaseResult>()
        val emitter = PublishSubject.create<PurchaseResult>()
        emitter.subscribe(results)
        listener.purchaseEmitter = emitter
        // checkBillingReady must emit exactly one value, true, once the client is set up.
        assertEquals(listOf(true), listener.checkBillingReady().toList().toBlocking().single())
        return listener to results
    }

    /** The flow for the monthly plan, with the plan's details as the store would give them. */
    private fun monthlyPlan(): BillingFlowParams {
        // The same listing as monthlyPlanDetails, with offer-1 as the token that setOfferToken
        // names below.
        val json = JSONObject().put("productId", "mobile_security_monthly_plus_att").put("type", "subs")
            .put("title", "Monthly").put("name", "Monthly").put("description", "Monthly plan")
            .put("packageName", app.packageName)
            .put("subscriptionOfferDetails", JSONArray().put(JSONObject().put("offerIdToken", "offer-1")
                .put("basePlanId", "monthly").put("offerTags", JSONArray())
                .put("pricingPhases", JSONArray().put(JSONObject().put("priceAmountMicros", 3990000)
                    .put("priceCurrencyCode", "USD").put("formattedPrice", "$3.99")
                    .put("billingPeriod", "P1M").put("recurrenceMode", 1)))))
        val details = ProductDetails::class.java.getDeclaredConstructor(String::class.java)
            .apply { isAccessible = true }.newInstance(json.toString())
        return BillingFlowParams.newBuilder().setProductDetailsParamsList(listOf(
            BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails(details).setOfferToken("offer-1").build()
        )).build()
    }

    /**
     * purchaseState 1 is PURCHASED in the billing library; every purchase made here has the same
     * signature.
     */
    private fun purchase(product: String, token: String) = Purchase(
        JSONObject().put("packageName", app.packageName).put("productId", product)
            .put("purchaseToken", token).put("purchaseState", 1).toString(),
        "signature"
    )

    @Test
    fun aPaidPurchaseIsReportedItsReceiptKeptAndItsAcknowledgementClearsTheToken() {
        // Seeded before the listener is made, so the flow launched below finds the purchase as
        // owned.
        PlayBillingStandIn.owned += purchase("mobile_security_monthly_plus_att", "token-1")
        val (listener, results) = listener()

        listener.billingClient!!.launchBillingFlow(activity, monthlyPlan())

        // Exactly one result: responseCode 0 is OK, and the listener stores the purchase token
        // under LastPurchasedToken.
        val result = results.onNextEvents.single()
        assertEquals(0, result.responseCode)
        assertEquals("token-1", preferences.getString("LastPurchasedToken", null))
        val handler = InAppBillingPurchaseHandler(BillingRepositoryWrapper(preferences), LoggerFactory.getLogger("test"))
        assertEquals(BillingResponseCode.OK,
            handler.processPurchase(result.purchase, null, BillingResponseCode.OK).toBlocking().single())
        // The receipt is kept as Base64 of a JSON object that holds the package name, the
        // subscription id and the token.
        val receipt = JSONObject(String(Base64.decode(preferences.getString(InAppBillingPurchaseHandler.RECEIPT_DATA, null), Base64.NO_WRAP)))
        assertEquals(app.packageName, receipt.getString("packageName"))
        assertEquals("mobile_security_monthly_plus_att", receipt.getString("subscriptionId"))
        assertEquals("token-1", receipt.getString("token"))

        // The listener itself is the acknowledgement callback, and it removes LastPurchasedToken.
        listener.billingClient!!.acknowledgePurchase(
            AcknowledgePurchaseParams.newBuilder().setPurchaseToken("token-1").build(), listener)
        assertNull(preferences.getString("LastPurchasedToken", null))
        // The tracked event's status property is read under the key exactly as the listener stores
        // it.
        assertEquals("OK", analytics.tracked.single().properties["StatusCode "])
    }

    @Test
    fun anUnpaidAccountBuysNothingAndOnlyAMatchingProductIsReported() {
        val (listener, results) = listener()
        listener.billingClient!!.launchBillingFlow(activity, monthlyPlan())
        // With nothing owned, the flow ends in one InAppBillingException error event.
        assertTrue(results.onErrorEvents.single() is InAppBillingException)

        // Another product bought: nothing is reported and nothing is stored.
        PlayBillingStandIn.owned += purchase("other_product", "token-2")
        // A new listener with its own subscriber, so the check below sees only the second flow's
        // events.
        val (other, otherResults) = listener()
        other.billingClient!!.launchBillingFlow(activity, monthlyPlan())
        // A bought product other than the listener's SKU gives neither a result nor an error.
        assertTrue(otherResults.onNextEvents.isEmpty() && otherResults.onErrorEvents.isEmpty())
        assertFalse(preferences.contains("LastPurchasedToken"))
    }

    @Test
    fun aCancelledFlowIsAnErrorOfItsOwnAndItsReceiptIsNotKept() {
        val (listener, results) = listener()
        // Response code 1 is USER_CANCELED in the billing library; the purchase list is null, as
        // in a cancelled update.
        listener.onPurchasesUpdated(
            com.android.billingclient.api.BillingResult.newBuilder().setResponseCode(1).build(), null)
        assertTrue(results.onErrorEvents.single() is InAppBillingUserCancelledException)

        val handler = InAppBillingPurchaseHandler(BillingRepositoryWrapper(preferences), LoggerFactory.getLogger("test"))
        // Given USER_CANCELED, processPurchase returns that same code and stores no receipt.
        assertEquals(BillingResponseCode.USER_CANCELED,
            handler.processPurchase(purchase("mobile_security_monthly_plus_att", "token-3"), null,
                BillingResponseCode.USER_CANCELED).toBlocking().single())
        assertFalse(preferences.contains(InAppBillingPurchaseHandler.RECEIPT_DATA))
    }
}
