package billing

import account2.AccountSettings
import account2.AccountSettingsProvider
import account2.AccountSettingsValue
import android.app.Activity
import android.app.Application
import android.os.Looper
import app.account.AppScreen
import app.account.FlowStep
import app.analytics.events3.PlanPurchaseScreenViewEvent
import app.analytics6.DeviceInfo
import app.analytics8.AnalyticsHelper
import app.billing.ProgressView
import app.billing.ProvisioningPresenter
import app.billing.PurchaseProcessor2
import app.billing.PurchaseResultCallback
import app.cashier.CashierClient
import app.di.components.ServiceLocator
import app.relay.AppComponent
import analytics.events.InAppPurchaseEvents
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.peltara.shaded.slf4j.LoggerFactory
import di.LanguageSync
import okhttp3.mockwebserver.MockResponse
import org.json.JSONArray
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import redeem.RedeemCodeHandler
import rx.schedulers.Schedulers
import rx.subjects.BehaviorSubject
import rx.subjects.PublishSubject
import standin.analytics.LocalAnalytics
import standin.billing.PlayBillingStandIn
import subjects.AuthDataSubject
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The Google Play purchase flow past the store: a purchase of the plan reaches the presenter
 * through its purchase-result callback, is verified with the cashier (a local server that
 * discovery names), followed until the account is paid, and then acknowledged to the store.
 */
@RunWith(RobolectricTestRunner::class)
class PurchaseVerifyAcknowledgeTest {
    private val app: Application = RuntimeEnvironment.getApplication()
    /**
     * The status that the cashier writes into its JSON body; 100 is the only value that makes the
     * account PRO, and the second test sets 404 before buying.
     */
    private var cashierStatus = 100
    /**
     * Starts FREE, and as a BehaviorSubject it hands its latest value to the subscriber in setUp
     * at once, so the provider begins FREE.
     */
    private val account = BehaviorSubject.create<AccountSettings>(settings(AccountSettings.AccountType.FREE))
    private lateinit var accounts: AccountSettingsProvider
    /**
     * Mode 0 is private; each PurchasePrefs built over this file reads and writes the same
     * "LastPurchasedToken" key that the assertions check.
     */
    private val preferences = app.getSharedPreferences("billing", 0)
    private val analytics = LocalAnalytics()
    /**
     * A copy-on-write list, because the presenter is given the io and computation schedulers, so
     * events may be added from threads other than the test's.
     */
    private val screenEvents = CopyOnWriteArrayList<String>()
    private val activity: Activity = Robolectric.buildActivity(Activity::class.java).setup().get()

    /**
     * Answers only paths under /cashier/accounts and gives 404 to anything else, so a request to
     * any other cashier path fails.
     */
    private val cashier = LocalCashier(app) { request ->
        if (request.path!!.startsWith("/cashier/accounts")) {
            // The cashier makes the account paid when it grants the purchase.
            if (cashierStatus == 100) {
                // The account turns PRO before the response is returned, so it is already paid
                // when the client reads the granted status.
                account.onNext(settings(AccountSettings.AccountType.PRO))
            }
            // With cashierStatus 404 the body is {"status":"404","error_msg":""} and the account
            // stays FREE.
            MockResponse().setBody("""{"status":"$cashierStatus","error_msg":""}""")
        } else {
            MockResponse().setResponseCode(404)
        }
    }
    private val received get() = cashier.received

    @Before
    fun setUp() {
        // The cashier must be listening before buy() makes the graph's client send the PUT.
        cashier.start()
        val graph = (ServiceLocator.application as LanguageSync).component
        // The account settings that the graph keeps (sign-in's store) follow the test's account.
        accounts = graph.get(AccountSettingsProvider::class.java)
        // Without this subscription the PRO value pushed by the cashier would never reach the
        // graph's provider, and neither the presenter nor the acknowledger would see a paid
        // account.
        account.subscribe { accounts.setSettings(it) }
    }

    @After
    fun tearDown() {
        cashier.shutdown()
        PlayBillingStandIn.owned.clear()
    }

    private fun settings(type: AccountSettings.AccountType): AccountSettings {
        val builder = AccountSettingsValue.ValueBuilder()
        builder.accountType = type
        return builder.build()
    }

    /**
     * Only trackEvent and trackEventWithOptions record a name; every other method throws, so any
     * unexpected kind of event fails the test.
     */
    private val screens = object : AnalyticsHelper {
        override fun trackEvent(name: String, properties: Map<String, String>) {
            screenEvents += name
        }
        override fun trackEventWithOptions(name: String, properties: Map<String, String>, withoutDefaults: Boolean) {
            screenEvents += name
        }
        override fun trackEventWithAttributes(name: String, properties: HashMap<String, String>) = error("not sent here")
        override fun trackUiAction(properties: HashMap<String, String>) = error("not sent here")
        override fun trackUiInteraction(properties: Map<String, String>, withoutDefaults: Boolean) = error("not sent here")
        override fun trackNavigationClick(properties: Map<String, String>, withoutDefaults: Boolean) = error("not sent here")
        override fun trackExternalLink(properties: Map<String, String>, withoutDefaults: Boolean) = error("not sent here")
        override fun trackDataCopied(properties: Map<String, String>, withoutDefaults: Boolean) = error("not sent here")
        override fun trackModal(properties: HashMap<String, String>) = error("not sent here")
        override fun trackToast(properties: HashMap<String, String>) = error("not sent here")
        override fun trackDrawer(properties: HashMap<String, String>) = error("not sent here")
        override fun trackDrawerScreen(screenName: AppScreen, appArea: FlowStep, properties: HashMap<String, String>) = error("not sent here")
    }

    private val plan = object : DeviceInfo {
        override fun getLabel(verbose: Boolean) = "premium"
        override fun getName() = "account"
        override fun getValue() = "eligible"
        override fun getSummary() = "premium"
        override fun getKey() = "premium"
        override fun isEnabled() = true
    }

    private fun purchase(token: String) = ownedPurchase(app.packageName, token)

    private fun monthlyPlan(): BillingFlowParams = BillingFlowParams.newBuilder().setProductDetailsParamsList(listOf(
        BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails(monthlyPlanDetails(app.packageName)).setOfferToken("offer-1").build()
    )).build()

    /**
     * Buys the monthly plan in the store and hands the result to the presenter's callback, as the
     * upgrade flow subscribes it; returns the purchase outcomes that the presenter reports and the
     * store's listener.
     */
    private fun buy(): Pair<CopyOnWriteArrayList<Boolean>, BillingPurchaseListener> {
        // The listener gets the test's preferences, so the purchase token it keeps is the one that
        // acknowledge() waits on.
        val listener = BillingPurchaseListener(app, analytics, PurchasePrefs(preferences))
        // Runs whatever constructing the listener posted to the main looper before the sku is set
        // and the flow launched.
        shadowOf(Looper.getMainLooper()).idle()
        // The same product id is given to the callback and is asserted as the "plan" in the
        // cashier PUT.
        listener.sku = "mobile_security_monthly_plus_att"
        // The graph's cashier, over the graph's rest client.
        val cashier = ServiceLocator.get(AppComponent::class.java).telemetry.listeners
            .filterIsInstance<RedeemCodeHandler>().single().codeClient as CashierClient
        // The manager is passed to the presenter twice: wrapped in PurchaseProcessor2 and again as
        // a separate argument.
        val manager = InAppBillingManagerWrapper(listener, cashier)
        val outcomes = CopyOnWriteArrayList<Boolean>()
        // Each success or failure that the presenter reports is appended to outcomes; a single
        // purchase is expected to give exactly one value.
        val success = AuthDataSubject.create<Boolean>()
        success.subscribe { outcomes += it }
        val presenter = ProvisioningPresenter(
            PurchaseProcessor2(manager),
            object : ProgressView {
                override fun showProgress() {}
                override fun hideProgress() {}
            },
            PlanPurchaseScreenViewEvent(screens), InAppPurchaseEvents(screens, plan),
            Schedulers.io(), Schedulers.computation(), LoggerFactory.getLogger("purchase"), manager,
            ServiceLocator.get(AccountSettingsProvider::class.java), analytics, { }, activity, { }, success
        )
        val results = PublishSubject.create<PurchaseResult>()
        // A PublishSubject does not replay, so the callback subscribes on the next line, before
        // launchBillingFlow can emit a result.
        listener.purchaseEmitter = results
        val callback = PurchaseResultCallback(presenter, "mobile_security_monthly_plus_att", "$3.99")
        results.subscribe { callback(it) }
        listener.billingClient!!.launchBillingFlow(activity, monthlyPlan())
        val deadline = System.currentTimeMillis() + 10_000
        // Polls for up to 10 seconds without idling the main looper; on timeout it returns an
        // empty list, which the tests' assertEquals then rejects.
        while (System.currentTimeMillis() < deadline && outcomes.isEmpty()) {
            Thread.sleep(20)
        }
        return outcomes to listener
    }

    private fun acknowledge(listener: BillingPurchaseListener, waitMillis: Long = 5_000) {
        // The acknowledger runs with io and immediate schedulers against the graph's account
        // provider, so it sees the account as the cashier left it.
        PurchaseAcknowledger(Schedulers.io(), Schedulers.immediate(), ServiceLocator.get(AccountSettingsProvider::class.java),
            listener, PurchasePrefs(preferences)).execute()
        val deadline = System.currentTimeMillis() + waitMillis
        // The listener clears the token last, once it has tracked the acknowledgement.
        while (System.currentTimeMillis() < deadline && preferences.contains("LastPurchasedToken")) {
            Thread.sleep(20)
        }
    }

    @Test
    fun aPurchaseIsVerifiedWithTheCashierFollowedToPremiumAndAcknowledged() {
        PlayBillingStandIn.owned += purchase("token-1")

        val (outcomes, listener) = buy()

        assertEquals(listOf(true), outcomes)
        // single throws unless exactly one request went to /cashier/accounts.
        val put = received.single { it.path!!.startsWith("/cashier/accounts") }
        assertEquals("PUT", put.method)
        val body = JSONObject(put.body.readUtf8())
        assertEquals("pro", body.getString("state"))
        val payment = body.getJSONObject("payment")
        assertEquals("GoogleIAB", payment.getString("source"))
        assertEquals("mobile_security_monthly_plus_att", payment.getString("plan"))
        assertTrue(payment.getString("payment").contains("token-1") && payment.getString("payment").contains("signature-token-1"))
        // Waiting for premium was shown, and the account marks its premium activation.
        assertTrue("Upsell Screen" in screenEvents)
        assertEquals(true, accounts.settings.hasStartedActivatingPremium())
        // The token survives verification and remains until the acknowledgement clears it.
        assertEquals("token-1", preferences.getString("LastPurchasedToken", null))

        acknowledge(listener)

        // The tracked acknowledgement must carry "OK" as its status code, and only one such event
        // may exist.
        assertEquals("OK", analytics.tracked.single { it.name2 == "Purchase Acknowledgement_Received" }.properties["StatusCode "])
        assertEquals(null, preferences.getString("LastPurchasedToken", null))
    }

    @Test
    fun aPurchaseTheCashierDoesNotGrantFailsAndIsNotAcknowledged() {
        cashierStatus = 404
        PlayBillingStandIn.owned += purchase("token-2")

        val (outcomes, listener) = buy()

        assertEquals(listOf(false), outcomes)
        assertEquals(AccountSettings.AccountType.FREE, accounts.settings.accountType())
        // A short wait is enough here, because success would show as a removed token and nothing
        // is expected to remove it.
        acknowledge(listener, 500)
        // A free account keeps its purchase token and nothing is acknowledged.
        assertTrue(analytics.tracked.none { it.name2 == "Purchase Acknowledgement_Received" })
        assertEquals("token-2", preferences.getString("LastPurchasedToken", null))
    }
}
