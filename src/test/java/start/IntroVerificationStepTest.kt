/*
 * Drives the program from its launcher through the intro and phone steps to the PIN step by
 * invoking semantics actions on tagged nodes, with a MockWebServer as the key master and the
 * device verification service. Each step runs the main looper and lays out views by hand until the
 * expected text appears. Pressing Resend must then send two requests in order: a token request to
 * the key master, then a POST to the verification service.
 */
package start

import android.app.Application
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.text.AnnotatedString
import app.di.providers.RestClientSelector
import app.factory.CmsSignatureVerifier
import app.factory.LoggingRestClient
import auth3.DeviceServiceAuthToken
import com.peltara.restclient.DefaultRestClient
import com.peltara.restclient.RestClientConfig
import di.LanguageSync
import discovery.DiscoveryEndpoint
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import java.util.concurrent.TimeUnit

/**
 * From the program's start, the phone step's Continue opens the PIN step (the nav host's
 * verification_screen route, its view model from the graph), whose Resend asks the device
 * verification service (at a local server) to text the PIN to the number again.
 */
@RunWith(RobolectricTestRunner::class)
class IntroVerificationStepTest {
    private val app: Application = RuntimeEnvironment.getApplication()
    /**
     * Its helpers find semantics roots, tagged nodes and clickables here.
     */
    private val launcher = StartFromLauncherTest()

    @Test
    fun aCarrierLineEnteredAtThePhoneStepOpensThePinStepWhoseResendAsksForANewPin() {
        // The active network is given the internet capability before the launcher starts.
        val connectivity = app.getSystemService(ConnectivityManager::class.java)!!
        val capabilities = ShadowNetworkCapabilities.newInstance()
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, capabilities)
        // The carrier's line (stand-in CarrierNumberCheck) and the device verification service.
        app.getSharedPreferences("carrier_lines", 0).edit().putString("5551234567", "paid").commit()
        val server = MockWebServer()
        server.start()
        // The built client authenticates with master-1, the same token that the gate gets below.
        val builder = DefaultRestClient.Builder(app, DeviceServiceAuthToken("master-1"), CmsSignatureVerifier(app, null), null, null)
        // Both service names resolve to paths on the local server, so the server can tell the two
        // requests apart by path.
        builder.environment = mapOf(
            "keymaster" to DiscoveryEndpoint("keymaster", server.url("/keymaster").toString(), null),
            "device_verification" to DiscoveryEndpoint("device_verification", server.url("/verify").toString(), null))
        builder.clusterId = "test"
        // The cast assumes the application implements LanguageSync and that its client provider is
        // a RestClientSelector.
        val clients = (app as LanguageSync).component.get(RestClientConfig::class.java).restClientProvider as RestClientSelector
        clients.gate.token = "master-1"
        // The primary client's requests now go through a logging wrapper around the client built
        // for the local server.
        clients.primaryClient.client = LoggingRestClient(clients.primaryClient, builder.build())
        // The server is shut down even when an assertion or a timeout fails.
        try {
            val router = launcher.routerFromTheLauncher()
            tap(router, "IntroContinueButton")
            waitFor(router, "Verify your number")
            // The number is typed with formatting, and the next wait checks that the field shows
            // it as 555-123-4567.
            tagged(router, "AuthenticationScreenPhoneNumber").config[SemanticsActions.SetText].action!!
                .invoke(AnnotatedString("(555) 123-4567"))
            waitFor(router, "555-123-4567")
            tap(router, "AuthenticationScreenContinueButton")

            // The PIN step shows the same number with dots, 555.123.4567.
            val shown = waitFor(router, "Enter your PIN")
            assertTrue(shown.toString(), "555.123.4567" in shown && "Resend PIN" in shown && "Verify" in shown)

            // The service's token from the key master, then the request for a new PIN.
            server.enqueue(MockResponse().setResponseCode(200).setBody("""{"service_tokens":{"device_verification":"t-1"}}"""))
            server.enqueue(MockResponse().setResponseCode(200).setBody("""{"uuid":"a1b2"}"""))
            tap(router, "VerificationScreenResendButton")
            // Each takeRequest waits up to 20 seconds, and the !! makes a missing request fail the
            // test.
            assertTrue(server.takeRequest(20, TimeUnit.SECONDS)!!.path!!.startsWith("/keymaster/"))
            val request = server.takeRequest(20, TimeUnit.SECONDS)!!
            assertEquals("/verify", request.path)
            assertEquals("POST", request.method)
            // From (555) 123-4567 only the ten digits reach the request body.
            assertEquals("5551234567", JSONObject(request.body.readUtf8()).getString("number"))
        } finally {
            server.shutdown()
        }
    }

    /**
     * The first semantics root holding a node with this tag; firstNotNullOf throws if no root has
     * one.
     */
    private fun tagged(router: android.app.Activity, tag: String) =
        launcher.semanticsRoots(router).firstNotNullOf { launcher.findTagged(it, tag) }

    private fun tap(router: android.app.Activity, tag: String) {
        // Invokes the OnClick of the first clickable node in the tagged node's subtree.
        launcher.clickables(tagged(router, tag)).first().config[SemanticsActions.OnClick].action!!.invoke()
    }

    /** Runs the main looper, laying out what was composed, until [text] is shown; gives the texts. */
    private fun waitFor(router: android.app.Activity, text: String): List<String> {
        val deadline = System.currentTimeMillis() + 20_000
        var shown = emptyList<String>()
        // The loop ends when the text appears or after 20 seconds; on timeout the assertion below
        // fails and its message lists the texts shown.
        while (text !in shown && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            // A screen composed after navigation is laid out before its texts are read.
            layOut(router.window.decorView)
            shown = Start().texts(router)
            Thread.sleep(50)
        }
        assertTrue(shown.toString(), text in shown)
        return shown
    }

    /** Robolectric draws no frames: a screen composed after a navigation is measured and placed here. */
    private fun layOut(view: View) {
        if (view is ViewRootForTest) view.measureAndLayoutForTest()
        if (view is ViewGroup) for (i in 0 until view.childCount) layOut(view.getChildAt(i))
    }
}
