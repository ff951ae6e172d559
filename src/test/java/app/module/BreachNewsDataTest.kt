/*
 * Tests the breach manager against a local mock server. A dispatcher answers the subscription,
 * vendor-list, manifest and monthly breach-file paths, and the graph's primary rest client is
 * pointed at that server. A launchable activity is registered so that one vendor counts as
 * installed. Each test sets connectivity, takes the graph's BreachObserver and reads what it
 * emits. It then checks the personalized and global breach lists, the vendor applications, which
 * storage paths were fetched, and the manifest date kept in default shared preferences.
 */
package app.module

import android.app.Application
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.preference.PreferenceManager
import app.di.providers.RestClientSelector
import app.factory.CmsSignatureVerifier
import app.factory.LoggingRestClient
import auth3.DeviceServiceAuthToken
import breach3.BreachData
import breach3.BreachObserver
import breach3.VendorApplication
import com.peltara.breachreportcore.BreachRequestException
import com.peltara.restclient.DefaultRestClient
import com.peltara.restclient.RestClientConfig
import di.LanguageSync
import discovery.DiscoveryEndpoint
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.TimeUnit
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.json.JSONArray
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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
 * The breach data behind breach news: the graph's BreachObserver (the breach manager) sends the
 * subscriptions for the installed companies, reads the global and the subscribed companies'
 * breach files and the companies' applications from the breach report storage (this machine's
 * server, through the rest client's environment).
 */
@RunWith(RobolectricTestRunner::class)
class BreachNewsDataTest {
    private val application: Application = RuntimeEnvironment.getApplication()
    private val server = MockWebServer()
    /**
     * Written by the dispatcher on the server's threads and read by the test thread, so it needs a
     * thread-safe list.
     */
    private val received = CopyOnWriteArrayList<String>()
    /**
     * Formats the current year and month, so the breach-file paths the dispatcher answers match
     * the month the manager is found to request.
     */
    private val month = SimpleDateFormat("yyyy/MM", Locale.US).format(Date())
    /**
     * Publish date of the newest breaches, so they sort ahead of the fixed older dates in the
     * files.
     */
    private val today = SimpleDateFormat("yyyy-MM-dd", Locale.US).format(Date())
    /**
     * A var so that a test can change the manifest's Last-Modified header between two refreshes;
     * the vendor list keeps its fixed header.
     */
    private var catalogueModified = "Wed, 1 May 2024 10:00:00 +0000"

    /**
     * The title reuses the guid, so the assertions only need to compare guids.
     */
    private fun breaches(vararg items: Triple<String, String, String>) = MockResponse().setBody(
        JSONArray(items.map { (guid, vendor, published) -> mapOf("guid" to guid, "title" to guid, "vendorGuid" to vendor, "publishDate" to published) }).toString()
    )

    @Before
    fun setUp() {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                val path = request.path!!
                // Discovery calls are left out, so counts over received see only breach-report and
                // storage requests.
                if (!path.startsWith("/discovery")) received += path
                // Any other storage path, such as another month's file, gets an empty array rather
                // than an error; every other unknown path gets a 404.
                return when (path) {
                    "/breachreport/subscriptions" -> MockResponse().setBody("""[{"vendorGuid":"acme","source":"app"}]""")
                    "/storage/vendor_list.json" -> MockResponse().setHeader("Last-Modified", "Wed, 1 May 2024 10:00:00 +0000").setBody(
                        """[{"guid":"acme","name":"Acme","logo":"acme.png","categories":["Shopping"],"applications":[{"appOs":0,"name":"Acme Shop","packages":["com.acme.shop"]}]},""" +
                            """{"guid":"globex","name":"Globex","logo":"globex.png","categories":["Travel"],"applications":[{"appOs":0,"name":"Globex","packages":["com.globex.app"]}]}]"""
                    )
                    "/storage/manifest.json" -> MockResponse().setHeader("Last-Modified", catalogueModified)
                        .setBody("""{"acme":"2024-04-30T08:15:00","globex":"2024-03-01T00:00:00"}""")
                    "/storage/global/$month.json" -> breaches(Triple("globex-leak", "globex", today), Triple("acme-in-global", "acme", today))
                    "/storage/acme/$month.json" -> breaches(Triple("acme-old", "acme", "2024-01-02"), Triple("acme-new", "acme", today))
                    "/storage/globex/$month.json" -> breaches(Triple("globex-own", "globex", "2024-02-03"))
                    else -> if (path.startsWith("/storage/")) MockResponse().setBody("[]") else MockResponse().setResponseCode(404)
                }
            }
        }
        // The dispatcher is set before start, so the very first request is already answered by it.
        server.start()
        val builder = DefaultRestClient.Builder(application, DeviceServiceAuthToken("master-1"), CmsSignatureVerifier(application, null), null, null)
        builder.baseUrl = server.url("/discovery").toString()
        // Both the breach-report service and its storage are mapped to paths on this server, so
        // those calls never leave the machine.
        builder.environment = mapOf(
            "breachreport" to DiscoveryEndpoint("breachreport", server.url("/breachreport").toString(), null),
            "breachreport_storage" to DiscoveryEndpoint("breachreport_storage", server.url("/storage").toString(), null),
        )
        // The gate's token is set to the same "master-1" the builder authenticates with. The
        // primary client is wrapped in a logging client over the built one, so a BreachObserver
        // taken from the component afterwards talks to this server.
        val clients = (application as LanguageSync).component.get(RestClientConfig::class.java).restClientProvider as RestClientSelector
        clients.gate.token = "master-1"
        clients.primaryClient.client = LoggingRestClient(clients.primaryClient, builder.build())

        // Acme's shop is installed and can be launched.
        install("com.acme.shop")
    }

    /**
     * Registering an activity with a MAIN/LAUNCHER filter makes the package manager list the
     * package as launchable, which is what marks its vendor as installed.
     */
    private fun install(packageName: String) {
        val launcher = ComponentName(packageName, "$packageName.Main")
        shadowOf(application.packageManager).addActivityIfNotPresent(launcher)
        shadowOf(application.packageManager).addIntentFilterForActivity(
            launcher, IntentFilter(Intent.ACTION_MAIN).apply { addCategory(Intent.CATEGORY_LAUNCHER) }
        )
    }

    @After
    fun tearDown() {
        server.shutdown()
    }

    /**
     * With connected false, the active network's capabilities lack INTERNET.
     */
    private fun online(connected: Boolean) {
        val connectivity = application.getSystemService(ConnectivityManager::class.java)!!
        val capabilities = ShadowNetworkCapabilities.newInstance()
        if (connected) shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, capabilities)
    }

    /**
     * Taken from the component on each call; tests that compare two refreshes hold on to a single
     * instance.
     */
    private fun manager() = (application as LanguageSync).component.get(BreachObserver::class.java)

    /**
     * Blocks on the first emission, made on the io scheduler; the 20-second timeout turns a hang
     * into a failure.
     */
    private fun firstBreaches(observer: BreachObserver): BreachData =
        observer.observeChanges().subscribeOn(Schedulers.io()).timeout(20, TimeUnit.SECONDS).toBlocking().first()

    /**
     * Returns -1 when nothing has been stored.
     */
    private fun storedManifestDate() =
        PreferenceManager.getDefaultSharedPreferences(application).getLong("vendorManifestModifiedDate", -1L)

    @Test
    fun theInstalledCompanysBreachesComeNewestFirstBesideTheGlobalOnesOfOtherCompanies() {
        online(true)

        val data = firstBreaches(manager())

        // The installed vendor's file yields today's breach first, ahead of the older dated one.
        assertEquals(listOf("acme-new", "acme-old"), data.personalizedBreaches.map { it.guid })
        // The global file's breach of a subscribed company is not reported twice.
        assertEquals(listOf("globex-leak"), data.globalBreaches.map { it.guid })
        // Only the installed vendor's application is listed, flagged installed and carrying its
        // logo and guid.
        assertEquals(listOf(VendorApplication("Acme Shop", "acme.png", true, "acme")), data.vendorApplications)
        assertTrue(received.containsAll(listOf("/storage/global/$month.json", "/storage/acme/$month.json")))
        // The catalogue's date is kept as the date of this refresh.
        assertEquals(SimpleDateFormat("EEE, d MMM yyyy HH:mm:ss Z", Locale.US).parse("Wed, 1 May 2024 10:00:00 +0000")!!.time, storedManifestDate())
    }

    /**
     * A second refresh on the same manager, with an unchanged manifest date, must equal the first
     * and add no month-file requests.
     */
    @Test
    fun withTheSamePackagesAndAnUnchangedCatalogueTheKeptBreachesComeBackWithoutReadingTheFiles() {
        online(true)
        val manager = manager()
        val first = firstBreaches(manager)
        val filesRead = received.count { it.endsWith("/$month.json") }

        val second = firstBreaches(manager)

        assertEquals(first, second)
        assertEquals(filesRead, received.count { it.endsWith("/$month.json") })
    }

    /**
     * Changing the manifest's Last-Modified makes the second refresh fetch the installed vendor's
     * file once more and store the new date.
     */
    @Test
    fun aCatalogueChangedSinceTheLastRefreshReadsTheBreachesAgain() {
        online(true)
        val manager = manager()
        firstBreaches(manager)
        val filesRead = received.count { it.endsWith("/acme/$month.json") }

        catalogueModified = "Sat, 1 Jun 2024 10:00:00 +0000"
        firstBreaches(manager)

        assertEquals(filesRead + 1, received.count { it.endsWith("/acme/$month.json") })
        assertEquals(SimpleDateFormat("EEE, d MMM yyyy HH:mm:ss Z", Locale.US).parse(catalogueModified)!!.time, storedManifestDate())
    }

    /**
     * The stream stays open after its first item; a package-added intent handed to
     * PackageChangeHandler should produce a second BreachData.
     */
    @Test
    fun anAppInstalledLaterBringsItsCompanysBreachesOnTheSameStream() {
        online(true)
        val seen = CopyOnWriteArrayList<BreachData>()
        val subscription = manager().observeChanges().subscribeOn(Schedulers.io()).subscribe({ seen += it }, {})
        waitFor { seen.size == 1 }

        install("com.globex.app")
        (application as LanguageSync).component.get(PackageChangeHandler::class.java)
            .handleIntent(Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.globex.app")))
        waitFor { seen.size == 2 }
        subscription.unsubscribe()

        // The merged list is ordered by date: today's breach first, then the newer fixed date,
        // then the older one.
        assertEquals(listOf("acme-new", "globex-own", "acme-old"), seen[1].personalizedBreaches.map { it.guid })
        // Globex is subscribed now: its breach in the global file is among its own.
        assertEquals(emptyList<String>(), seen[1].globalBreaches.map { it.guid })
        assertTrue(seen[1].vendorApplications.single { it.guid == "globex" }.isInstalled)
    }

    /**
     * Polls every 50 ms for up to 20 seconds, then asserts, so a condition never met fails the
     * test.
     */
    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (!condition() && System.currentTimeMillis() < end) Thread.sleep(50)
        assertTrue(condition())
    }

    /**
     * Materializing turns the error into a notification, so the blocking first() returns it
     * instead of throwing. Afterwards the current breaches must be EMPTY_BREACHES, no date stored
     * and no month file requested.
     */
    @Test
    fun offlineTheBreachReadFailsAndNothingIsKept() {
        online(false)
        val manager = manager()

        val error = manager.observeChanges().subscribeOn(Schedulers.io()).timeout(20, TimeUnit.SECONDS)
            .materialize().filter { it.isOnError }.toBlocking().first().throwable

        assertTrue(error is BreachRequestException)
        assertEquals(BreachManager.EMPTY_BREACHES, (manager as BreachManager).currentBreaches)
        assertEquals(-1L, storedManifestDate())
        assertFalse(received.any { it.endsWith("/$month.json") })
    }
}
