/*
 * Runs a MockWebServer that plays discovery, answering with a CMS-signed list that points
 * cashier_client at its own /cashier path, and the cashier's accounts and payment-plans endpoints.
 * setUp plugs a rest client for it into the app graph's client selector and links a test account
 * subject to the graph's account settings. Each redemption runs the relay service's work with a
 * redeem intent, then polls the handler's result subject until a final status follows
 * REQUEST_SENT. Tests set accountsAnswer, plansAnswer and onAccounts before the request that reads
 * them.
 */
package redeem

import account2.AccountSettings
import account2.AccountSettingsProvider
import account2.AccountSettingsValue
import android.app.Application
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.util.Base64
import app.analytics.AnalyticsComponent
import app.config2.ApplicationProvider
import app.di.components.ServiceLocator
import app.factory.CmsSignatureVerifier
import app.premium3.RedemptionResult
import app.premium3.RedemptionResult.RedemptionStatus
import app.relay.AppComponent
import auth3.DeviceServiceAuthToken
import com.peltara.plugin.norbevio.internal.NorbeVioService
import com.peltara.restclient.DefaultRestClient
import app.di.providers.RestClientSelector
import app.factory.LoggingRestClient
import com.peltara.restclient.RestClientConfig
import crypto.CipherStreams
import di.LanguageSync
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.bouncycastle.asn1.x500.X500Name
import org.bouncycastle.cert.jcajce.JcaCertStore
import org.bouncycastle.cert.jcajce.JcaX509CertificateConverter
import org.bouncycastle.cert.jcajce.JcaX509v3CertificateBuilder
import org.bouncycastle.cms.CMSProcessableByteArray
import org.bouncycastle.cms.CMSSignedDataGenerator
import org.bouncycastle.cms.jcajce.JcaSignerInfoGeneratorBuilder
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder
import org.bouncycastle.operator.jcajce.JcaDigestCalculatorProviderBuilder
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
import org.robolectric.shadows.ShadowNetworkCapabilities
import rx.subjects.BehaviorSubject
import security.keystore.KeyStoreHolder
import standin.analytics.LocalAnalytics
import java.math.BigInteger
import java.security.KeyPairGenerator
import java.util.Date
import java.util.concurrent.CopyOnWriteArrayList

/**
 * A premium code delivered to the relay is redeemed with the cashier (a local server that
 * discovery names) and followed until the account turns premium.
 */
@RunWith(RobolectricTestRunner::class)
class RedeemCodeRelayTest {
    private val app: Application = RuntimeEnvironment.getApplication()
    private val server = MockWebServer()
    /**
     * Every request the dispatcher sees; a thread-safe list because MockWebServer dispatches on
     * its own threads while the test reads.
     */
    private val received = CopyOnWriteArrayList<RecordedRequest>()
    /**
     * The answers are read at dispatch time, so a test reassigns them before the request they
     * should serve.
     */
    private var accountsAnswer = MockResponse().setBody("{}")
    private var plansAnswer = MockResponse().setBody("{}")
    /**
     * Runs each time the accounts path is served, letting a test change the account while the
     * cashier call is in flight.
     */
    private var onAccounts: () -> Unit = {}
    /**
     * Starts as FREE; as a BehaviorSubject it replays the latest settings to each new subscriber.
     */
    private val account = BehaviorSubject.create<AccountSettings>(settings(AccountSettings.AccountType.FREE))
    private lateinit var accounts: AccountSettingsProvider

    @Before
    fun setUp() {
        // The static holder is given CipherStreams for the test and set back to null in tearDown.
        KeyStoreHolder.instance = CipherStreams()
        // Gives the active network internet capability, so connectivity checks in the app see a
        // connection.
        val manager = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val capabilities = ShadowNetworkCapabilities.newInstance()
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(manager).setNetworkCapabilities(manager.activeNetwork, capabilities)
        // A self-signed certificate valid from one day before to one day after now (86,400,000 ms
        // is 24 hours); it signs discovery answers and the verifier trusts it.
        val keys = KeyPairGenerator.getInstance("RSA").apply { initialize(2048) }.genKeyPair()
        val name = X500Name("CN=discovery")
        val certificate = JcaX509CertificateConverter().getCertificate(
            JcaX509v3CertificateBuilder(
                name, BigInteger.ONE, Date(System.currentTimeMillis() - 86_400_000),
                Date(System.currentTimeMillis() + 86_400_000), name, keys.public
            ).build(JcaContentSignerBuilder("SHA256withRSA").build(keys.private))
        )
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                received += request
                val path = request.path!!
                return when {
                    path.startsWith("/discovery") -> {
                        // The cashier link is this server's own /cashier URL, so cashier requests
                        // land on the branches below.
                        val body = """[{"name":"cashier_client","link":{"href":"${server.url("/cashier")}"}}]"""
                        val generator = CMSSignedDataGenerator()
                        generator.addSignerInfoGenerator(
                            JcaSignerInfoGeneratorBuilder(JcaDigestCalculatorProviderBuilder().build())
                                .build(JcaContentSignerBuilder("SHA256withRSA").build(keys.private), certificate)
                        )
                        generator.addCertificates(JcaCertStore(listOf(certificate)))
                        // Passing false makes the signature detached: the body is not embedded,
                        // and the signature travels Base64-encoded without line breaks in the
                        // Content-Signature header.
                        val signature = generator.generate(CMSProcessableByteArray(body.toByteArray()), false).encoded
                        MockResponse().setBody(body)
                            .setHeader("Content-Signature", Base64.encodeToString(signature, Base64.NO_WRAP))
                    }
                    // onAccounts runs before the answer is returned, so the account can change
                    // while this request is served.
                    path.startsWith("/cashier/accounts") -> accountsAnswer.also { onAccounts() }
                    path.startsWith("/cashier/payment_plans") -> plansAnswer
                    else -> MockResponse().setResponseCode(404)
                }
            }
        }
        server.start()
        // The verifier gets the same certificate that signs the discovery answers, so signed
        // bodies pass verification.
        val builder = DefaultRestClient.Builder(app, DeviceServiceAuthToken("master-1"), CmsSignatureVerifier(app, certificate), null, null)
        builder.baseUrl = server.url("/discovery").toString()
        builder.clusterId = "test"
        val client = builder.build()
        val graph = (ServiceLocator.application as LanguageSync).component
        // The graph's rest client (StartBindings) with a master token, so that it takes the discovery
        // factory's client, which is this one.
        val clients = graph.get(RestClientConfig::class.java).restClientProvider as RestClientSelector
        clients.gate.token = "master-1"
        clients.primaryClient.client = LoggingRestClient(clients.primaryClient, client)
        // The account settings that the graph keeps (sign-in's store) follow the test's account.
        accounts = graph.get(AccountSettingsProvider::class.java)
        // Every emitted value, starting with the replayed FREE, is pushed into the graph's
        // provider; later onNext calls follow the same path.
        account.subscribe { accounts.setSettings(it) }
    }

    @After
    fun tearDown() {
        server.shutdown()
        // Clearing the static holder keeps this test's key store from reaching other tests.
        KeyStoreHolder.instance = null
    }

    /**
     * Settings with only the account type set, everything else at the builder's defaults.
     */
    private fun settings(type: AccountSettings.AccountType): AccountSettings {
        val builder = AccountSettingsValue.ValueBuilder()
        builder.accountType = type
        return builder.build()
    }

    /**
     * single() fails if the telemetry listeners hold no RedeemCodeHandler or more than one.
     */
    private fun handler() = ServiceLocator.get(AppComponent::class.java).telemetry.listeners
        .filterIsInstance<RedeemCodeHandler>().single()

    /**
     * Returns every status seen for one redemption and stores the last full result in last.
     */
    private fun redeem(code: String): List<RedemptionStatus> {
        val handler = handler()
        val statuses = CopyOnWriteArrayList<RedemptionResult>()
        // Subscribing before the work starts is what lets the list receive every status of this
        // request.
        handler.resultSubject.subscribe { statuses += it }
        // onHandleWork is called directly on the test thread; results can still arrive from other
        // threads, hence the thread-safe list and the polling below.
        Robolectric.buildService(NorbeVioService::class.java).create().get().onHandleWork(
            Intent("com.peltara.billing.REDEEM_PREMIUM_CODE").putExtra("extra_premium_code", code)
                .putExtra("extra_redeem_type", RedemptionResult.RedemptionMode.EXISTING_LOGIN)
        )
        // Waits up to 10 s, checking every 20 ms; after the deadline the list is taken as it
        // stands and statuses.last() throws if it is empty.
        val deadline = System.currentTimeMillis() + 10_000
        // The subject repeats the last result to a new subscriber: this request's results follow
        // its REQUEST_SENT.
        while (System.currentTimeMillis() < deadline &&
            statuses.dropWhile { it.status != RedemptionStatus.REQUEST_SENT }.none { it.status in FINAL }) {
            Thread.sleep(20)
        }
        last = statuses.last()
        return statuses.map { it.status }
    }

    /**
     * Set only by redeem; reading it before a redeem throws UninitializedPropertyAccessException.
     */
    private lateinit var last: RedemptionResult

    @Test
    fun aRedeemedCodeIsSentToTheCashierAndEndsPremiumOnceTheAccountIsPaid() {
        // A granted answer (status 100) with a "12m" duration and a partner name, which the result
        // below reads back.
        accountsAnswer = MockResponse().setBody(
            """{"status":100,"data":{"duration":"12m","expiration_date":"2027-12-17T00:00:00Z"},
               "account":{"billing_mechanism":{"partner_name":"acme"}}}"""
        )
        // The app's default shared preferences file, opened in private mode, where the pending
        // code is stored encrypted.
        val preferences = app.getSharedPreferences(app.packageName + "_preferences", 0)
        val secure = secureprefs.SecurePreferenceCache(preferences, crypto2.Crypto.shared())
        secure.putEncryptedString("key_redeem_code", "PROMO-1234")
        // The cashier makes the account premium when it grants the code.
        onAccounts = { account.onNext(settings(AccountSettings.AccountType.PRO)) }

        val statuses = redeem("PROMO-1234")

        // NOT_INITIATED arrives as the subject's replayed value, then the statuses of this request
        // in order.
        assertEquals(
            listOf(RedemptionStatus.NOT_INITIATED, RedemptionStatus.REQUEST_SENT, RedemptionStatus.WAITING_FOR_PREMIUM,
                RedemptionStatus.SUCCESS_PREMIUM),
            statuses
        )
        // The result's error field carries the partner name and a billing cycle; the answer's
        // "12m" duration gives a MONTH unit.
        assertEquals("acme", last.error.partner)
        assertEquals(billing2.BillingCycle.CycleUnit.MONTH, last.error.billingCycle.unit)
        // single() also checks that exactly one accounts request was made.
        val put = received.single { it.path!!.startsWith("/cashier/accounts") }
        assertEquals("PUT", put.method)
        val body = JSONObject(put.body.readUtf8())
        assertEquals("pro", body.getString("state"))
        assertEquals("PROMO-1234", body.getJSONObject("payment").getString("code"))
        assertEquals("bulk_license", body.getJSONObject("payment").getString("billing_type"))
        // The code is used up, and the activation is reported.
        assertEquals("", secureprefs.SecurePreferenceCache(preferences, crypto2.Crypto.shared()).getString("key_redeem_code"))
        // The graph's analytics listener is read back as LocalAnalytics to inspect tracked events.
        val analytics = ServiceLocator.get(AnalyticsComponent::class.java).listener as LocalAnalytics
        // The event is tracked just after the final result reaches subscribers, on the handler's thread.
        val deadline = System.currentTimeMillis() + 5_000
        while (System.currentTimeMillis() < deadline && analytics.tracked.none { it.name2 == "SCL Activation" }) {
            Thread.sleep(20)
        }
        assertTrue(analytics.tracked.any { it.name2 == "SCL Activation" })
    }

    @Test
    fun aCodeTheCashierDoesNotGrantIsRejectedAndAFailedRequestEndsInAnException() {
        // HTTP 200 with status 404 in the body counts as a rejection, while the HTTP 500 below
        // ends in an exception.
        accountsAnswer = MockResponse().setBody("""{"status":404}""")
        assertEquals(RedemptionStatus.FAILURE_REJECTED, redeem("WRONG-1").last())

        accountsAnswer = MockResponse().setResponseCode(500)
        assertEquals(RedemptionStatus.FAILURE_EXCEPTION, redeem("WRONG-2").last())
        // A rejected code never waits for premium.
        assertTrue(accounts.settings.accountType() == AccountSettings.AccountType.FREE)
    }

    /**
     * One payment-plan entry; the formatted price is the price prefixed with "$", and the monthly
     * equivalent is fixed.
     */
    private fun plan(name: String, price: String, sku: String, period: String) = JSONObject()
        .put("name", name).put("price", price).put("formatted_price", "$$price").put("sku", sku)
        .put("period_name", period).put("country_code", "us").put("tier", "advanced")
        .put("formatted_monthly_equivalent_price", "$3.33")

    @Test
    fun theCashiersPlansPairEachYearlyPlanWithTheMonthlyPlanBeforeItAndAnUnknownPeriodFailsTheList() {
        // The handler's code client is expected to be a CashierClient; the cast fails the test
        // otherwise.
        val cashier = handler().codeClient as app.cashier.CashierClient
        // One monthly plan followed by one yearly plan, the order the pairing depends on.
        plansAnswer = MockResponse().setBody(JSONObject().put("preferred_billing_type", "in_app").put("payment_plans",
            org.json.JSONArray().put(plan("Monthly", "3.99", "sku_month", "month")).put(plan("Yearly", "39.99", "sku_year", "year"))).toString())

        // toBlocking().single() waits for the one emitted result.
        val result = cashier.submitBilling("us", "in_app").toBlocking().single() as app.logging5.PaymentPlanResult

        // The destructuring takes the first two records: the monthly one, then the yearly one.
        val (month, year) = result.response.records
        assertEquals("sku_month", month.planId)
        assertEquals("sku_year", year.planId)
        // The yearly record also carries the preceding monthly plan's name and price next to its
        // own 39.99.
        assertEquals("Monthly", year.monthlyName)
        assertEquals("3.99", year.monthlyPrice)
        assertEquals("39.99", year.yearlyPrice)
        assertEquals("in_app", year.typeCode)

        // A single plan with the period "week", which the test expects to fail the whole list.
        plansAnswer = MockResponse().setBody(JSONObject().put("preferred_billing_type", "in_app").put("payment_plans",
            org.json.JSONArray().put(plan("Weekly", "0.99", "sku_week", "week"))).toString())
        // The test expects the blocking call to throw a RuntimeException whose cause is the
        // cashier's exception; if nothing is thrown, error is null and the assertion fails.
        val error = try {
            cashier.submitBilling("us", "in_app").toBlocking().single()
            null
        } catch (e: RuntimeException) {
            e.cause
        }
        assertTrue(error is com.peltara.plugin.billing.cashier.CashierClientResponseException)
    }

    @Test(expected = IllegalArgumentException::class)
    fun anotherActionIsRefused() {
        // An intent whose action is not the redeem action is expected to throw
        // IllegalArgumentException.
        handler().handleIntent(Intent("com.peltara.billing.OTHER"))
    }

    private companion object {
        /**
         * The statuses that end a redemption, used by redeem to stop polling.
         */
        val FINAL = setOf(
            RedemptionStatus.SUCCESS_PREMIUM, RedemptionStatus.PREMIUM_TIMEOUT, RedemptionStatus.FAILURE_REJECTED,
            RedemptionStatus.FAILURE_EXCEPTION
        )
    }
}
