/*
 * Points the graph's rest client at a MockWebServer that serves the subscription list, the company
 * catalogue and its manifest, and makes the device look online with one catalogue app installed.
 * It then builds BreachNewsViewModel from graph parts and checks its sections, added and listed
 * companies, and selection counts. setUp must run before viewModel(), so the client is swapped
 * before any repository fetches; tearDown shuts the server.
 */
package app.addservice

import android.app.Application
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.preference.PreferenceManager
import analytics.events.ServiceMonitoringEvents
import app.analytics7.AnalyticsDataStore
import app.analytics8.AnalyticsHelper
import app.analytics8.ElementAnalyticsLogger
import app.breach4.BreachRepository
import app.breach4.BreachRepository2
import app.breach6.BreachStore
import app.di.providers.RestClientSelector
import app.factory.CmsSignatureVerifier
import app.factory.LoggingRestClient
import app.util.ConnectivityObserverImpl
import app.util.DateFormatter2
import app.util.ResourceProvider
import auth3.DeviceServiceAuthToken
import com.peltara.restclient.DefaultRestClient
import com.peltara.restclient.RestClientConfig
import di.LanguageSync
import discovery.DiscoveryEndpoint
import java.util.Calendar
import kotlinx.coroutines.Dispatchers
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
import rx.schedulers.Schedulers
import ui.surveyresult.SurveyPreferences

/**
 * The add-service sheet's view model over the graph's monitored companies, news repository and
 * dismissed reports: the company catalogue and the subscriptions come from this machine's server
 * through the rest client's settings.
 */
@RunWith(RobolectricTestRunner::class)
class BreachNewsViewModelTest {
    private val application: Application = RuntimeEnvironment.getApplication()
    private val server = MockWebServer()
    /**
     * The test application must implement LanguageSync, as its component is the graph every part
     * below is taken from.
     */
    private val graph = (application as LanguageSync).component

    @Before
    fun setUp() {
        server.dispatcher = object : Dispatcher() {
            // Routed by path: the subscription list marks acme as monitored, the catalogue holds
            // three companies in two categories, and any other path gets 404, so a stray request
            // shows up as a failed fetch.
            override fun dispatch(request: RecordedRequest): MockResponse = when (request.path!!) {
                "/breachreport/subscriptions" -> MockResponse().setBody("""[{"vendorGuid":"acme","source":"app"}]""")
                "/storage/vendor_list.json" -> MockResponse().setHeader("Last-Modified", "Wed, 1 May 2024 10:00:00 +0000").setBody(
                    """[{"guid":"acme","name":"Acme","logo":"acme.png","categories":["Shopping"],"applications":[{"appOs":0,"name":"Acme Shop","packages":["com.acme.shop"]}]},""" +
                        """{"guid":"globex","name":"Globex","logo":"globex.png","categories":["Travel"],"applications":[]},""" +
                        """{"guid":"initech","name":"Initech","logo":"initech.png","categories":["Shopping"],"applications":[]}]"""
                )
                "/storage/manifest.json" -> MockResponse().setHeader("Last-Modified", "Wed, 1 May 2024 10:00:00 +0000")
                    .setBody("""{"acme":"2024-04-30T08:15:00","globex":"2024-03-01T00:00:00","initech":"2024-03-01T00:00:00"}""")
                else -> MockResponse().setResponseCode(404)
            }
        }
        server.start()
        // The token here matches the one set on the selector's gate below.
        val builder = DefaultRestClient.Builder(application, DeviceServiceAuthToken("master-1"), CmsSignatureVerifier(application, null), null, null)
        // The environment maps both service names to paths on this server, which the dispatcher
        // answers.
        builder.baseUrl = server.url("/discovery").toString()
        builder.environment = mapOf(
            "breachreport" to DiscoveryEndpoint("breachreport", server.url("/breachreport").toString(), null),
            "breachreport_storage" to DiscoveryEndpoint("breachreport_storage", server.url("/storage").toString(), null),
        )
        // The cast only holds while the graph's rest client provider is a RestClientSelector.
        val clients = graph.get(RestClientConfig::class.java).restClientProvider as RestClientSelector
        clients.gate.token = "master-1"
        // The new client is wrapped in a LoggingRestClient over the selector's primary client, so
        // the view model's repositories reach the mock server.
        clients.primaryClient.client = LoggingRestClient(clients.primaryClient, builder.build())

        // Acme's shop is installed and can be launched; the device is online.
        val launcher = ComponentName("com.acme.shop", "com.acme.shop.Main")
        // A MAIN/LAUNCHER filter makes com.acme.shop, the package Acme's catalogue entry lists, a
        // launchable app.
        shadowOf(application.packageManager).addActivityIfNotPresent(launcher)
        shadowOf(application.packageManager).addIntentFilterForActivity(
            launcher, IntentFilter(Intent.ACTION_MAIN).apply { addCategory(Intent.CATEGORY_LAUNCHER) }
        )
        // Giving the active network the INTERNET capability lets the connectivity observer report
        // the device online.
        val connectivity = application.getSystemService(ConnectivityManager::class.java)!!
        val capabilities = ShadowNetworkCapabilities.newInstance()
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, capabilities)
    }

    @After
    fun tearDown() {
        server.shutdown()
    }

    // Built from the graph's parts, as the dashboard component that hands it to the screens would.
    private fun viewModel(): BreachNewsViewModel {
        // The survey preferences and the analytics data store share the default preferences file.
        val preferences = PreferenceManager.getDefaultSharedPreferences(application)
        val analytics = graph.get(AnalyticsHelper::class.java)
        return BreachNewsViewModel(
            graph.get(BreachRepository2::class.java), SurveyPreferences(preferences), ConnectivityObserverImpl(application),
            ServiceMonitoringEvents(analytics, AnalyticsDataStore(preferences)), graph.get(BreachRepository::class.java),
            graph.get(BreachStore::class.java), DateFormatter2(Calendar.getInstance()), ElementAnalyticsLogger(analytics),
            Schedulers.immediate(), Schedulers.io(), Dispatchers.IO, ResourceProvider(application),
        )
    }

    /**
     * Polls every 50 ms for at most 20 s, then asserts once more, so a timeout fails here rather
     * than in a later check.
     */
    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (!condition() && System.currentTimeMillis() < end) Thread.sleep(50)
        assertTrue(condition())
    }

    @Test
    fun theSheetListsTheCompaniesNotYetMonitoredByCategoryAndCountsThePickedOnes() {
        // Three sections are "All", Shopping and Travel; the added map is non-empty once the
        // subscriptions have been matched to the catalogue.
        val viewModel = viewModel()
        // The catalogue and the subscriptions arrive in either order; each arrival rebuilds the lists.
        waitFor { viewModel.sections.value.size == 3 && viewModel.addedCompanies.value.isNotEmpty() }

        // "All" comes first and starts picked; each category of the catalogue follows.
        assertEquals("All", viewModel.sections.value.first().title)
        assertTrue(viewModel.sections.value.first().flagged)
        assertEquals(setOf("Shopping", "Travel"), viewModel.sections.value.drop(1).map { it.title }.toSet())
        // Acme is monitored already: it is listed under its category among the added ones only.
        assertEquals(listOf("Shopping"), viewModel.addedCompanies.value.keys.toList())
        assertEquals(listOf("Acme"), viewModel.addedCompanies.value.getValue("Shopping").map { it.name })
        // Globex and Initech, not monitored yet, are listed under the picked "All" section; Acme
        // is not.
        assertEquals(listOf("Globex", "Initech"), viewModel.companies.value.map { it.name })

        // Picking Shopping leaves only Initech, since Acme in the same category is already added,
        // and moves the flag from "All" to Shopping.
        viewModel.selectSection("Shopping")
        assertEquals(listOf("Initech"), viewModel.companies.value.map { it.name })
        assertEquals("Shopping", viewModel.sections.value.single { it.flagged }.title)

        // isSelected is set on the item before the change is reported, so the view model reads the
        // pick from the item; the count of 1 then shows in the sheet state, the news state and the
        // Shopping section.
        val initech = viewModel.companies.value.single().apply { isSelected = true }
        viewModel.onCompanyCheckedChange(initech)
        assertEquals(1, viewModel.addServiceState.value.selectedItemsCount)
        assertEquals(1, viewModel.breachNewsState.value.selectedCount)
        assertEquals(1, viewModel.sections.value.single { it.title == "Shopping" }.count)

        // Resetting clears the picked count both in the sheet state and in the section.
        viewModel.resetSelection()
        assertEquals(0, viewModel.addServiceState.value.selectedItemsCount)
        assertEquals(0, viewModel.sections.value.single { it.title == "Shopping" }.count)
    }
}
