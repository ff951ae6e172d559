/*
 * Drives the unlock button of the upgrade screen against a LocalCashier that answers each request
 * with what its lambda returns. It also uses PlayBillingStandIn's offered and owned lists, which
 * the tests reach through the class and so share. unlock() seeds the carrier preferences, the
 * feature flag, a free account on the basic sku, the remote config and the offered monthly plan,
 * then builds the activity and clicks continue. Each test then polls the main looper until an
 * analytics event or a started activity appears. tearDown stops the cashier and empties both
 * billing lists, so purchases added by one test do not reach the next.
 */
package app.di

import account2.AccountComponent
import account2.AccountSettings
import account2.AccountSettingsProvider
import account2.AccountSettingsValue
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import app.analytics.AnalyticsComponent
import app.analytics.AnalyticsEvent
import billing.LocalCashier
import billing.monthlyPlanDetails
import billing.ownedPurchase
import com.att.mobilesecurity.compose.provisioning.upgrade.UpgradeAccountActivity
import di.LanguageSync
import okhttp3.mockwebserver.MockResponse
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import standin.analytics.LocalAnalytics
import standin.billing.PlayBillingStandIn
import standin.carrier.CarrierNumberCheck
import standin.carrier.CarrierProvisioning
import standin.remoteconfig.LocalRemoteConfig
import start.Start

/**
 * Unlock on the upgrade screen (UpgradeAccountActivity, as Destination.PlainScreenThirty opens
 * it) runs through the graph's upgrade manager: the line's eligibility on the carrier, the
 * cashier's payment plan, then the store's purchase flow for that plan; a bought plan is verified
 * with the cashier and the upgrade ends on the dashboard.
 */
@RunWith(RobolectricTestRunner::class)
class UpgradeUnlockPurchaseTest {
    private val app = RuntimeEnvironment.getApplication()
    private val graph = (app as LanguageSync).component
    /**
     * Any other path gets a 404, and request.path!! throws if a request has no path.
     */
    private val cashier = LocalCashier(app) { request ->
        when {
            // The cashier's payment plans: the premium plan, bought monthly in the store.
            request.path!!.startsWith("/cashier/payment_plans") -> MockResponse().setBody(
                """{"preferred_billing_type":"in_app","payment_plans":[{"name":"Monthly","price":"3.99",
                "formatted_price":"$3.99","sku":"mobile_security_monthly_plus_att","period_name":"month",
                "country_code":"us","tier":"att_smartnetwork_premium"}]}"""
            )
            // The purchase is granted, and the cashier makes the account paid.
            request.path!!.startsWith("/cashier/accounts") -> {
                // Only this branch makes the account PRO, as a side effect before the reply, so
                // the account type shows whether the app called /cashier/accounts.
                val accounts = graph.get(AccountSettingsProvider::class.java)
                val paid = AccountSettingsValue.toBuilder(accounts.settings)
                paid.accountType = AccountSettings.AccountType.PRO
                accounts.setSettings(paid.build())
                // The same body answers every method on this path, and the tests check for the PUT
                // themselves.
                MockResponse().setBody("""{"status":"100","error_msg":""}""")
            }
            else -> MockResponse().setResponseCode(404)
        }
    }

    @After
    fun tearDown() {
        cashier.shutdown()
        PlayBillingStandIn.offered.clear()
        PlayBillingStandIn.owned.clear()
    }

    /**
     * A free account on a basic carrier line that the store bills (VoLTE-ineligible), with the
     * store listing the monthly plan; unlock is pressed on the upgrade screen.
     */
    private fun unlock(): UpgradeAccountActivity {
        // The server is started before anything reaches the activity, so its first payment plans
        // request finds it.
        cashier.start()
        // The same number is stored as the session's line just below, so the carrier check and the
        // session refer to one line.
        app.getSharedPreferences(CarrierNumberCheck.PREFERENCES, Context.MODE_PRIVATE).edit()
            .putString("5551234567", CarrierNumberCheck.FREE).commit()
        // token-1 is also the token of the purchase that the second test puts in the owned list.
        app.getSharedPreferences(CarrierProvisioning.SESSION, Context.MODE_PRIVATE).edit()
            .putString(CarrierProvisioning.LINE, "5551234567").putString(CarrierProvisioning.TOKEN, "token-1").commit()
        (graph.get(AccountComponent::class.java) as OnboardingBindings.Account).featureStore.updateValues(setOf("volte_ineligible"))
        val free = AccountSettingsValue.toBuilder(Start().account(activated = true, type = AccountSettings.AccountType.FREE))
        free.sku = "AttSmartnetworkBasic"
        graph.get(AccountSettingsProvider::class.java).setSettings(free.build())
        (graph.get(remoteconfig.PreferenceStore::class.java) as LocalRemoteConfig).fetch()
        // The monthly plan's details for this package are offered before the screen opens, and
        // tearDown removes them.
        PlayBillingStandIn.offered += monthlyPlanDetails(app.packageName)

        val activity = Robolectric.buildActivity(UpgradeAccountActivity::class.java).setup().get()
        // This lets the screen compose before its semantics tree is searched, because the button
        // lookup throws if the button is not there yet.
        idle(5)
        // The button is matched by exact equality against each text value of the node.
        val button = nodes(activity).first { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == "Onboarding button continue" } }
        generateSequence(button) { it.parent }.first { it.config.getOrNull(SemanticsActions.OnClick) != null }
            .config[SemanticsActions.OnClick].action!!.invoke()
        // Only the click happens here; the purchase flow runs later, while the caller polls.
        return activity
    }

    private fun idle(times: Int) = repeat(times) { Thread.sleep(100); shadowOf(Looper.getMainLooper()).idle() }

    /**
     * The cast needs the graph's analytics listener to be LocalAnalytics, and events are picked by
     * name2.
     */
    private fun tracked(name: String) = (graph.get(AnalyticsComponent::class.java).listener as LocalAnalytics).tracked.filter { it.name2 == name }

    @Test
    fun unlockLaunchesTheStoresPurchaseFlowWhichTakesNoPaymentAndTheAccountStaysFree() {
        val activity = unlock()
        var launched = emptyList<AnalyticsEvent>()
        // This runs at most 100 rounds of about 100 ms each; if the event never appears, launched
        // stays empty and single() below throws.
        for (i in 0 until 100) {
            idle(1)
            launched = tracked("GIAB: Screen Launch Callback Response")
            if (launched.isNotEmpty()) break
        }
        // These extra rounds run before the checks for absence, so a late call to
        // /cashier/accounts or a late activity start would still be seen.
        idle(5)

        // The plan that the cashier lists was asked for, and the store's flow answered.
        assertTrue(cashier.received.any { it.path!!.startsWith("/cashier/payment_plans") })
        // single() also requires that the flow reported its launch exactly once.
        assertEquals("BILLING_UNAVAILABLE", launched.single().properties["Status"])
        assertTrue(cashier.received.none { it.path!!.startsWith("/cashier/accounts") })
        assertEquals(AccountSettings.AccountType.FREE, graph.get(AccountSettingsProvider::class.java).settings.accountType())
        assertEquals(null, shadowOf(activity).nextStartedActivity)
    }

    @Test
    fun unlockWithAPlanBoughtInTheStoreUpgradesTheAccountAndOpensTheDashboard() {
        // The purchase is owned before unlock runs and carries the session's token-1.
        PlayBillingStandIn.owned += ownedPurchase(app.packageName, "token-1")
        val activity = unlock()
        var started: Intent? = null
        // This runs up to 150 rounds, and both the activity's shadow and the application's are
        // read each round, since the dashboard start may be recorded on either.
        for (i in 0 until 150) {
            idle(1)
            started = shadowOf(activity).nextStartedActivity ?: shadowOf(app).nextStartedActivity
            if (started != null) break
        }

        assertEquals("OK", tracked("GIAB Callback").single().properties["Status"])
        assertTrue(cashier.received.any { it.path!!.startsWith("/cashier/accounts") && it.method == "PUT" })
        // PRO here can only come from the cashier's accounts branch.
        assertEquals(AccountSettings.AccountType.PRO, graph.get(AccountSettingsProvider::class.java).settings.accountType())
        // started stays null if nothing was started in time, which fails this check.
        assertEquals("com.att.mobilesecurity.ui.dashboard.DashboardActivity", started?.component?.className)
    }

    private fun nodes(activity: ComponentActivity): List<SemanticsNode> {
        fun find(view: View): ViewRootForTest? = when {
            view is ViewRootForTest -> view
            view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it)) }
            else -> null
        }
        fun all(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { all(it) }
        // The tree is read as it stands, with no measure and layout pass first.
        return all(find(activity.window.decorView)!!.semanticsOwner.unmergedRootSemanticsNode)
    }
}
