/*
 * setUp starts a MockWebServer whose dispatcher records every request outside discovery. It
 * answers subscriptions with a swappable response, storage paths from the files map, and
 * everything else with 404. A DefaultRestClient is built with its base URL on discovery and an
 * environment that maps both services to this server. It is then installed into the graph's
 * RestClientSelector, so repository and cache code reach the server. Tests fill files or swap
 * subscriptionsAnswer before a call and run every call through offMain on one worker thread. They
 * then assert on the results and the recorded requests.
 */
package app.remote

import android.app.Application
import app.breach2.AppSubscription
import app.breach2.AppSubscriptionBase
import app.breach2.BreachFailureReason
import app.factory.CmsSignatureVerifier
import auth3.DeviceServiceAuthToken
import com.peltara.restclient.DefaultRestClient
import app.di.providers.RestClientSelector
import app.factory.LoggingRestClient
import com.peltara.restclient.RestClientConfig
import di.LanguageSync
import discovery.DiscoveryEndpoint
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.Executors
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.json.JSONArray
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * Company breach reports through the breach report service (subscriptions) and its storage
 * (monthly breach files per vendor), reached by the rest client that the graph's RestClientConfig
 * hands out; the services' addresses are this machine's (discovery answers 404, so the client
 * takes the environment's endpoints).
 */
@RunWith(RobolectricTestRunner::class)
class BreachReportServiceTest {
    private val application: Application = RuntimeEnvironment.getApplication()
    private val server = MockWebServer()
    /**
     * Thread-safe, because the dispatcher adds requests on the server's threads while the test
     * reads them.
     */
    private val received = CopyOnWriteArrayList<RecordedRequest>()
    /**
     * Keys are storage paths with the "/storage/" prefix removed, e.g. "acme/" plus a month plus
     * ".json".
     */
    private val files = HashMap<String, MockResponse>()
    /**
     * Mutable so a test can switch the answer between calls; by default it is one subscription.
     */
    private var subscriptionsAnswer = MockResponse().setBody("""[{"vendorGuid":"acme","source":"app"}]""")
    /**
     * A single thread runs the calls one after another, in submission order.
     */
    private val worker = Executors.newSingleThreadExecutor()

    @Before
    fun setUp() {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                val path = request.path!!
                // Discovery requests are left out, so counts and indices in the tests cover only
                // service calls.
                if (!path.startsWith("/discovery")) received += request
                return when {
                    path == "/breachreport/subscriptions" -> subscriptionsAnswer
                    path.startsWith("/storage/") -> files[path.removePrefix("/storage/")] ?: MockResponse().setResponseCode(404)
                    else -> MockResponse().setResponseCode(404)
                }
            }
        }
        server.start()
        val builder = DefaultRestClient.Builder(application, DeviceServiceAuthToken("master-1"), CmsSignatureVerifier(application, null), null, null)
        // Discovery lives at this path and always gets 404 from the dispatcher.
        builder.baseUrl = server.url("/discovery").toString()
        // Each service name maps to a path on this server: storage requests arrive under /storage,
        // subscriptions under /breachreport.
        builder.environment = mapOf(
            "breachreport" to DiscoveryEndpoint("breachreport", server.url("/breachreport").toString(), null),
            "breachreport_storage" to DiscoveryEndpoint("breachreport_storage", server.url("/storage").toString(), null),
        )
        val client = builder.build()
        // The graph's rest client (StartBindings) with a master token, so that it takes the discovery
        // factory's client, which is this one.
        val clients = (application as LanguageSync).component.get(RestClientConfig::class.java).restClientProvider as RestClientSelector
        clients.gate.token = "master-1"
        // The primary client's client is replaced by a LoggingRestClient built from the primary
        // client and the new client.
        clients.primaryClient.client = LoggingRestClient(clients.primaryClient, client)
    }

    @After
    fun tearDown() {
        worker.shutdown()
        server.shutdown()
    }

    // The repository refuses the main thread, as its callers run it on a worker.
    private fun <T> offMain(call: () -> T): T = worker.submit(call).get()

    /**
     * Storage file months are a four-digit year, a slash and a two-digit month.
     */
    private fun month(date: Date) = SimpleDateFormat("yyyy/MM", Locale.US).format(date)

    /**
     * Each breach uses its guid as the title and belongs to vendor acme, with the given publish
     * date.
     */
    private fun breaches(vararg items: Pair<String, String>) = MockResponse().setBody(
        JSONArray(items.map { (guid, published) -> mapOf("guid" to guid, "title" to guid, "vendorGuid" to "acme", "publishDate" to published) }).toString()
    )

    @Test
    fun monthlyBreachFilesAreMergedNewestFirstAndEarlierMonthsAreReadOnce() {
        val repository = BreachRepository()
        val now = Date()
        // The month before now, so with a count of 2 the repository reads these two monthly files.
        val earlier = Calendar.getInstance().apply { add(Calendar.MONTH, -1) }.time
        files["acme/${month(earlier)}.json"] = breaches("old" to "2020-01-05", "older" to "2019-06-01")
        files["acme/${month(now)}.json"] = breaches("new" to "2024-03-02")

        val first = offMain { repository.retrieveBreaches("acme", now, 2) }
        val second = offMain { repository.retrieveBreaches("acme", now, 2) }

        assertEquals(BreachFailureReason.NONE, first.breachFailureReason)
        // The months are merged with the newest breach first: the current month's single entry,
        // then the earlier month's two.
        assertEquals(listOf("new", "old", "older"), first.breachList.map { it.guid })
        assertEquals(first.breachList, second.breachList)
        // The earlier month comes from memory the second time; the current month is always read.
        assertEquals(
            listOf("/storage/acme/${month(earlier)}.json", "/storage/acme/${month(now)}.json", "/storage/acme/${month(now)}.json"),
            received.map { it.path }
        )
    }

    @Test
    fun theCompanyCatalogueIsAskedForAtMostDailyAndDownloadedOnlyWhenItChanged() {
        // The catalogue carries an ETag and Last-Modified, which the cache keeps for its later
        // checks.
        files["vendor_list.json"] = MockResponse()
            .setHeader("ETag", "v1")
            .setHeader("Last-Modified", "Wed, 1 May 2024 10:00:00 +0000")
            .setBody("""[{"guid":"acme","name":"Acme","logo":"acme.png","categories":[],"applications":[{"appOs":0,"name":"Acme Shop","packages":["com.acme.shop"]},{"appOs":1,"name":"Acme iOS","packages":["acme"]}]}]""")

        val first = offMain { BreachReportCache().getSourceInfo() }
        val sameDay = offMain { BreachReportCache().getSourceInfo() }
        // A snapshot after the two same-day calls, before the next-day call adds its own request.
        val askedToday = received.size
        // Resetting the stored check time to 0 makes the daily check due again, as if a day had
        // passed.
        application.getSharedPreferences("breach_report_vendor_cache", 0).edit().putLong("last_vendor_check_timestamp", 0).commit()
        val nextDay = offMain { BreachReportCache().getSourceInfo() }

        assertEquals(BreachFailureReason.NONE, first.breachFailureReason)
        val vendor = first.vendorList.single()
        // An empty categories array comes back as the single category "Other".
        assertEquals(listOf("acme", "Acme", "acme.png", listOf("Other")), listOf(vendor.guid, vendor.name, vendor.logoPath, vendor.categories))
        // Only the appOs 0 application is kept, and its packages are exposed as username.
        assertEquals(listOf("com.acme.shop"), vendor.vendorApplications.map { it.username })
        // The first call asks for the date, then downloads; the same day a new instance reads the
        // copy kept on disk without asking.
        assertEquals(2, askedToday)
        assertEquals(first.vendorList, sameDay.vendorList)
        // A day later the server is asked again with the stored ETag; an unchanged date is not
        // downloaded again.
        assertEquals(3, received.size)
        // The third request is the next-day check, sent with the stored ETag in If-None-Match.
        assertEquals("v1", received[2].getHeader("If-None-Match"))
        assertEquals(first.vendorList, nextDay.vendorList)
    }

    @Test
    fun subscriptionsAreReadAndSentAndTheServicesRefusalsBecomeReasons() {
        val repository = BreachRepository()

        // The first recorded request is the GET that reads the subscriptions.
        val read = offMain { repository.getAppSubscriptions() }
        subscriptionsAnswer = MockResponse().setResponseCode(500)
        // Sending the subscriptions is the second recorded request; the 500 answer maps to SERVER.
        val refused = offMain { repository.determineFailureReason(listOf<AppSubscriptionBase>(AppSubscription("acme", "app"))) }
        // A 429 with Retry-After maps to rate limiting or load shedding.
        subscriptionsAnswer = MockResponse().setResponseCode(429).setHeader("Retry-After", "60")
        val busy = offMain { repository.getAppSubscriptions() }

        assertEquals(BreachFailureReason.NONE, read.breachFailureReason)
        assertEquals(listOf("acme" to "app"), read.appSubscriptionList.map { it.vendorGuid to it.source })
        val sent = received[1]
        assertEquals("PUT", sent.method)
        assertEquals("""[{"vendorGuid":"acme","source":"app"}]""", sent.body.readUtf8())
        assertEquals(BreachFailureReason.SERVER, refused)
        assertEquals(BreachFailureReason.RATE_LIMITING_OR_LOAD_SHEDDING, busy.breachFailureReason)
        // On that failure the subscription list is null rather than empty.
        assertNull(busy.appSubscriptionList)
    }
}
