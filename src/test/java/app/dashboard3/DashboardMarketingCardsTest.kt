/*
 * Robolectric tests that put a cards JSON string behind a stub preference store, have
 * MarketingHeroCardsParser fetch it once, build a DashboardPresenterImpl over that parser, and
 * compare the ids in the presenter's high and low card lists. The order matters in each test:
 * fetch before the presenter is built, call reload, drain the main looper, and only then read the
 * state. The account settings provider from the ServiceLocator is shared by the presenter and the
 * card filter, so changing its settings mid-test changes which cards pass. The clock is fixed
 * before every test so expiry checks give the same result each run.
 */
package app.dashboard3

import android.app.Application
import android.content.Context
import android.os.Looper
import android.os.SystemClock
import account2.AccountSettings
import account2.AccountSettingsProvider
import app.config.ConfigKey
import app.di.components.ServiceLocator
import app.evrato.NtpTimeClient
import app.marketing.MarketingCardFilter
import app.marketing.MarketingHeroCardsParser
import app.marketing.MarketingUpShellHeroCardState
import app.navigation2.Navigator
import app.prefs.PreferenceListener
import app.prefs.PreferenceStore
import app.util.ConnectivityObserverImpl
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import rx.subjects.PublishSubject
import start.Start
import java.time.Instant

/**
 * The main dashboard's marketing hero cards: the remote configuration's cards, parsed by
 * MarketingHeroCardsParser, reach the dashboard presenter's card state (what the pager shows
 * before and after the insight card) filtered for the account that the graph keeps and for the
 * network time.
 */
@RunWith(RobolectricTestRunner::class)
class DashboardMarketingCardsTest {
    /**
     * The application object is used for the presenter's context, its "dashboard" shared
     * preferences and the connectivity observer.
     */
    private val app: Application = RuntimeEnvironment.getApplication()
    /**
     * This is one provider instance, handed both to the presenter as a lambda and to
     * MarketingCardFilter. A setSettings call in a test therefore reaches the filter without
     * rebuilding anything.
     */
    private val accounts = ServiceLocator.get(AccountSettingsProvider::class.java)

    /**
     * Runs before every test, so card expiry is always judged against the same instant rather than
     * the real clock.
     */
    @Before
    fun networkTimeIsMidsummer2026() {
        // The expected lists are written against this instant. The card dated one day earlier is
        // the one that counts as expired, and every other dated card in the tests falls after it.
        SystemClock.setCurrentTimeMillis(Instant.parse("2026-06-01T12:00:00Z").toEpochMilli())
    }

    @Test
    fun remoteCardsReachTheDashboardSortedAndFilteredForTheAccount() {
        // An activated FREE account keeps the cards that a paid account loses: the basicUserOnly
        // card and the upgrade card.
        accounts.setSettings(Start().account(activated = true, type = AccountSettings.AccountType.FREE))
        // Each of the seven cards covers one rule. There are two high cards with different expiry
        // dates, a low card, a card with no priority, an expired card, a card with an unknown
        // screen target and a card with no expirationDate.
        val presenter = presenterWithCards(
            """{"cards": [
                {"id": "vpn", "title": "Private browsing", "clickURL": "com.att.mobilesecurity://screen=network_dashboard.vpn_card", "expirationDate": "2026-12-31", "priority": "high"},
                {"id": "survey", "title": "Tell us", "clickURL": "https://survey.example.org/att", "expirationDate": "2026-07-01", "priority": "high"},
                {"id": "upgrade", "title": "Go advanced", "clickURL": "com.att.mobilesecurity://screen=upgrade_to_advanced", "expirationDate": "2026-09-30", "priority": "low"},
                {"id": "calls", "title": "Call log", "clickURL": "com.att.mobilesecurity://screen=call_log", "expirationDate": "2026-08-15", "basicUserOnly": true},
                {"id": "gone", "title": "Last spring", "clickURL": "com.att.mobilesecurity://screen=summary", "expirationDate": "2026-05-31", "priority": "high"},
                {"id": "nowhere", "title": "Unknown screen", "clickURL": "com.att.mobilesecurity://screen=nowhere", "expirationDate": "2026-12-31"},
                {"id": "undated", "title": "No date", "clickURL": "com.att.mobilesecurity://screen=summary"}
            ]}"""
        )

        // The presenter reads the cards that were already fetched in presenterWithCards; reload
        // does not make the parser fetch again.
        presenter.reload()
        // The assertions read marketingUpShellState only after the main looper's queued work has
        // run. Without this idle the value could still be unset.
        shadowOf(Looper.getMainLooper()).idle()
        // High cards go before the insight card, soonest expiry first; the rest after it. Expired,
        // undated and unknown-target cards are dropped.
        assertEquals(listOf("survey", "vpn") to listOf("calls", "upgrade"), ids(presenter.marketingUpShellState.value))

        // The same cards for an account that has become paid: the basic-only and upgrade cards go.
        accounts.setSettings(Start().account(activated = true, type = AccountSettings.AccountType.PRO))
        // There is no reload here. The switch to a PRO account reaches the filter through the
        // shared provider, and draining the looper lets the presenter publish the filtered lists
        // again.
        shadowOf(Looper.getMainLooper()).idle()
        // The high list is unchanged. The low list had only "calls" (basic-only) and "upgrade",
        // and both are dropped for PRO.
        assertEquals(listOf("survey", "vpn") to emptyList<String>(), ids(presenter.marketingUpShellState.value))
        // Dismissing the presenter ends its work before the next test builds a fresh one.
        presenter.dismiss()
    }

    @Test
    fun unreadableOrEmptyConfigurationLeavesTheDashboardWithoutMarketingCards() {
        // Four inputs that carry no usable cards: an empty string, an empty cards array, a
        // document without a "cards" key, and text that is not JSON. Each one must leave both
        // lists empty.
        for (config in listOf("", "{\"cards\": []}", "{\"banners\": []}", "not json")) {
            val presenter = presenterWithCards(config)
            presenter.reload()
            shadowOf(Looper.getMainLooper()).idle()
            // The config string is the assertion message, so a failure names the input that broke.
            // Because ids maps a null state to two empty lists, the test passes whether the
            // presenter publishes no state or an empty one.
            assertEquals(config, emptyList<String>() to emptyList<String>(), ids(presenter.marketingUpShellState.value))
            presenter.dismiss()
        }
    }

    @Test
    fun aMalformedCardIsSkippedAndTheOthersKept() {
        // An activated account with the default type; the single "summary" card has no account
        // restriction.
        accounts.setSettings(Start().account(activated = true))
        val presenter = presenterWithCards(
            """{"cards": [
                "not a card",
                {"id": "summary", "title": "Your week", "clickURL": "com.att.mobilesecurity://screen=summary", "expirationDate": "2026-06-30", "priority": "low"}
            ]}"""
        )
        presenter.reload()
        shadowOf(Looper.getMainLooper()).idle()
        // The string element is not an object and is skipped, while the valid low-priority card
        // that follows it is still kept.
        assertEquals(emptyList<String>() to listOf("summary"), ids(presenter.marketingUpShellState.value))
        presenter.dismiss()
    }

    /**
     * The dashboard presenter as the dashboard's component builds it, over the graph's navigator
     * and account settings, with the remote configuration holding [cardsJson] already fetched.
     */
    private fun presenterWithCards(cardsJson: String): DashboardPresenterImpl {
        // The remote configuration stub is the parser's only source of cards.
        val parser = MarketingHeroCardsParser(RemoteConfig(cardsJson), NtpTimeClient(), PublishSubject.create())
        // fetchMarketingCards suspends, so runBlocking completes the fetch before the presenter
        // exists. A presenter built before the fetch would have no cards to reload.
        runBlocking { parser.fetchMarketingCards() }
        // The navigator and account provider are passed as lambdas, so the presenter gets them
        // from the graph on demand rather than at construction.
        return DashboardPresenterImpl(
            app,
            { ServiceLocator.get(Navigator::class.java) },
            { accounts },
            app.getSharedPreferences("dashboard", Context.MODE_PRIVATE),
            ConnectivityObserverImpl(app),
            parser,
            MarketingCardFilter(accounts),
            NtpTimeClient(),
            object : ToggleState {
                // The toggle stub ignores writes and always reports disabled, so no toggle state
                // varies between tests.
                override fun setEnabled(enabled: Boolean) = Unit
                override fun isEnabled() = false
            },
        )
    }

    /**
     * Returns the (high ids, low ids) pair in list order, so the tests check sort order as well as
     * membership. A null state gives two empty lists.
     */
    private fun ids(state: MarketingUpShellHeroCardState?) =
        state?.highPriorityCards.orEmpty().map { it.id } to state?.lowPriorityCards.orEmpty().map { it.id }

    /** The remote configuration as the app reads it, holding the marketing cards' value. */
    private class RemoteConfig(private val cards: String) : PreferenceStore {
        /**
         * Only the marketing cards config key returns the test's JSON; any other string read gets
         * the caller's default.
         */
        override fun getString(key: String, defaultValue: String): String =
            if (key == ConfigKey.ACTIVE_ARMOR_CLIENT_MARKETING_CARDS.key) cards else defaultValue

        /**
         * The other reads return defaults or zero, and the listener is dropped, so the parser
         * never sees a configuration change after its fetch.
         */
        override fun getInt(key: String, defaultValue: Int) = defaultValue
        override fun getFloat(key: String) = 0f
        override fun setListener(listener: PreferenceListener) = Unit
        override fun flush() = Unit
    }
}
