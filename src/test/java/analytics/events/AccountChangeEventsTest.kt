/*
 * Checks AccountChangeEvents against an AnalyticsHelper fake that records only trackEvent calls
 * and a DeviceInfo fake built from one plan string. Each logAccountChanged call must come out as
 * one named event whose property map carries the account state, the previous and new plan tiers
 * and the eligible plans.
 */
package analytics.events

import app.account.AppScreen
import app.account.FlowStep
import app.analytics6.DeviceInfo
import app.analytics8.AnalyticsHelper
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AccountChangeEventsTest {
    private val events = mutableListOf<Pair<String, Map<String, String>>>()

    /**
     * Every tracking method but trackEvent throws through error(), so an event sent any other way
     * fails the test instead of going unrecorded.
     */
    private val analytics = object : AnalyticsHelper {
        override fun trackEvent(name: String, properties: Map<String, String>) {
            events.add(name to properties)
        }
        override fun trackEventWithAttributes(name: String, properties: HashMap<String, String>) = error("not sent here")
        override fun trackUiAction(properties: HashMap<String, String>) = error("not sent here")
        override fun trackUiInteraction(properties: Map<String, String>, withoutDefaults: Boolean) = error("not sent here")
        override fun trackNavigationClick(properties: Map<String, String>, withoutDefaults: Boolean) = error("not sent here")
        override fun trackExternalLink(properties: Map<String, String>, withoutDefaults: Boolean) = error("not sent here")
        override fun trackDataCopied(properties: Map<String, String>, withoutDefaults: Boolean) = error("not sent here")
        override fun trackModal(properties: HashMap<String, String>) = error("not sent here")
        override fun trackEventWithOptions(name: String, properties: Map<String, String>, withoutDefaults: Boolean) = error("not sent here")
        override fun trackToast(properties: HashMap<String, String>) = error("not sent here")
        override fun trackDrawer(properties: HashMap<String, String>) = error("not sent here")
        override fun trackDrawerScreen(screenName: AppScreen, appArea: FlowStep, properties: HashMap<String, String>) = error("not sent here")
    }

    /**
     * The plan string is both the summary and the key; the label differs by the verbose flag, so
     * the test can tell which form reaches the eligible-plans property.
     */
    private fun account(plan: String) = object : DeviceInfo {
        override fun getLabel(verbose: Boolean) = if (verbose) "premium,basic" else "basic"
        override fun getName() = "account"
        override fun getValue() = "eligible"
        override fun getSummary() = plan
        override fun getKey() = plan
        override fun isEnabled() = true
    }

    @Test
    fun accountChangeIsSentAsOneNamedEventWithTheTierItCameFrom() {
        // account("premium") with isDeleted true is the first recorded event, account("basic")
        // with isDeleted false the second.
        AccountChangeEvents(analytics, account("premium")).logAccountChanged(isDeleted = true)
        AccountChangeEvents(analytics, account("basic")).logAccountChanged(isDeleted = false)

        assertEquals(listOf("User Account Changed", "User Account Changed"), events.map { it.first })
        val (deleted, upgraded) = events.map { it.second }
        assertEquals("deleted", deleted["account_state.new"])
        // For account("premium") the expected previous tier is "basic" and the new one "premium";
        // for account("basic") the previous tier expected is "premium".
        assertEquals("basic", deleted["subscription.plan_tier.previous"])
        assertEquals("premium", deleted["subscription.plan_tier.new"])
        // isDeleted false gives the state "active", where true gave "deleted".
        assertEquals("active", upgraded["account_state.new"])
        assertEquals("premium", upgraded["subscription.plan_tier.previous"])
        // The value is the verbose label, "premium,basic", not the short "basic".
        assertEquals("premium,basic", upgraded["service_eligibility.eligiblePlans.new.key-value_list"])
    }
}
