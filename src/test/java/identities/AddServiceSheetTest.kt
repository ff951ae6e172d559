/*
 * Tests the add-service bottom sheet end to end: serve() points the app graph's REST client at a
 * local MockWebServer, marks one vendor's app as installed and the device as online, and then the
 * test drives the sheet through its Compose semantics tree. The dispatcher answers three paths: a
 * subscription list in which the first vendor is already subscribed, a two-vendor catalogue and a
 * manifest. The test checks that only the unsubscribed vendor is offered, picks it, confirms, and
 * then reads both the recorded request bodies and the view model's addedCompanies map. The
 * window-walking helpers are needed because the sheet is drawn in a window separate from the
 * activity's.
 */
package identities

import android.app.Application
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import app.addservice.AddServiceComponent
import app.di.AppComponent2
import app.di.providers.RestClientSelector
import app.factory.CmsSignatureVerifier
import app.factory.LoggingRestClient
import auth3.DeviceServiceAuthToken
import com.peltara.restclient.DefaultRestClient
import com.peltara.restclient.RestClientConfig
import common.ComponentLookup
import di.LanguageSync
import discovery.DiscoveryEndpoint
import insight.MarketingCardDisclaimers
import java.util.Collections
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities

/**
 * The identities page's add-service sheet (ModalSheetContent) over the component that the graph's
 * builder makes: the company catalogue and the subscriptions come from this machine's server.
 */
@RunWith(RobolectricTestRunner::class)
class AddServiceSheetTest {
    private val application: Application = RuntimeEnvironment.getApplication()
    private val server = MockWebServer()
    /**
     * Synchronized because MockWebServer runs the dispatcher on its own threads while the test
     * reads the list on the main thread.
     */
    private val sent: MutableList<String> = Collections.synchronizedList(mutableListOf())

    @After
    fun tearDown() {
        server.shutdown()
    }

    private fun serve() {
        server.dispatcher = object : Dispatcher() {
            // Matching is on the exact path, including any query string, so a request with a query
            // or to any other path gets a 404.
            override fun dispatch(request: RecordedRequest): MockResponse = when (request.path!!) {
                "/breachreport/subscriptions" -> {
                    // Only bodies of non-GET requests are kept, so the list holds just what the
                    // sheet sent when subscribing; every method still gets the same one-entry list
                    // back.
                    if (request.method != "GET") sent += request.body.readUtf8()
                    MockResponse().setBody("""[{"vendorGuid":"acme","source":"app"}]""")
                }
                "/storage/vendor_list.json" -> MockResponse().setHeader("Last-Modified", "Wed, 1 May 2024 10:00:00 +0000").setBody(
                    """[{"guid":"acme","name":"Acme","logo":"acme.png","categories":["Shopping"],"applications":[{"appOs":0,"name":"Acme Shop","packages":["com.acme.shop"]}]},""" +
                        """{"guid":"globex","name":"Globex","logo":"globex.png","categories":["Travel"],"applications":[]}]"""
                )
                "/storage/manifest.json" -> MockResponse().setHeader("Last-Modified", "Wed, 1 May 2024 10:00:00 +0000")
                    .setBody("""{"acme":"2024-04-30T08:15:00","globex":"2024-03-01T00:00:00"}""")
                else -> MockResponse().setResponseCode(404)
            }
        }
        // Started here, after the dispatcher is in place; the endpoint URLs below are built from
        // this server's address.
        server.start()
        val builder = DefaultRestClient.Builder(application, DeviceServiceAuthToken("master-1"), CmsSignatureVerifier(application, null), null, null)
        builder.baseUrl = server.url("/discovery").toString()
        // Maps the two service names to the /breachreport and /storage prefixes, so the built
        // client's requests land on the paths the dispatcher answers.
        builder.environment = mapOf(
            "breachreport" to DiscoveryEndpoint("breachreport", server.url("/breachreport").toString(), null),
            "breachreport_storage" to DiscoveryEndpoint("breachreport_storage", server.url("/storage").toString(), null),
        )
        // The cast throws ClassCastException if the graph's RestClientConfig carries any provider
        // other than a RestClientSelector.
        val clients = (application as LanguageSync).component.get(RestClientConfig::class.java).restClientProvider as RestClientSelector
        clients.gate.token = "master-1"
        // Replaces the graph's primary client with a LoggingRestClient wrapped around the client
        // built above, so the view model's requests reach the MockWebServer.
        clients.primaryClient.client = LoggingRestClient(clients.primaryClient, builder.build())
        // Acme's shop is installed and can be launched; the device is online.
        val launcher = ComponentName("com.acme.shop", "com.acme.shop.Main")
        // A launcher activity for the package named in the first vendor's applications, so the
        // platform reports that package as installed and launchable.
        shadowOf(application.packageManager).addActivityIfNotPresent(launcher)
        shadowOf(application.packageManager).addIntentFilterForActivity(
            launcher, IntentFilter(Intent.ACTION_MAIN).apply { addCategory(Intent.CATEGORY_LAUNCHER) }
        )
        val connectivity = application.getSystemService(ConnectivityManager::class.java)!!
        val capabilities = ShadowNetworkCapabilities.newInstance()
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        // Gives the active network the internet capability, so connectivity checks read the device
        // as online.
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, capabilities)
    }

    @OptIn(ExperimentalMaterial3Api::class)
    @Test
    fun theSheetListsTheCompaniesNotYetMonitoredAndSubscribesThePickedOne() {
        serve()
        val viewModel = ComponentLookup.getSubcomponentBuilder(AppComponent2::class.java, AddServiceComponent.Builder::class.java)
            .withEventHandler(MarketingCardDisclaimers(0)).get().screen
        val shown = mutableStateOf(true)
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        // ModalSheetContent returns a composable function, and the trailing () calls it inside the
        // theme; the sheet sets shown to false when it closes, which the test asserts later.
        activity.setContent { MaterialTheme { ModalSheetContent(shown, rememberModalBottomSheetState(true), viewModel)() } }

        // The catalogue and subscriptions arrive asynchronously, so the test waits until the
        // second vendor's name is on screen before checking what is offered.
        waitFor { "Globex" in texts() }
        // Acme is subscribed already: only Globex is offered.
        assertFalse(texts().toString(), "Acme" in texts())
        // The button block or some node inside it must carry Disabled while nothing is selected.
        assertTrue("nothing picked yet", nodes(tagged("AddServiceBottomSheetButtonBlock")).any { it.config.getOrNull(SemanticsProperties.Disabled) != null })

        click(tagged("AddServiceBottomSheetServiceItemCheck_Globex"))
        assertEquals(1, viewModel.addServiceState.value.selectedItemsCount)
        click(tagged("AddServiceBottomSheetButtonBlock"))

        // Picking the Travel vendor must add a Travel key to addedCompanies once the subscribe
        // round trip completes.
        waitFor { viewModel.addedCompanies.value.containsKey("Travel") }
        assertFalse("the sheet closes", shown.value)
        // Some non-GET body must name both vendor guids and contain "global", so the sent list
        // includes the existing subscription alongside the new one.
        assertTrue(sent.toString(), sent.any { "globex" in it && "acme" in it && "global" in it })
        assertEquals(listOf("Globex"), viewModel.addedCompanies.value["Travel"]!!.map { it.name })
    }

    /**
     * Each round runs 50 ms of main-looper time, then sleeps 20 ms of real time so the server and
     * background threads can progress; after 300 rounds (15 s of looper time) the final assert
     * fails without a message.
     */
    private fun waitFor(condition: () -> Boolean) {
        repeat(300) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50))
            if (condition()) return
            Thread.sleep(20)
        }
        assertTrue(condition())
    }

    /** Every window's Compose root, laid out (the sheet is a window of its own). */
    private fun roots(): List<SemanticsNode> {
        val global = Class.forName("android.view.WindowManagerGlobal")
        // Reads the platform's hidden view list through reflection; getInstance is static, so it
        // is invoked with a null receiver.
        val views = global.getDeclaredField("mViews").apply { isAccessible = true }.get(global.getMethod("getInstance").invoke(null))
        val found = mutableListOf<ViewRootForTest>()
        fun walk(view: View) {
            if (view is ViewRootForTest) found += view
            if (view is ViewGroup) for (i in 0 until view.childCount) walk(view.getChildAt(i))
        }
        (views as List<*>).filterIsInstance<View>().forEach { walk(it) }
        // Layout runs first so the semantics tree reflects the latest composition; the unmerged
        // tree keeps child tags and texts as separate nodes.
        return found.map { it.measureAndLayoutForTest(); it.semanticsOwner.unmergedRootSemanticsNode }
    }

    /**
     * Pre-order flattening: the node itself comes first, then each child's subtree in order.
     */
    private fun nodes(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { nodes(it) }

    /**
     * Each node's Text property is a list of AnnotatedString, and a node without text contributes
     * nothing.
     */
    private fun texts() = roots().flatMap { nodes(it) }.flatMap { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } }

    /**
     * single() throws unless exactly one node across all windows has the tag.
     */
    private fun tagged(tag: String) = roots().flatMap { nodes(it) }.single { it.config.getOrNull(SemanticsProperties.TestTag) == tag }

    private fun click(node: SemanticsNode) {
        // The tagged node or its first descendant with an OnClick action is clicked, so a tag on a
        // non-clickable wrapper still reaches its clickable child; the looper is then idled so the
        // recomposition runs.
        nodes(node).first { it.config.getOrNull(SemanticsActions.OnClick) != null }.config[SemanticsActions.OnClick].action!!.invoke()
        shadowOf(Looper.getMainLooper()).idle()
    }
}
