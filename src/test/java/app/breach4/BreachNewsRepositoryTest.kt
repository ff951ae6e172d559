/*
 * Drives the graph's breach news repository against a MockWebServer that answers for both the
 * breach report service and its storage. It checks the merged news list, the live list of visible
 * own breaches, and the joined news report. Each setUp points the graph's shared rest client
 * selector at a newly built client, installs a launchable app for the subscribed company and marks
 * the device online. Tests then read repositories and the breach store from that same graph, so
 * dismissals saved in the store reach the repository. Results are awaited by blocking with a
 * timeout or by polling with waitFor.
 */
package app.breach4

import android.app.Application
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import app.breach6.BreachStore
import app.di.providers.RestClientSelector
import app.factory.CmsSignatureVerifier
import app.factory.LoggingRestClient
import auth3.DeviceServiceAuthToken
import com.peltara.restclient.DefaultRestClient
import com.peltara.restclient.RestClientConfig
import di.LanguageSync
import discovery.DiscoveryEndpoint
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.json.JSONArray
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import rx.schedulers.Schedulers

/**
 * The breach news list: the graph's breach4.BreachRepository over its breach manager, company
 * catalogue, monitored companies and dismissed reports, reading the breach report storage (this
 * machine's server).
 */
@RunWith(RobolectricTestRunner::class)
class BreachNewsRepositoryTest {
    private val application: Application = RuntimeEnvironment.getApplication()
    private val server = MockWebServer()
    /**
     * The month path and today's date come from the clock. This lets the server's per-month breach
     * files match the current month, and the "new" breaches always fall in the current week.
     */
    private val month = SimpleDateFormat("yyyy/MM", Locale.US).format(Date())
    private val today = SimpleDateFormat("yyyy-MM-dd", Locale.US).format(Date())
    private val graph = (application as LanguageSync).component

    /**
     * Builds a breach-list answer from (guid, vendor, publish date) triples. Each title is the
     * guid plus " title", which the first test sees as the fallback name for a company with no
     * display name.
     */
    private fun breaches(vararg items: Triple<String, String, String>) = MockResponse().setBody(
        JSONArray(items.map { (guid, vendor, published) -> mapOf("guid" to guid, "title" to "$guid title", "vendorGuid" to vendor, "publishDate" to published) }).toString()
    )

    @Before
    fun setUp() {
        server.dispatcher = object : Dispatcher() {
            // Routes by exact path. Subscriptions name one company as the user's own, the vendor
            // list gives the second company an empty name, and only the current month's global and
            // per-company files hold breaches. Any other storage path answers an empty list and
            // every other path answers 404, so other months or companies read as no data rather
            // than as failures.
            override fun dispatch(request: RecordedRequest): MockResponse = when (request.path!!) {
                "/breachreport/subscriptions" -> MockResponse().setBody("""[{"vendorGuid":"acme","source":"app"}]""")
                "/storage/vendor_list.json" -> MockResponse().setHeader("Last-Modified", "Wed, 1 May 2024 10:00:00 +0000").setBody(
                    """[{"guid":"acme","name":"Acme","logo":"acme.png","categories":["Shopping"],"applications":[{"appOs":0,"name":"Acme Shop","packages":["com.acme.shop"]}]},""" +
                        """{"guid":"globex","name":"","logo":"globex.png","categories":["Travel"],"applications":[]}]"""
                )
                "/storage/manifest.json" -> MockResponse().setHeader("Last-Modified", "Wed, 1 May 2024 10:00:00 +0000")
                    .setBody("""{"acme":"2024-04-30T08:15:00","globex":"2024-03-01T00:00:00"}""")
                "/storage/global/$month.json" -> breaches(Triple("globex-leak", "globex", today))
                "/storage/acme/$month.json" -> breaches(Triple("acme-old", "acme", "2024-01-02"), Triple("acme-new", "acme", today))
                else -> if (request.path!!.startsWith("/storage/")) MockResponse().setBody("[]") else MockResponse().setResponseCode(404)
            }
        }
        server.start()
        // The builder's token and the gate token below use the same value. The environment maps
        // the two discovery names to paths on this server, so requests for them reach the
        // dispatcher above.
        val builder = DefaultRestClient.Builder(application, DeviceServiceAuthToken("master-1"), CmsSignatureVerifier(application, null), null, null)
        builder.baseUrl = server.url("/discovery").toString()
        builder.environment = mapOf(
            "breachreport" to DiscoveryEndpoint("breachreport", server.url("/breachreport").toString(), null),
            "breachreport_storage" to DiscoveryEndpoint("breachreport_storage", server.url("/storage").toString(), null),
        )
        val clients = (application as LanguageSync).component.get(RestClientConfig::class.java).restClientProvider as RestClientSelector
        clients.gate.token = "master-1"
        // Replaces the client inside the graph's selector, so calls made through its primary
        // client reach this server.
        clients.primaryClient.client = LoggingRestClient(clients.primaryClient, builder.build())

        // Acme's shop is installed and can be launched; the device is online.
        val launcher = ComponentName("com.acme.shop", "com.acme.shop.Main")
        shadowOf(application.packageManager).addActivityIfNotPresent(launcher)
        shadowOf(application.packageManager).addIntentFilterForActivity(
            launcher, IntentFilter(Intent.ACTION_MAIN).apply { addCategory(Intent.CATEGORY_LAUNCHER) }
        )
        val connectivity = application.getSystemService(ConnectivityManager::class.java)!!
        val capabilities = ShadowNetworkCapabilities.newInstance()
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, capabilities)
    }

    @After
    fun tearDown() {
        server.shutdown()
    }

    private fun repository(): BreachRepository = graph.get(BreachRepository::class.java)

    @Test
    fun theNewsListHoldsMyCompanysBreachesAndTheOthersNewestFirstUnderTheirCompanyNames() {
        // Runs the fetch on an io thread and blocks for its first emission. It fails after 20
        // seconds instead of hanging if no answer arrives.
        val news = repository().fetchBreaches().subscribeOn(Schedulers.io()).timeout(20, TimeUnit.SECONDS).toBlocking().first()

        // The two breaches published today come before the older own breach.
        assertEquals(listOf("acme-new", "globex-leak", "acme-old"), news.map { it.guid })
        assertEquals(listOf(true, false, true), news.map { it.isMine })
        // A company without a display name is shown under the breach's title.
        assertEquals(listOf("Acme", "globex-leak title", "Acme"), news.map { it.title })
        // Published this week counts as one week; the date is shown in the screen's format.
        assertEquals(1, news[0].numberOfWeeks)
        assertEquals(SimpleDateFormat("MMMM dd, yyyy", Locale.US).format(Date()), news[0].breachDate)
        assertEquals("January 02, 2024", news[2].breachDate)
        // The old breach is many months in the past, so its week count must exceed a year of
        // weeks.
        assertTrue(news[2].numberOfWeeks > 52)
    }

    @Test
    fun dismissedReportsLeaveMyVisibleBreachesAsSoonAsTheyAreDismissed() {
        val dismissed = graph.get(BreachStore::class.java)
        // Dismissed before subscribing, so the first emission already leaves this breach out.
        dismissed.saveBreachId("acme-new")
        val seen = mutableListOf<List<String>>()
        val subscription = repository().observeVisibleBreaches().subscribeOn(Schedulers.io()).subscribe { seen += it.map { item -> item.guid } }
        // seen is appended on the io thread and polled here. The final assertion expects exactly
        // one emission per dismissal: one with the old breach, then an empty one.
        waitFor { seen.size == 1 }

        dismissed.saveBreachId("acme-old")
        waitFor { seen.size == 2 }
        subscription.unsubscribe()

        // Only my own breaches are listed; the global one of another company never is.
        assertEquals(listOf(listOf("acme-old"), emptyList()), seen)
    }

    @Test
    fun theNewsReportJoinsMyMonitoredCompaniesAllNewsAndMyBreachesLessTheDismissed() {
        val repository = repository()
        // Dismissing the old own breach up front means the not-dismissed list starts as just the
        // new one.
        graph.get(BreachStore::class.java).saveBreachId("acme-old")
        // Loads the company catalogue and subscriptions on an io thread, with errors ignored, so
        // the report's monitored companies can fill in.
        graph.get(BreachRepository2::class.java).fetchAllCompanies().subscribeOn(Schedulers.io()).subscribe({}, {})
        // The news is fetched once first, so the state's streams read the repository's cached list
        // in place of starting first refreshes side by side (on a loaded machine one of those
        // streams once ended with part of the news and the report never reached three).
        repository.fetchBreaches().subscribeOn(Schedulers.io()).timeout(20, TimeUnit.SECONDS).toBlocking().first()
        val reports = mutableListOf<BreachNewsReportsModel>()
        val seen = repository.observeReports().subscribe { reports += it }
        val state = repository.observeBreachState().subscribeOn(Schedulers.io()).subscribe({}, {})
        // Waits for a report that has both monitored companies and all three news items, skipping
        // earlier emissions that carry only part of the joined data.
        waitFor { reports.any { it.monitoredCompanies.isNotEmpty() && it.allCompaniesReports.size == 3 } }
        val report = reports.last()
        assertEquals(listOf("acme"), report.monitoredCompanies.map { it.guid })
        assertEquals(listOf("acme-new", "globex-leak", "acme-old"), report.allCompaniesReports.map { it.guid })
        assertEquals(listOf("acme-new", "acme-old"), report.myReports.map { it.guid })
        assertEquals(listOf("acme-new"), report.myNotDismissedReports.map { it.guid })

        // Dismissing the last own breach must empty the not-dismissed list, while the full news
        // list keeps all three.
        graph.get(BreachStore::class.java).saveBreachId("acme-new")
        waitFor { reports.last().myNotDismissedReports.isEmpty() }
        seen.unsubscribe()
        state.unsubscribe()
        assertEquals(3, reports.last().allCompaniesReports.size)
    }

    /**
     * Polls every 50 ms for up to 20 seconds, then asserts the condition once more. A timeout
     * therefore fails the test instead of passing silently.
     */
    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (!condition() && System.currentTimeMillis() < end) Thread.sleep(50)
        assertEquals(true, condition())
    }
}
