package app.di

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import androidx.work.Configuration
import androidx.work.WorkManager
import app.account2.MasterTokenStore
import app.di.providers.RestClientSelector
import app.factory.CmsSignatureVerifier
import app.factory.LoggingRestClient
import auth3.DeviceServiceAuthToken
import com.peltara.restclient.DefaultRestClient
import com.peltara.restclient.RestClientConfig
import app.eligibility.InEligibilityReasonCode
import app.provisioning2.RegistrationCallbacks
import app.registration.params.CommonRegistrationParameters
import app.registration.params.RegistrationFailReason
import app.registration.params.RegistrationParameters
import app.registration.params.RegistrationParametersSource
import com.peltara.plugin.registration.RegistrationException
import di.LanguageSync
import discovery.DiscoveryEndpoint
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import onboarding2.OnboardingError
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import premium.provisioning.PlanType
import rx.Observable

/**
 * The device's registration after the plan choice, as the graph builds it for the intro
 * (RegistrationProvisioner over the registration cache clear): the registration's failures reach
 * the screen's callbacks by the provisioner's rules. The registration request is the graph's
 * account.AccountRepository's, at a local server named in the rest client's environment.
 */
@RunWith(RobolectricTestRunner::class)
class RegistrationProvisionerTest {
    private val app = RuntimeEnvironment.getApplication()
    private val graph = (app as LanguageSync).component
    private val parameters = CommonRegistrationParameters("host", 443, null, "UTC", "en_US", null, null, HashMap<String, Any>(),
        null, null, null, null, null, null)
    private val results = mutableListOf<Any>()
    private val callbacks = object : RegistrationCallbacks {
        override fun onStart() = Unit
        override fun onCancel() = Unit
        override fun onComplete() = Unit
        override fun onResult(reasonCodeType: InEligibilityReasonCode) = Unit
        override fun onFailure(failReason: RegistrationFailReason, exception: RegistrationException) {
            results += failReason
        }
        override fun onRetry() {
            results += "retry"
        }
        override fun onData(onboardingError: OnboardingError) {
            results += onboardingError
        }
    }

    private val provisioner by lazy { OnboardingBindings.registrationProvisioner(graph, OnboardingBindings.registrationCache(graph)) }

    private fun register(): Any {
        results.clear()
        provisioner.onFinished(callbacks, PlanType.BASIC)
        val deadline = System.currentTimeMillis() + 20_000
        while (results.isEmpty()) {
            shadowOf(Looper.getMainLooper()).idle()
            check(System.currentTimeMillis() < deadline) { "no answer" }
            Thread.sleep(20)
        }
        return results.single()
    }

    @Test
    fun registrationFailuresReachTheScreenByTheProvisionersRules() {
        try {
            WorkManager.initialize(app, Configuration.Builder().build())
        } catch (alreadyInitialized: IllegalStateException) {
        }
        graph.bind(RegistrationParametersSource::class.java) {
            RegistrationParametersSource { Observable.just<RegistrationParameters>(parameters) }
        }
        // The device's rest client, with its master token (no discovery certificate here), and the
        // account endpoint (AccountRepository's service) at a local server.
        val server = MockWebServer()
        server.start()
        val builder = DefaultRestClient.Builder(app, DeviceServiceAuthToken("master-1"), CmsSignatureVerifier(app, null), null, null)
        builder.environment = mapOf("lookout_personal_update_identity" to
            DiscoveryEndpoint("lookout_personal_update_identity", server.url("/account").toString(), null))
        builder.clusterId = "test"
        val clients = graph.get(RestClientConfig::class.java).restClientProvider as RestClientSelector
        clients.gate.token = "master-1"
        clients.primaryClient.client = LoggingRestClient(clients.primaryClient, builder.build())
        val connectivity = app.getSystemService(ConnectivityManager::class.java)!!
        fun online(internet: Boolean) = shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork,
            ShadowNetworkCapabilities.newInstance().also { if (internet) shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) })

        try {
            // A code that the server refused goes back to the screen with its reason.
            online(true)
            server.enqueue(MockResponse().setResponseCode(400).setBody("""{"error_code":"60022"}"""))
            assertEquals(RegistrationFailReason.INVALID_AUTH_CODE, register())
            assertEquals("POST", server.takeRequest().method)

            // No connection: the screen asks for one.
            online(false)
            assertEquals(OnboardingError.NetworkConnectionRequired, register())

            // A registration that the server no longer knows (404): the registration cache is cleared
            // (the master token with it) and, with no Twilio authentication kept to register again
            // with, the service change error with its event's id (stage, system, 99).
            online(true)
            server.enqueue(MockResponse().setResponseCode(404).setBody("unknown device"))
            val error = register()
            assertTrue(error.toString(), error is OnboardingError.ServiceChangeError && error.errorCode.matches(Regex("\\d\\d-\\d\\d-99")))
            assertNull(MasterTokenStore(app).token)
            assertNull(clients.primaryClient.client)
            assertEquals(2, server.requestCount)
        } finally {
            server.shutdown()
        }
    }
}
