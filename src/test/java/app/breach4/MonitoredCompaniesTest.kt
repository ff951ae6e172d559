/*
 * Drives the graph's monitored-companies repository and breach fetcher against a MockWebServer
 * serving the company catalogue, manifest and subscriptions. setUp points the graph's rest client
 * selector at that server. The dispatcher records every non-discovery path in received and every
 * PUT body in sent; the tests use these to count service calls and to compare what the fetcher
 * uploads. The subscriptions answer is a mutable field, so a test can replace it before loading.
 * Results are awaited through observeSubscribed with a 20 second timeout.
 */
package app.breach4

import android.app.Application
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import app.di.providers.RestClientSelector
import app.factory.CmsSignatureVerifier
import app.factory.LoggingRestClient
import breach3.BreachFetcher
import auth3.DeviceServiceAuthToken
import com.peltara.restclient.DefaultRestClient
import com.peltara.restclient.RestClientConfig
import di.LanguageSync
import discovery.DiscoveryEndpoint
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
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
import reactive.observers.Notification2
import rx.schedulers.Schedulers

/**
 * Monitored companies: the graph's BreachRepository2 joins the company catalogue and manifest of
 * the breach report storage, the vendor subscriptions of the breach report service (both this
 * machine's server, through the rest client's environment) and the installed packages.
 */
@RunWith(RobolectricTestRunner::class)
class MonitoredCompaniesTest {
    private val application: Application = RuntimeEnvironment.getApplication()
    private val server = MockWebServer()
    /**
     * Written on the server's thread and read on the test's, hence copy-on-write lists.
     */
    private val received = CopyOnWriteArrayList<String>()
    private val sent = CopyOnWriteArrayList<String>()
    /**
     * Read on every subscriptions request, so assigning it before a load changes what the
     * repository receives. The default names acme as subscribed with source "app".
     */
    private var subscriptionsAnswer = MockResponse().setBody("""[{"vendorGuid":"acme","source":"app"}]""")

    @Before
    fun setUp() {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                val path = request.path!!
                // Discovery requests are left out, so the counts below cover only service and
                // storage calls.
                if (!path.startsWith("/discovery")) received += path
                // Only PUT bodies are kept; in the fetcher test, these are the subscription lists
                // it uploads.
                if (request.method == "PUT") sent += request.body.readUtf8()
                return when (path) {
                    "/breachreport/subscriptions" -> subscriptionsAnswer
                    "/storage/vendor_list.json" -> MockResponse().setHeader("Last-Modified", "Wed, 1 May 2024 10:00:00 +0000").setBody(
                        """[{"guid":"acme","name":"Acme","logo":"acme.png","categories":["Shopping"],"applications":[{"appOs":0,"name":"Acme Shop","packages":["com.acme.shop"]}]},""" +
                            """{"guid":"globex","name":"Globex","logo":"globex.png","categories":["Travel"],"applications":[{"appOs":0,"name":"Globex","packages":["com.globex.app"]}]}]"""
                    )
                    "/storage/manifest.json" -> MockResponse().setHeader("Last-Modified", "Wed, 1 May 2024 10:00:00 +0000")
                        .setBody("""{"acme":"2024-04-30T08:15:00","globex":"2024-03-01T00:00:00"}""")
                    else -> MockResponse().setResponseCode(404)
                }
            }
        }
        server.start()
        val builder = DefaultRestClient.Builder(application, DeviceServiceAuthToken("master-1"), CmsSignatureVerifier(application, null), null, null)
        builder.baseUrl = server.url("/discovery").toString()
        builder.environment = mapOf(
            "breachreport" to DiscoveryEndpoint("breachreport", server.url("/breachreport").toString(), null),
            "breachreport_storage" to DiscoveryEndpoint("breachreport_storage", server.url("/storage").toString(), null),
        )
        val clients = (application as LanguageSync).component.get(RestClientConfig::class.java).restClientProvider as RestClientSelector
        clients.gate.token = "master-1"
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

    private fun repository() = (application as LanguageSync).component.get(BreachRepository2::class.java)

    // The companies are read off the main thread, as the storage's reader requires.
    private fun load(repository: BreachRepository2) {
        // Errors are swallowed here; tests observe them through observeSubscribed instead.
        repository.fetchAllCompanies().subscribeOn(Schedulers.io()).subscribe({}, {})
    }

    /**
     * Blocks until the first notification that satisfies done, or throws after 20 seconds. Every
     * earlier notification is skipped.
     */
    private fun subscribedUntil(repository: BreachRepository2, done: (Notification2<List<BreachService>>) -> Boolean) =
        repository.observeSubscribed().filter(done).timeout(20, TimeUnit.SECONDS).toBlocking().first()

    @Test
    fun subscribedCompaniesCarryTheirInstallStateAndManifestDate() {
        val repository = repository()
        load(repository)

        // Skips notifications that carry no value or no installed company yet.
        val subscribed = subscribedUntil(repository) { it.hasValue() && it.value.orEmpty().any { service -> service.installed } }.value

        val acme = subscribed.single()
        assertEquals("acme", acme.guid)
        assertEquals("Acme", acme.vendor?.name)
        assertTrue(acme.isSubscribed)
        assertEquals(setOf("Shopping"), acme.categories)
        val iso = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US).apply { timeZone = TimeZone.getTimeZone("UTC") }
        // The expected instant parses the manifest's acme timestamp as UTC, so the repository's
        // parse must yield the same instant.
        assertEquals(iso.parse("2024-04-30T08:15:00"), acme.manifestDate)
        assertTrue(received.containsAll(listOf("/storage/vendor_list.json", "/storage/manifest.json", "/breachreport/subscriptions")))
    }

    @Test
    fun aRefusedSubscriptionReadIsReportedThenAnEmptyListAndTheKeptErrorAnswersTheNextLoad() {
        subscriptionsAnswer = MockResponse().setResponseCode(500)
        val repository = repository()
        val seen = CopyOnWriteArrayList<Notification2<List<BreachService>>>()
        // Subscribed before loading, so seen captures every notification, including the error and
        // the one after it.
        repository.observeSubscribed().subscribe { seen += it }
        load(repository)

        // The first notification without a value is the error caused by the 500 answer.
        val failed = subscribedUntil(repository) { !it.hasValue() }
        // Gives any retry time to reach the server before counting, so a repeated request would
        // show up in asked.
        Thread.sleep(500)
        val asked = received.count { it == "/breachreport/subscriptions" }
        load(repository)

        assertTrue(failed.error != null)
        // The screen hears the error, then still gets a list: an empty one.
        val error = seen.indexOfFirst { it.error != null }
        // The notification right after the error must carry an empty list, not another error or a
        // missing value.
        assertEquals(emptyList<BreachService>(), seen[error + 1].value)
        // The kept error answers the next load; the service is not asked again.
        assertEquals(1, asked)
        assertEquals(asked, received.count { it == "/breachreport/subscriptions" })
    }

    @Test
    fun theFetcherSendsTheKeptTheInstalledCompaniesAndTheGlobalSubscriptionsLessTheExcludedOnes() {
        val fetcher = (application as LanguageSync).component.get(BreachFetcher::class.java)
        // Both fetches run on one background thread in turn, so the second sees the list the first
        // one kept.
        val worker = Executors.newSingleThreadExecutor()

        // Globex's app is installed: it joins the kept subscription (acme) and "global".
        val personal = worker.submit<List<String>> {
            fetcher.fetchPersonalizedBreaches(listOf("com.globex.app")).toBlocking().single().map { it.vendorGuid }
        }.get()
        // The sent list is kept; excluding "global" sends the others again.
        val global = worker.submit<List<String>> {
            fetcher.fetchGlobalBreaches(listOf("global")).toBlocking().single().map { it.vendorGuid }
        }.get()
        worker.shutdown()

        // personal is the kept subscription, then the installed package's company, then global.
        // The global fetch drops the excluded id from that kept list.
        assertEquals(listOf("acme", "globex", "global"), personal)
        assertEquals(listOf("acme", "globex"), global)
        // Each fetch uploads its full list with every source written as "0", not the "app" source
        // the service returned.
        assertEquals(
            listOf(
                """[{"vendorGuid":"acme","source":"0"},{"vendorGuid":"globex","source":"0"},{"vendorGuid":"global","source":"0"}]""",
                """[{"vendorGuid":"acme","source":"0"},{"vendorGuid":"globex","source":"0"}]""",
            ),
            sent
        )
    }
}
